package com.iplanet.iws.admin.beans;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** The virtual servers and listen sockets of server.xml. */
public class VSBean
{
    /** server.xml as the last init of this request thread read it. */
    private static final ThreadLocal lastServer = new ThreadLocal();
    private Element server;

    public void init(String sRoot, HttpServletRequest req)
    {
        server = AdminConfig.getServer(sRoot, req);
        // getAllVS is static and reads this value, so it sees the server of this thread's most
        // recent init. A pooled thread keeps the value until its next init.
        lastServer.set(server);
    }

    /** The VS ids of class className, of every class when it is null, as of this thread's last init. */
    public static String[] getAllVS(String className)
    {
        // On a thread that has never called init, lastServer holds null.
        return AdminConfig.getIds(AdminConfig.getVSElements((Element) lastServer.get(), className));
    }

    public String[] getListenSockets()
    {
        return AdminConfig.getIds(AdminConfig.getChildren(server, "LS"));
    }

    /** The default VS of every connection group. */
    public String[] getAllDefaultVS()
    {
        Vector defaults = new Vector();
        Element[] sockets = AdminConfig.getChildren(server, "LS");
        for (int i = 0; i < sockets.length; i++) {
            Element[] groups = AdminConfig.getChildren(sockets[i], "CONNECTIONGROUP");
            for (int j = 0; j < groups.length; j++)
                defaults.add(groups[j].getAttribute("defaultvs"));
        }
        return LSInfoBean.getNodeArrayFromVector(defaults);
    }

    public String isSelected(String a, String b)
    {
        return AdminConfig.isSelected(a, b);
    }
}
