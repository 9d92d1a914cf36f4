package com.iplanet.iws.admin.beans;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/** The ACL files of server.xml and the user database of each VS of the class. */
public class AclBean
{
    private Element[] acls;
    private Element[] classVS;

    public void init(String sRoot, HttpServletRequest req)
    {
        Element server = AdminConfig.getServer(sRoot, req);
        acls = AdminConfig.getChildren(server, "ACLFILE");
        classVS = AdminConfig.getVSElements(server, req.getParameter("CLASS_NAME"));
    }

    public String[] getAllAclIds()
    {
        return AdminConfig.getIds(acls);
    }

    /** The ACL files, in getAllAclIds order. */
    public String[] getAllAclFiles()
    {
        return AdminConfig.getAttributes(acls, "file");
    }

    public int getCount()
    {
        return acls.length;
    }

    /** The file of the ACL id; "" for an unknown one. */
    public String getFile(String id)
    {
        return AdminConfig.getAttribute(acls, id, "file");
    }

    public String[] getVSList()
    {
        return AdminConfig.getIds(classVS);
    }

    /** An attribute of each getVSList VS's USERDB. */
    private String[] getUserdb(String name)
    {
        String[] values = new String[classVS.length];
        for (int i = 0; i < classVS.length; i++)
            values[i] = AdminConfig.getChildAttribute(classVS[i], "USERDB", name);
        return values;
    }

    public String[] getUserdb_id()
    {
        return getUserdb("id");
    }

    public String[] getUserdb_database()
    {
        return getUserdb("database");
    }

    public String[] getUserdb_basedn()
    {
        return getUserdb("basedn");
    }

    public String[] getUserdb_certmap()
    {
        return getUserdb("certmaps");
    }

    public String isSelected(String a, String b)
    {
        return AdminConfig.isSelected(a, b);
    }
}
