/*
 * Reads connection-queue-bucket attributes of the selected stats-xml processes through
 * StatsBean.get. It passes no categories, so the category lists come back empty. Peak, current and
 * total counts are summed over the selection.
 */
package com.iplanet.iws.admin.beans;

/** The connection queue statistics of the monitored server's processes (connectionStats.jsp). */
public class ConnectionStatsBean extends StatsBean
{
    public ConnectionStatsBean()
    {
        super("process", "pid", "connection-queue-bucket", new String[0], new String[0]);
    }

    public long getTotalConnections()
    {
        return get("countTotalConnections");
    }

    public long getMaxQueued()
    {
        // Because the name starts with "max", get reads only the first selected process and does
        // not sum; with no process selected it returns 0.
        return get("maxQueued");
    }

    public long getPeakQueued()
    {
        return get("peakQueued");
    }

    public long getCountQueued()
    {
        return get("countQueued");
    }
}
