package com.iplanet.iws.admin.beans;

import javax.servlet.http.HttpServletRequest;

/** Whether the access log records the virtual server of each request. */
public class LogsBean
{
    private boolean vsLogged;

    public void init(String sRoot, HttpServletRequest req)
    {
        String format = AdminConfig.getMagnus(sRoot, req).getProperty("flex-init.format.access", "");
        vsLogged = format.indexOf("%vsid%") != -1;
    }

    /** True when magnus.conf's flex-init access format holds %vsid%. */
    public boolean isVSLogged()
    {
        return vsLogged;
    }
}
