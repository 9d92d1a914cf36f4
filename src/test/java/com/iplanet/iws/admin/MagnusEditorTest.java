/*
 * Checks mag_editor.jsp, which shows the directives of the magnus.conf group named by the magnus
 * parameter. Each directive is shown with its current value or default and a description. select
 * and text build the exact markup the page writes for an on/off switch and for a text field, so
 * tests can match a whole control. The off and on arguments are each option's attribute text:
 * "SELECTED" or empty.
 */
package com.iplanet.iws.admin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** mag_editor.jsp: a magnus.conf group's directives with their values, defaults and descriptions. */
public class MagnusEditorTest extends PageTest
{
    private static String select(String name, String off, String on)
    {
        // The options are split by CR LF, matching the page's output byte for byte.
        return "<SELECT name=\"" + name + "\">\r\n<OPTION value=\"off\" " + off + "> Off\r\n<OPTION value=\"on\" " + on + "> On";
    }

    private static String text(String name, String value)
    {
        return "NAME=\"" + name + "\" SIZE=\"20\" VALUE=\"" + value + "\"";
    }

    @Test
    void showsTheGroupsDirectives() throws Exception
    {
        String dns = get("mag_editor.jsp?magnus=dns");
        assertTrue(dns.contains("NAME=\"name\" SIZE=\"9\" VALUE=\"DNS\""), dns);
        assertTrue(dns.contains("NAME=\"type\" SIZE=\"9\" VALUE=\"2\""), dns);
        // DNS is written as off: only the off option is SELECTED.
        assertTrue(dns.contains(select("DNS", "SELECTED", "")), dns);
        assertTrue(dns.contains("Whether the server looks up the host name of each client"), dns);

        String keepAlive = get("mag_editor.jsp?magnus=keepalive");
        assertTrue(keepAlive.contains(text("KeepAliveTimeout", "30")), keepAlive);
        assertTrue(keepAlive.contains(text("MaxKeepAliveConnections", "200")), keepAlive);
        assertTrue(keepAlive.contains("The most persistent connections the server keeps open"), keepAlive);
        // keepalive has only text fields. A missing value or description must not print as the
        // word null.
        assertFalse(keepAlive.contains("null") || keepAlive.contains("SELECT"), keepAlive);
    }

    @Test
    void showsTheDefaultOfAnUnsetDirective() throws Exception
    {
        // These directives are not set, so the page must fall back to defaults. For AsyncDNS
        // neither option comes out SELECTED.
        assertTrue(get("mag_editor.jsp?magnus=keepalive").contains(text("KeepAliveThreads", "1")));
        assertTrue(get("mag_editor.jsp?magnus=dns").contains(select("AsyncDNS", "", "")));
    }

    @Test
    void anUnknownGroupShowsAnEmptyTable() throws Exception
    {
        String body = get("mag_editor.jsp?magnus=nosuch");
        // An unknown group still renders the table's header and end, just with no directive rows.
        assertTrue(body.contains("Description") && body.contains("</table>"), body);
        assertFalse(body.contains("NAME=\"name\""), body);
    }
}
