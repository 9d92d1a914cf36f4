package com.iplanet.iws.admin.beans;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * What the statistics beans share: the monitored instance's stats-xml document, read from its
 * first listen socket, and one bucket of the selected processes (or virtual servers): counts
 * summed over the selection, settings (max*, seconds*) from the first, and the category rows.
 */
abstract class StatsBean
{
    private final String element;
    private final String idName;
    private final String bucket;
    private final String[] categoryNames;
    private final String[] categoryAttributes;
    /**
     * ids and selected are set only by a successful init. Before that, the getters throw
     * NullPointerException.
     */
    private String[] ids;
    private Element[] selected;

    /**
     * The bucket tag of the element tag (process or virtual-server) identified by idName, and
     * the categories: their names and the bucket attributes holding their values.
     */
    StatsBean(String element, String idName, String bucket, String[] categoryNames, String[] categoryAttributes)
    {
        this.element = element;
        this.idName = idName;
        this.bucket = bucket;
        this.categoryNames = categoryNames;
        this.categoryAttributes = categoryAttributes;
    }

    /**
     * Reads the statistics and selects the element whose id is choice, every element for "All";
     * -1 when the document can't be read or statistics are disabled.
     */
    public int init(HttpServletRequest req, String choice, String sRoot, HttpServletResponse resp)
    {
        Element ls = AdminConfig.getChild(AdminConfig.getServer(sRoot, req), "LS");
        String ip = ls.getAttribute("ip").equals("0.0.0.0") ? "localhost" : ls.getAttribute("ip");
        Element stats;
        try {
            InputStream in = new URL("http://" + ip + ":" + ls.getAttribute("port") + "/stats-xml/iwsstats.xml").openStream();
            try {
                stats = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any fetch or parse failure gives -1 and leaves the earlier ids and selection as they
            // were.
            return -1;
        }
        // Only enabled="0" disables statistics; a missing attribute counts as enabled.
        if (stats.getAttribute("enabled").equals("0"))
            return -1;
        // getElementsByTagName finds the elements at any depth, in document order.
        NodeList all = stats.getElementsByTagName(element);
        Vector chosen = new Vector();
        // Slot 0 is kept for "All", so ids holds one entry more than there are elements.
        ids = new String[all.getLength() + 1];
        ids[0] = "All";
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            ids[i + 1] = e.getAttribute(idName);
            // A choice that matches no id selects nothing, and every get then returns 0.
            if (choice.equals("All") || choice.equals(ids[i + 1]))
                chosen.add(e);
        }
        selected = (Element[]) chosen.toArray(new Element[chosen.size()]);
        return 0;
    }

    /**
     * A bucket attribute of the selection: a setting (max*, seconds*) from the first selected
     * element, a count summed over them; 0 when missing.
     */
    long get(String name)
    {
        // For example, two processes with countHits 3 and 4 give 7, and maxConnections 256 in each
        // gives 256. An empty selection gives 0.
        int n = name.startsWith("max") || name.startsWith("seconds") ? Math.min(1, selected.length) : selected.length;
        long value = 0;
        for (int i = 0; i < n; i++) {
            String s = AdminConfig.getChildAttribute(selected[i], bucket, name);
            // The value is trimmed before parsing; a non-numeric value throws
            // NumberFormatException.
            value += s.equals("") ? 0 : Long.parseLong(s.trim());
        }
        return value;
    }

    /** "All", then the id of every process (virtual server) of the document. */
    public String[] getAllPids()
    {
        return ids;
    }

    /** The number of processes (virtual servers) of the document. */
    public int getNumberOfPids()
    {
        return ids.length - 1;
    }

    /** The names of the categories. */
    public String[] getCategoryNameList()
    {
        return categoryNames;
    }

    /** The value of each category over the selection. */
    public long[] getCategoryValueList()
    {
        long[] values = new long[categoryAttributes.length];
        for (int i = 0; i < values.length; i++)
            values[i] = get(categoryAttributes[i]);
        return values;
    }

    /** Each category's share of their sum, as "N%" ("0%" when the sum is 0). */
    public String[] getCategoryPercentageList()
    {
        long[] values = getCategoryValueList();
        long total = 0;
        for (int i = 0; i < values.length; i++)
            total += values[i];
        String[] percentages = new String[values.length];
        for (int i = 0; i < values.length; i++)
            percentages[i] = (total == 0 ? 0 : Math.round(values[i] * 100.0 / total)) + "%";
        return percentages;
    }

    /** "SELECTED" when a equals b, else "". */
    public String isSelected(String a, String b)
    {
        return AdminConfig.isSelected(a, b);
    }

    /** Writes a short HTML page showing message and a link to url. */
    public void returnError(String message, String url, HttpServletResponse response) throws IOException
    {
        AdminConfig.returnError(message, url, response);
    }
}
