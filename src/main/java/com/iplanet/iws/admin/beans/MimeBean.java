package com.iplanet.iws.admin.beans;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** The MIME files of server.xml and the MIME file of each VS of the class. */
public class MimeBean
{
    private Element[] mimes;
    private Element[] classVS;

    public void init(String sRoot, HttpServletRequest req)
    {
        Element server = AdminConfig.getServer(sRoot, req);
        mimes = AdminConfig.getChildren(server, "MIME");
        classVS = AdminConfig.getVSElements(server, req.getParameter("CLASS_NAME"));
    }

    public String[] getAllMimeIds()
    {
        return AdminConfig.getIds(mimes);
    }

    /** The MIME files, in getAllMimeIds order. */
    public String[] getAllMimeTypes()
    {
        return AdminConfig.getAttributes(mimes, "file");
    }

    /** The file of the MIME id; "" for an unknown one. */
    public String getFile(String id)
    {
        return AdminConfig.getAttribute(mimes, id, "file");
    }

    public String[] getVSList()
    {
        return AdminConfig.getIds(classVS);
    }

    /** The MIME id of each VS of getVSList. */
    public String[] getVSMimeList()
    {
        return AdminConfig.getAttributes(classVS, "mime");
    }

    public String isSelected(String a, String b)
    {
        return AdminConfig.isSelected(a, b);
    }
}
