package com.iplanet.iws.admin.beans;

/** The DNS cache statistics of the monitored server's processes (dnsStats.jsp). */
public class DNSStatsBean extends StatsBean
{
    public DNSStatsBean()
    {
        super("process", "pid", "dns-bucket", new String[] {"Cache Hits", "Cache Misses"},
            new String[] {"countCacheHits", "countCacheMisses"});
    }

    public long getMaxDNSCacheEntries()
    {
        // This setting comes from the first selected process only.
        return get("maxCacheEntries");
    }
}
