package com.iplanet.iws.admin.beans;

/** The connection queue statistics of the monitored server's processes (connectionStats.jsp). */
public class ConnectionStatsBean extends StatsBean
{
    public ConnectionStatsBean()
    {
        super("process", "pid", "connection-queue-bucket", new String[0], new String[0]);
    }

    public int getTotalConnections()
    {
        return get("countTotalConnections");
    }

    public int getMaxQueued()
    {
        return get("maxQueued");
    }

    public int getPeakQueued()
    {
        return get("peakQueued");
    }

    public int getCountQueued()
    {
        return get("countQueued");
    }
}
