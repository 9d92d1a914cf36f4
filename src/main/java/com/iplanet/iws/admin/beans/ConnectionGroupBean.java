package com.iplanet.iws.admin.beans;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** One connection group of a listen socket, with its SSL settings. */
public class ConnectionGroupBean
{
    /** The connection group; null when there is none. */
    Element group;

    public void init(String sRoot, HttpServletRequest req, String lsid, String groupId)
    {
        Element ls = AdminConfig.getChild(AdminConfig.getServer(sRoot, req), "LS", lsid);
        group = ls == null ? null : AdminConfig.getChild(ls, "CONNECTIONGROUP", groupId);
    }

    public String getId()
    {
        return group == null ? "" : group.getAttribute("id");
    }

    public String getIp()
    {
        return group == null ? "" : group.getAttribute("matchingip");
    }

    /** An SSLPARAMS attribute; "" when unset. */
    String getSslParam(String name)
    {
        return AdminConfig.getChildAttribute(group, "SSLPARAMS", name);
    }

    /** An SSLPARAMS switch; "off" when unset. */
    String getSslStatus(String name)
    {
        return getSslParam(name).equals("") ? "off" : getSslParam(name);
    }

    public String getSsl2Status()
    {
        return getSslStatus("ssl2");
    }

    public String getSsl3Status()
    {
        return getSslStatus("ssl3");
    }

    public String getTlsStatus()
    {
        return getSslStatus("tls");
    }

    public String getRollbackStatus()
    {
        return getSslStatus("tlsrollback");
    }

    public String getSsl2Cipher()
    {
        return getSslParam("ssl2ciphers");
    }

    public String getSsl3Cipher()
    {
        return getSslParam("ssl3tlsciphers");
    }

    /** "CHECKED" when the list ("ssl2Ciphers" or "ssl3Ciphers") holds the entry, such as +rc4. */
    public String getChecked(String list, String entry)
    {
        String ciphers = list.equals("ssl2Ciphers") ? getSsl2Cipher() : getSsl3Cipher();
        return Arrays.asList(AdminConfig.split(ciphers)).contains(entry) ? "CHECKED" : "";
    }
}
