/*
 * Checks the virtual-server manager pages by fetching them with query parameters and looking for
 * fragments of the returned HTML. The tests cover the frameset and tab bar, the status and
 * settings views of several virtual servers, and the encoding of request values where the pages
 * write them. One test changes a docroot in server.xml and puts it back in finally, so the other
 * tests still see the original value.
 */
package com.iplanet.iws.admin;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The VS manager: frameset, tab bar, status and settings of one virtual server. */
class VirtualServerPagesTest extends PageTest
{
    @Test
    void indexFramesTheTabsOverTheStatusOfTheVSAndItsClass() throws Exception
    {
        // The class name vsclass1 is not part of the request, so the frameset has to look it up
        // for this virtual server.
        assertContains(get("index.jsp?vsid=intranet.host1.example"),
            "<FRAME SRC=top.jsp?vsid=intranet.host1.example&type=status",
            "<FRAME SRC=\"vsadmin.jsp?vsid=intranet.host1.example&type=status&classname=vsclass1\"");
    }

    @Test
    void requestValuesAreEncodedWhereThePagesWriteThem() throws Exception
    {
        // vsid decodes to R&D.host1.example, and both frame URLs must carry the ampersand
        // re-encoded as %26; the match stops at "classname=", so any value after it passes.
        assertContains(get("index.jsp?vsid=R%26D.host1.example"), "<FRAME SRC=top.jsp?vsid=R%26D.host1.example&type=status",
            "<FRAME SRC=\"vsadmin.jsp?vsid=R%26D.host1.example&type=status&classname=");
        // The token decodes to vs'admin, and both footers must keep it encoded as %27 inside their
        // quoted script strings, where a bare quote would end the literal.
        for (String footer : new String[] {"footer_help.jsp", "footer_help_for_popups.jsp"})
            assertContains(get("../https-admserv/bin/admin-app/" + footer + "?token=vs%27admin"),
                "infotopic.location='../../admin/tutor?!vs%27admin';", "window.open('../../admin/tutor?vs%27admin',");
    }

    @Test
    void topWithoutATabStillOffersTheVSs() throws Exception
    {
        // Even with no type parameter, the selector must still list the requested virtual server
        // as selected.
        assertContains(get("top.jsp?vsid=intranet.host1.example"), "<OPTION VALUE=\"intranet.host1.example\" SELECTED>");
    }

    @Test
    void topSelectsTheVSAmongAllOfThem() throws Exception
    {
        String page = get("top.jsp?vsid=intranet.host1.example&type=status");
        // All four configured virtual servers appear; each unselected option ends in a space
        // before ">".
        assertContains(page, "<OPTION VALUE=\"https-host1.example\" >",
            "<OPTION VALUE=\"intranet.host1.example\" SELECTED>",
            "<OPTION VALUE=\"secure.host1.example\" >", "<OPTION VALUE=\"archive.host1.example\" >");
    }

    @Test
    void statusShowsTheVSOwnSettings() throws Exception
    {
        // Several ACL files are shown joined by ", ", and the log links pass the virtual server's
        // own log paths.
        assertContains(get("vsadmin.jsp?vsid=intranet.host1.example&type=status"),
            ">intranet.host1.example</FONT>", ">vsclass1</FONT>", ">off</FONT>", ">mime-custom.types</FONT>",
            ">generated.https-host1.example.acl, intranet.acl</FONT>",
            "?str=intranet.host1.example&amp;log=/iws/https-host1.example/logs/intranet-access\" >",
            "?log=/iws/https-host1.example/logs/intranet-errors\" >");
    }

    @Test
    void statusFallsBackToTheServerLogsAndStateOn() throws Exception
    {
        // archive has no logs of its own, so its links point at the server's access and error
        // logs; the access link carries no log parameter.
        String page = get("vsadmin.jsp?vsid=archive.host1.example&type=status");
        assertContains(page, ">archive.host1.example</FONT>", ">vsclass2</FONT>", ">disable</FONT>", ">intranet.acl</FONT>",
            "viewacc?str=archive.host1.example\" >/iws/https-host1.example/logs/access<",
            "viewerr?str=archive.host1.example&amp;log=/iws/https-host1.example/logs/errors\" >");
        page = get("vsadmin.jsp?vsid=secure.host1.example&type=status");
        // secure has no ACL file, so the value cell holds an empty FONT element, matched here with
        // its CRLF line break.
        assertContains(page, ">on</FONT>", "<B>ACL File:</B></FONT></TD><TD>\r\n<FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"></FONT>",
            ">/iws/https-host1.example/logs/secure-errors<");
    }

    @Test
    void settingsFormHoldsTheVSValues() throws Exception
    {
        String page = get("vsadmin.jsp?vsid=intranet.host1.example&type=set");
        // The selected MIME option is mime2, matching the mime-custom.types shown on the status
        // page.
        assertContains(page, "<option value=\"off\" selected> Off", "<option value=\"disable\" > Disable",
            "NAME=\"docroot\" SIZE=\"30\" VALUE=\"/iws/intranet-docs\">",
            "NAME=\"accesslog\" SIZE=\"30\" VALUE=\"/iws/https-host1.example/logs/intranet-access\">",
            "NAME=\"errorlog\" SIZE=\"30\" VALUE=\"/iws/https-host1.example/logs/intranet-errors\">",
            "<option value=\"mime1\" > mime.types", "<option value=\"mime2\" SELECTED> mime-custom.types",
            "NAME=\"user\" SIZE=\"30\" VALUE=\"webuser\">", "NAME=\"group\" SIZE=\"30\" VALUE=\"webgroup\">",
            "NAME=\"dir\" SIZE=\"30\" VALUE=\"/iws/intranet-cgi\">", "NAME=\"nice\" SIZE=\"30\" VALUE=\"10\">",
            "NAME=\"chroot\" SIZE=\"30\" VALUE=\"/iws/chroot\">");
    }

    @Test
    void settingsKeepAPathWithASpaceWhole() throws Exception
    {
        // The docroot is changed to a path containing a space, and finally restores the hyphenated
        // value even when the assertion fails.
        edit("server.xml", "docroot=\"/iws/intranet-docs\"", "docroot=\"/iws/intranet docs\"");
        try {
            assertContains(get("vsadmin.jsp?vsid=intranet.host1.example&type=set"),
                "NAME=\"docroot\" SIZE=\"30\" VALUE=\"/iws/intranet docs\">");
        } finally {
            edit("server.xml", "docroot=\"/iws/intranet docs\"", "docroot=\"/iws/intranet-docs\"");
        }
    }

    @Test
    void aDefaultVSCanOnlyBeOn() throws Exception
    {
        String page = get("vsadmin.jsp?vsid=secure.host1.example&type=set");
        // Only an "on" option may appear in this virtual server's state selector, checked together
        // with its CRLF spacing.
        assertContains(page, "<select NAME=\"state\">\r\n\r\n<option value=\"on\"> On\r\n\r\n</select>");
        assertFalse(page.contains("value=\"off\""));
    }

    @Test
    void enableCookiesExplains() throws Exception
    {
        // The sentence is matched letter for letter, so any change to the page's wording breaks
        // this test.
        assertContains(get("enableCookies.jsp"), "Cookies May not be anabled on your browser");
    }
}
