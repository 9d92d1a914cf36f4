package com.iplanet.iws.admin.beans;

/** The request statistics of the monitored server's virtual servers (virtualServerStats.jsp). */
public class VSStatsBean extends StatsBean
{
    public VSStatsBean()
    {
        // virtual-server elements are keyed by id. The five status classes pair by position with
        // the request-bucket counters.
        super("virtual-server", "id", "request-bucket", new String[] {"2xx", "3xx", "4xx", "5xx", "Other"},
            new String[] {"count2xx", "count3xx", "count4xx", "count5xx", "countOther"});
    }

    /** "All", then the id of every virtual server of the document. */
    public String[] getAllVS()
    {
        return getAllPids();
    }

    public int getNumberOfVS()
    {
        return getNumberOfPids();
    }

    public long getTotalRequests()
    {
        return get("countRequests");
    }

    public long getBytesReceived()
    {
        return get("countBytesReceived");
    }

    public long getBytesSent()
    {
        // Bytes sent come from countBytesTransmitted, summed over the selection.
        return get("countBytesTransmitted");
    }
}
