/*
 * Keeps the server element and the VS elements of the class named by request parameter CLASS_NAME.
 * getVsIds and the QoS arrays share that VS array, so their entries match by index; the per-vsid
 * web-apps getters look the VS up in the whole server instead.
 */
package com.iplanet.iws.admin.beans;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** The web applications and the QoS settings of each VS of the class. */
public class WebAppsBean
{
    private Element server;
    private Element[] classVS;

    public void init(String sRoot, HttpServletRequest req)
    {
        server = AdminConfig.getServer(sRoot, req);
        classVS = AdminConfig.getVSElements(server, req.getParameter("CLASS_NAME"));
    }

    public String[] getVsIds()
    {
        return AdminConfig.getIds(classVS);
    }

    /**
     * Looks the VS up by id on every call, so a vsid outside the class still resolves.
     */
    private String var(String vsid, String name)
    {
        return AdminConfig.getChildAttribute(AdminConfig.getVSElement(server, vsid), "VARS", name);
    }

    /** The VS's web-apps file. */
    public String getFileName(String vsid)
    {
        return var(vsid, "webapps_file");
    }

    public boolean getWebAppsEnabling(String vsid)
    {
        // Only the exact, case-sensitive value "on" counts as enabled; "ON" or any other value
        // gives false.
        return var(vsid, "webapps_enable").equals("on");
    }

    /** Each VS's maximum bandwidth, in getVsIds order. */
    public String[] getBps()
    {
        return AdminConfig.getQos(classVS, "maxbps");
    }

    public String[] getBw()
    {
        return AdminConfig.getQos(classVS, "enforcebandwidth");
    }

    public String[] getMaxconn()
    {
        return AdminConfig.getQos(classVS, "maxconn");
    }

    public String[] getCnx()
    {
        return AdminConfig.getQos(classVS, "enforceconnections");
    }
}
