package com.iplanet.iws.admin.beans;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/** The magnus.conf directives of an instance, for the magnus editor page. */
public class MagObj
{
    private Properties magnus = new Properties();

    /** Reads the instance's magnus.conf afresh. */
    public void init(String sRoot, HttpServletRequest req)
    {
        magnus = AdminConfig.getMagnus(sRoot, req);
    }

    /** The value of the directive name; "" when magnus.conf leaves it unset. */
    public String get_mag_var(String name)
    {
        return magnus.getProperty(name, "");
    }

    /** "SELECTED" when the directive name is set to value ("on" or "off"), else "". */
    public String isSelected(String name, String value)
    {
        return AdminConfig.isSelected(get_mag_var(name), value);
    }
}
