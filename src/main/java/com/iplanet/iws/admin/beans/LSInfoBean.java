/*
 * Looks up one listen socket by id at init; the getters read that element and give empty results
 * when no socket matched.
 */
package com.iplanet.iws.admin.beans;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** One listen socket of server.xml. */
public class LSInfoBean
{
    private Element ls;

    public void init(String sRoot, HttpServletRequest req, String lsid)
    {
        ls = AdminConfig.getChild(AdminConfig.getServer(sRoot, req), "LS", lsid);
    }

    public String getPortNumber()
    {
        return ls == null ? "" : ls.getAttribute("port");
    }

    /** The ids of the listen socket's connection groups. */
    public String[] getConnection()
    {
        return ls == null ? new String[0] : AdminConfig.getIds(AdminConfig.getChildren(ls, "CONNECTIONGROUP"));
    }

    /**
     * Shared with DBSwitch to turn its Vectors of strings into arrays; the order of the Vector is
     * kept.
     */
    public static String[] getNodeArrayFromVector(Vector v)
    {
        return (String[]) v.toArray(new String[v.size()]);
    }
}
