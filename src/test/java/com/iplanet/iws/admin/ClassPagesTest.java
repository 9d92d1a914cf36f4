/*
 * Checks the class-manager JSP pages against the copied sample server.xml. Each test fetches a
 * page through get, which throws on any status but 200, and looks for exact HTML fragments.
 * between cuts a page into one class's or one virtual server's slice, so that a value is tied to
 * the right row and not just found somewhere on the page. serverRoot is shared by every test of
 * the class, so the tests that edit server.xml put the old text back in finally.
 */
package com.iplanet.iws.admin;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The class manager: classes, their virtual servers, QoS, web apps, document roots and logs. */
class ClassPagesTest extends PageTest
{
    @Test
    void everyClassIsListed() throws Exception
    {
        // A class is listed both as a select option and as a link to its own class-<id>/classindex
        // page.
        assertContains(get("selectClass.jsp"), "<option value=\"vsclass1\"> vsclass1", "<option value=\"vsclass2\"> vsclass2");
        assertContains(get("pickClass.jsp"), "<A HREF=\"../class-vsclass1/classindex\"", "<A HREF=\"../class-vsclass2/classindex\"");
    }

    @Test
    void selectVSListsTheClassVSs() throws Exception
    {
        String page = get("selectVS.jsp?CLASS_NAME=vsclass2");
        assertContains(page, "<option value=\"secure.host1.example\"> secure", "<option value=\"archive.host1.example\"> archive");
        // An unknown class still answers 200, with the no-virtual-servers message rather than an
        // error page.
        assertContains(get("selectVS.jsp?CLASS_NAME=nosuchclass"), "You do not have any Virtual Servers");
    }

    @Test
    void createCOVSCarriesTheServerXmlTime() throws Exception
    {
        // The page's hidden field must carry server.xml's modification time in milliseconds,
        // written as bare unquoted digits.
        long time = Files.getLastModifiedTime(config().resolve("server.xml")).toMillis();
        assertContains(get("createCOVS.jsp"), "NAME=\"LAST_MODIFIED_TIME\" VALUE=" + time);
    }

    @Test
    void qosShowsTheServerAndEachClass() throws Exception
    {
        String page = get("qos.jsp");
        // The slice ends at the first class row, so these fields and switches are the server-wide
        // ones.
        assertContains(between(page, "name=\"enable\"", "VALUE=vsclass1>"), "name=\"enable\" value=\"on\" checked",
            "name=\"rinterval\" size=30 value=100>", "name=\"interval\" size=30 value=30>",
            "name=\"s_bps\" size=20 value=1048576>", "<option value=\"on\" SELECTED> On",
            "name=\"s_maxconn\" size=20 value=512>", "<option value=\"off\" SELECTED> Off");
        // This slice stops at the vsclass2 row, so these limits and switches belong to vsclass1
        // alone.
        assertContains(between(page, "VALUE=vsclass1>", "VALUE=vsclass2>"), "VALUE=524288>", "<option value=\"off\" SELECTED> Off",
            "VALUE=256>", "<option value=\"on\" SELECTED> On");
        // A null end runs the slice to the end of the page, which covers the last class.
        assertContains(between(page, "VALUE=vsclass2>", null), "VALUE=262144>", "VALUE=128>");
    }

    @Test
    void vsqosShowsEachVSSwitchesAsConfigured() throws Exception
    {
        String page = get("vsqos.jsp?CLASS_NAME=vsclass1");
        String first = between(page, "VALUE=\"https-host1.example\">", "VALUE=\"intranet.host1.example\">");
        String second = between(page, "VALUE=\"intranet.host1.example\">", null);
        assertContains(first, "VALUE=\"65536\">", "VALUE=\"64\">", "<option value=\"on\" SELECTED> On");
        assertContains(second, "VALUE=\"32768\">", "VALUE=\"32\">", "<option value=\"off\" SELECTED> Off");
        // Each VS's slice must hold only its own selected state, so a page that selects both
        // options fails here.
        assertFalse(first.contains("\"off\" SELECTED") || second.contains("\"on\" SELECTED"));
    }

    @Test
    void webappsShowsEachVSFileAndSwitch() throws Exception
    {
        String page = get("webapps.jsp?CLASS_NAME=vsclass1");
        // The slice ends at the first </select> after the file name, so the switch found is the
        // one for that VS's web-apps file.
        assertContains(between(page, "VALUE=\"web-apps.xml\">", "</select>"), "<option value=\"on\" SELECTED> On");
        assertContains(between(page, "VALUE=\"intranet-web-apps.xml\">", "</select>"), "<option value=\"off\" SELECTED> Off");
    }

    @Test
    void docrootResolvesVSThenClassThenServerVariables() throws Exception
    {
        assertContains(get("docroot.jsp?CLASS_NAME=vsclass1"), "VALUE=\"https-host1.example\">", "VALUE=\"/iws/docs\">",
            "VALUE=\"intranet.host1.example\">", "VALUE=\"/iws/intranet-docs\">");
        // No docroot is set for vsclass2's virtual server or its class, so the page prints the
        // variable reference unresolved.
        assertContains(get("docroot.jsp?CLASS_NAME=vsclass2"), "VALUE=\"$docroot\">");
        // Inserting docroot before accesslog gives the server's VARS element a docroot, so the
        // reference above should now resolve to the server value.
        edit("server.xml", "<VARS accesslog=", "<VARS docroot=\"/iws/server-docs\" accesslog=");
        try {
            assertContains(get("docroot.jsp?CLASS_NAME=vsclass2"), "VALUE=\"secure.host1.example\">", "VALUE=\"/iws/server-docs\">");
        } finally {
            // This reverses the exact replacement above, so later tests see the original
            // server.xml.
            edit("server.xml", "<VARS docroot=\"/iws/server-docs\" accesslog=", "<VARS accesslog=");
        }
    }

    @Test
    void logsFallBackToTheServerLogs() throws Exception
    {
        // Both virtual servers of vsclass1 must show a full access-log path and a full error-log
        // path, whether the VS sets its own or takes the server's.
        assertContains(get("logs.jsp?CLASS_NAME=vsclass1"),
            "NAME=\"accesslog\" SIZE=\"40\" VALUE=\"/iws/https-host1.example/logs/access\">",
            "NAME=\"errorlog\" SIZE=\"40\" VALUE=\"/iws/https-host1.example/logs/errors\">",
            "NAME=\"accesslog\" SIZE=\"40\" VALUE=\"/iws/https-host1.example/logs/intranet-access\">",
            "NAME=\"errorlog\" SIZE=\"40\" VALUE=\"/iws/https-host1.example/logs/intranet-errors\">");
    }
}
