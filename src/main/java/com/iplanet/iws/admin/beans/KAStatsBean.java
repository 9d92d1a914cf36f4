package com.iplanet.iws.admin.beans;

/** The keep-alive statistics of the monitored server's processes (keepAliveStats.jsp). */
public class KAStatsBean extends StatsBean
{
    public KAStatsBean()
    {
        super("process", "pid", "keepalive-bucket", new String[] {"Hits", "Flushes", "Refusals", "Timeouts"},
            new String[] {"countHits", "countFlushes", "countRefusals", "countTimeouts"});
    }

    public long getMaxKeepAliveSockets()
    {
        // maxConnections is a setting: it comes from the first selected process and is not summed.
        return get("maxConnections");
    }

    /** The keep-alive timeout in seconds. */
    public long getKeepAliveTimeout()
    {
        // seconds* values come from the first selected process only.
        return get("secondsTimeout");
    }
}
