package com.iplanet.iws.admin.beans;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** One virtual server's settings from server.xml. */
public class VSInfoBean
{
    private Element server;
    private Element vs;
    private String vsid;

    public void init(String sRoot, HttpServletRequest req, String vsid)
    {
        this.vsid = vsid;
        server = AdminConfig.getServer(sRoot, req);
        vs = AdminConfig.getVSElement(server, vsid);
    }

    /** The id of the class the VS vsid belongs to; "" for an unknown VS. */
    public static String belongsTo(String sRoot, String vsid, HttpServletRequest req)
    {
        VSInfoBean vsInfo = new VSInfoBean();
        vsInfo.init(sRoot, req, vsid);
        return vsInfo.getClassname();
    }

    private String attribute(String name)
    {
        return vs == null ? "" : vs.getAttribute(name);
    }

    private String var(String name)
    {
        return AdminConfig.getChildAttribute(vs, "VARS", name);
    }

    public String getId()
    {
        return vs == null ? vsid : vs.getAttribute("id");
    }

    public String getClassname()
    {
        return vs == null ? "" : ((Element) vs.getParentNode()).getAttribute("id");
    }

    public String getHosts()
    {
        return attribute("urlhosts");
    }

    public String getState()
    {
        return attribute("state").equals("") ? "on" : attribute("state");
    }

    public String getMime()
    {
        return attribute("mime");
    }

    /** The VS's ACL file ids; null when it has none. */
    public String[] getAclids()
    {
        String[] aclids = AdminConfig.split(attribute("aclids"));
        return aclids.length == 0 ? null : aclids;
    }

    /** The connection groups the VS listens on. */
    public String[] getLsIds()
    {
        return AdminConfig.split(attribute("connections"));
    }

    public String getDocroot()
    {
        return var("docroot");
    }

    public String getUser()
    {
        return var("user");
    }

    public String getGroup()
    {
        return var("group");
    }

    public String getDir()
    {
        return var("dir");
    }

    public String getNice()
    {
        return var("nice");
    }

    public String getChroot()
    {
        return var("chroot");
    }

    /** The VS's own access log, else the server's. */
    public String getAccesslog()
    {
        return var("accesslog").equals("") ? getServerAccessLog() : var("accesslog");
    }

    /** The VS's own error log, else the server's. */
    public String getErrorlog()
    {
        return var("errorlog").equals("") ? getServerErrorLog() : var("errorlog");
    }

    public String getServerAccessLog()
    {
        return AdminConfig.getChildAttribute(server, "VARS", "accesslog");
    }

    public String getServerErrorLog()
    {
        return AdminConfig.getChildAttribute(server, "LOG", "file");
    }
}
