/*
 * Loads server.xml's server element, its VSCLASS children and the instance's magnus.conf at init,
 * so every getter needs init first. Server-wide QoS state and intervals come from magnus.conf, ""
 * when unset; class and server limits come through AdminConfig.getQos.
 */
package com.iplanet.iws.admin.beans;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** The virtual server classes, and the QoS settings of the server and of each class. */
public class SelectClassBean
{
    private Element server;
    private Element[] classes;
    private Properties magnus;

    public void init(String sRoot, HttpServletRequest req)
    {
        server = AdminConfig.getServer(sRoot, req);
        classes = AdminConfig.getChildren(server, "VSCLASS");
        magnus = AdminConfig.getMagnus(sRoot, req);
    }

    public String[] getClasses()
    {
        return AdminConfig.getIds(classes);
    }

    public String getQosstate()
    {
        return magnus.getProperty("QOSActive", "");
    }

    public String getQosmetric()
    {
        return magnus.getProperty("QOSMetricInterval", "");
    }

    public String getQosrecompute()
    {
        return magnus.getProperty("QOSRecomputeInterval", "");
    }

    /** Each class's maximum bandwidth, in getClasses order. */
    public String[] getBps()
    {
        // Each class-level array comes from the same classes field as getClasses, so entry i
        // always belongs to class i.
        return AdminConfig.getQos(classes, "maxbps");
    }

    public String[] getBw()
    {
        return AdminConfig.getQos(classes, "enforcebandwidth");
    }

    public String[] getMaxconn()
    {
        return AdminConfig.getQos(classes, "maxconn");
    }

    public String[] getCnx()
    {
        return AdminConfig.getQos(classes, "enforceconnections");
    }

    /** The server's maximum bandwidth. */
    public String s_getBps()
    {
        // The s_ getters read the server element itself rather than any class.
        return AdminConfig.getQos(server, "maxbps");
    }

    public String s_getBw()
    {
        return AdminConfig.getQos(server, "enforcebandwidth");
    }

    public String s_getMaxconn()
    {
        return AdminConfig.getQos(server, "maxconn");
    }

    public String s_getCnx()
    {
        return AdminConfig.getQos(server, "enforceconnections");
    }
}
