package com.iplanet.iws.admin.beans;

/** The file cache statistics of the monitored server's processes (cacheStats.jsp). */
public class CacheStatsBean extends StatsBean
{
    public CacheStatsBean()
    {
        // Category names and attributes pair by position; both arrays must be the same length.
        super("process", "pid", "cache-bucket",
            new String[] {"Hits", "Misses", "Info Hits", "Info Misses", "Content Hits", "Content Misses"},
            new String[] {"countHits", "countMisses", "countInfoHits", "countInfoMisses", "countContentHits", "countContentMisses"});
    }

    /** The maximum age of a cache entry in seconds. */
    public long getMaxAge()
    {
        // The name starts with "seconds", so get takes it from the first selected process and does
        // not sum it.
        return get("secondsMaxAge");
    }

    public long getMaxHeapCacheSize()
    {
        return get("maxHeapCacheSize");
    }

    public long getMaxMmapCacheSize()
    {
        return get("maxMmapCacheSize");
    }
}
