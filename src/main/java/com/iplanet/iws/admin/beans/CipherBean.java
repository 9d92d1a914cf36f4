package com.iplanet.iws.admin.beans;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/**
 * The encryption settings of the listen socket named by request parameter lsid, else of the
 * first: the socket's own, and the SSL settings of its first connection group.
 */
public class CipherBean extends ConnectionGroupBean
{
    private Element ls;

    public void init(String sRoot, HttpServletRequest req)
    {
        Element server = AdminConfig.getServer(sRoot, req);
        String lsid = req.getParameter("lsid");
        ls = lsid == null ? AdminConfig.getChild(server, "LS") : AdminConfig.getChild(server, "LS", lsid);
        group = ls == null ? null : AdminConfig.getChild(ls, "CONNECTIONGROUP");
    }

    public String getSecurityStatus()
    {
        return ls == null ? "off" : ls.getAttribute("security");
    }

    public String getIp()
    {
        return ls == null ? "" : ls.getAttribute("ip");
    }

    public String getPortNumber()
    {
        return ls == null ? "" : ls.getAttribute("port");
    }

    public String getClientStatus()
    {
        return getSslStatus("clientauth");
    }
}
