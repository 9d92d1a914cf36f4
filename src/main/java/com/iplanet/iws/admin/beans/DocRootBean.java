package com.iplanet.iws.admin.beans;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** The document root of each VS of the class. */
public class DocRootBean
{
    private static final Pattern VARIABLE = Pattern.compile("\\$(\\w+)");

    private Element server;
    private Element[] classVS;
    /** Each class's objectfile docroot, by class id. */
    private Hashtable classDocroots;

    public void init(String sRoot, HttpServletRequest req)
    {
        server = AdminConfig.getServer(sRoot, req);
        classVS = AdminConfig.getVSElements(server, req.getParameter("CLASS_NAME"));
        classDocroots = new Hashtable();
        Element[] classes = AdminConfig.getChildren(server, "VSCLASS");
        for (int i = 0; i < classes.length; i++)
            classDocroots.put(classes[i].getAttribute("id"), AdminConfig.getDocroot(sRoot, classes[i], req));
    }

    public String[] getVsIds()
    {
        return AdminConfig.getIds(classVS);
    }

    /** The VS's document root: its class's objectfile docroot, evaluated for the VS. */
    public String getFileName(String vsid)
    {
        String className = ((Element) AdminConfig.getVSElement(server, vsid).getParentNode()).getAttribute("id");
        return evaluateDocroot(vsid, className, (String) classDocroots.get(className));
    }

    /**
     * Replaces each $name of docroot with that variable of the VS's VARS (when vsid is not ""),
     * else of its class's, else of the server's; an unknown variable stays as written.
     */
    public String evaluateDocroot(String vsid, String className, String docroot)
    {
        Element[] scopes = {
            vsid.equals("") ? null : AdminConfig.getVSElement(server, vsid),
            className == null ? null : AdminConfig.getChild(server, "VSCLASS", className),
            server
        };
        StringBuffer result = new StringBuffer();
        Matcher m = VARIABLE.matcher(docroot);
        while (m.find()) {
            String value = m.group();
            for (int i = 0; i < scopes.length; i++) {
                String var = AdminConfig.getChildAttribute(scopes[i], "VARS", m.group(1));
                if (!var.equals("")) {
                    value = var;
                    break;
                }
            }
            m.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        m.appendTail(result);
        return result.toString();
    }
}
