/*
 * Checks the listen-socket and SSL cipher pages against the sample server.xml, read-only. That
 * file has sockets ls1 and ls2 and connection groups group1 to group3. On-off switches are written
 * with a lowercase checked and cipher boxes with an uppercase CHECKED. An unchecked box ends in a
 * bare space and >, so the tests match those exact spellings.
 */
package com.iplanet.iws.admin;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** Listen sockets, connection groups and their encryption settings. */
class ListenSocketPagesTest extends PageTest
{
    @Test
    void listenSocketsOfferEveryGroupWithTheVSOnesSelected() throws Exception
    {
        // Every group is offered, and only the groups in this VS's connections list are SELECTED.
        assertContains(get("listensocketvs.jsp?id=intranet.host1.example"),
            "<option value=\"group1\" SELECTED>ls1:default:8088", "<option value=\"group2\">ls2:default:8443",
            "<option value=\"group3\" SELECTED>ls2:127.0.0.1:8443");
    }

    @Test
    void ssl2ChecksExactlyTheEnabledCiphers() throws Exception
    {
        String page = get("ls_ssl2Cipher.jsp?lsid=ls2&id=group2");
        // rc2 is the one cipher left unticked: its tag closes without CHECKED.
        assertContains(page, "name=\"ssl2\" value=\"1\" checked", "name=\"rc4\" value=\"1\" CHECKED",
            "name=\"rc2\" value=\"1\" >", "name=\"des\" value=\"1\" CHECKED", "name=\"desede3\" value=\"1\" CHECKED");
    }

    @Test
    void ssl3ShowsSwitchesAndCiphers() throws Exception
    {
        // The ssl3 and tls switches carry an onclick handler before checked. rc440md5 and
        // tlsCipher1 end in two spaces and >, which means unticked.
        assertContains(get("ls_ssl3Cipher.jsp?lsid=ls2&id=group2"),
            "name=\"ssl3\" value=\"1\" onclick=\"warnaboutciphers()\" checked",
            "name=\"tls\" value=\"1\" onclick=\"warnaboutciphers()\" checked", "name=\"rollback\" value=\"1\" checked",
            "name=\"rc4128md5\" value=\"1\" CHECKED", "name=\"rc440md5\" value=\"1\"  >",
            "name=\"fips3des\" value=\"1\" CHECKED", "name=\"tlsCipher0\" value=\"1\" CHECKED",
            "name=\"tlsCipher1\" value=\"1\"  >");
    }

    @Test
    void aGroupWithoutSslParamsShowsEverythingOff() throws Exception
    {
        String page = get("ls_ssl3Cipher.jsp?lsid=ls2&id=group3");
        assertContains(page, "name=\"ssl3\" value=\"1\" > SSL", "name=\"tls\" value=\"1\" > TLS",
            "name=\"rollback\" value=\"1\" > TLS Rollback");
        // A group without SSL settings must show none of the three checked spellings: a cipher's
        // CHECKED, a plain switch's, or a switch with onclick.
        assertFalse(page.contains("CHECKED") || page.contains("1\" checked") || page.contains(") checked"));
    }

    @Test
    void cipherShowsTheNamedListenSocket() throws Exception
    {
        assertContains(get("cipher.jsp?lsid=ls2"), "name=\"security\" value=\"on\" checked",
            "name=\"ip\" value=\"127.0.0.1\"", "name=\"portNumber\" value=\"8443\"",
            "name=\"ssl2\" value=\"1\" checked", "name=\"ssl3\" value=\"1\" checked", "name=\"clauth\" value=\"on\" checked",
            "name=\"rc4export\" value=\"1\" CHECKED", "name=\"rc2export\" value=\"1\"  >",
            "name=\"desede3cbcsha\" value=\"1\" CHECKED");
    }

    @Test
    void cipherWithoutLsidShowsTheFirstListenSocket() throws Exception
    {
        String page = get("cipher.jsp");
        assertContains(page, "name=\"security\" value=\"off\" checked", "name=\"ip\" value=\"0.0.0.0\"",
            "name=\"portNumber\" value=\"8088\"", "name=\"ssl2\" value=\"1\" >", "name=\"clauth\" value=\"off\" checked");
        assertFalse(page.contains("CHECKED"));
    }

    @Test
    void createVSOffersEveryGroupAndAskForADocrootOnlyWhenTheClassLeavesItOpen() throws Exception
    {
        String page = get("createVS.jsp?CLASS_NAME=vsclass1");
        assertContains(page, "<OPTION value=\"group1\">ls1:default:8088", "<OPTION value=\"group2\">ls2:default:8443",
            "<OPTION value=\"group3\">ls2:127.0.0.1:8443");
        // vsclass1 gives no docroot field, while vsclass2, whose docroot was seen unresolved on
        // docroot.jsp, does.
        assertFalse(page.contains("<INPUT NAME=\"docroot\""));
        assertContains(get("createVS.jsp?CLASS_NAME=vsclass2"), "<INPUT NAME=\"docroot\"");
    }
}
