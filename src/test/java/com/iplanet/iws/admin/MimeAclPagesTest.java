/*
 * Checks the pages for MIME files, ACL files and each virtual server's user database against the
 * copied server.xml. Two tests edit server.xml, one renaming a VS and one removing the ACL files,
 * and each puts the text back in finally. The shared server root stays intact for the other tests
 * of the class.
 */
package com.iplanet.iws.admin;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** MIME files, ACL files and the user database of each virtual server. */
class MimeAclPagesTest extends PageTest
{
    /**
     * The exact server.xml text of both ACLFILE elements, with the newline and two-space indent
     * between them, so that edit can find and remove it as one piece.
     */
    private static final String ACLFILES = "<ACLFILE id=\"acl1\" file=\"generated.https-host1.example.acl\"/>\n"
        + "  <ACLFILE id=\"acl2\" file=\"intranet.acl\"/>";

    @Test
    void createMimeOffersEveryMimeFile() throws Exception
    {
        // Both MIME files are offered, and mime.types is the one SELECTED.
        assertContains(get("createMime.jsp"), "<OPTION VALUE=\"mime.types\" SELECTED>mime.types",
            "<OPTION VALUE=\"mime-custom.types\">mime-custom.types");
    }

    @Test
    void pickMimetypeSelectsEachVSMimeFile() throws Exception
    {
        String page = get("pickMimetype.jsp?CLASS_NAME=vsclass1");
        // Each slice stops at that VS's own </select>, so the SELECTED option found is that VS's
        // MIME file.
        assertContains(between(page, "VALUE=\"https-host1.example\">", "</select>"),
            "<option value=\"mime.types\" SELECTED> mime.types", "<option value=\"mime-custom.types\" > mime-custom.types");
        assertContains(between(page, "VALUE=\"intranet.host1.example\">", "</select>"),
            "<option value=\"mime.types\" > mime.types", "<option value=\"mime-custom.types\" SELECTED> mime-custom.types");
        // vsclass2's VS must not appear on vsclass1's page.
        assertFalse(page.contains("secure.host1.example"));
    }

    @Test
    void createAclAndPickAclOfferEveryAclFile() throws Exception
    {
        assertContains(get("createAcl.jsp"), "<OPTION VALUE=\"generated.https-host1.example.acl\" SELECTED>",
            "<OPTION VALUE=\"intranet.acl\"");
        assertContains(get("pickAcl.jsp"), "<option value=\"generated.https-host1.example.acl\">",
            "<option value=\"intranet.acl\"> intranet.acl");
    }

    @Test
    void aclfileSelectsExactlyTheVSAclFiles() throws Exception
    {
        // An option's value is the ACLFILE id and its text is the file. The intranet VS selects
        // both files, and secure selects neither.
        assertContains(get("aclfile.jsp?id=intranet.host1.example"),
            "<option value=\"acl1\" SELECTED>generated.https-host1.example.acl", "<option value=\"acl2\" SELECTED>intranet.acl");
        assertContains(get("aclfile.jsp?id=secure.host1.example"),
            "<option value=\"acl1\" >generated.https-host1.example.acl", "<option value=\"acl2\" >intranet.acl");
    }

    @Test
    void pickAclfileShowsEachVSUserDatabase() throws Exception
    {
        String page = get("pickAclfile.jsp?CLASS_NAME=vsclass2");
        // The slice ends at the basedn field, so the dbid and the SELECTED database belong to
        // secure's row.
        assertContains(between(page, "VALUE=\"secure.host1.example\">", "NAME=\"basedn\""), "NAME=\"dbid\" VALUE=\"securedb\">",
            "<OPTION value=\"default\" SELECTED>default", "<OPTION value=\"intranet\" >intranet");
        assertContains(page, "NAME=\"basedn\" SIZE=\"20\" VALUE=\"ou=secure,o=host1.example\">");
        // archive has an empty dbid and no database selected.
        assertContains(between(page, "VALUE=\"archive.host1.example\">", null), "NAME=\"dbid\" VALUE=\"\">",
            "<OPTION value=\"default\" >default", "<OPTION value=\"intranet\" >intranet");
    }

    @Test
    void pickAclfileWritesAVSIdWithAnAmpersandWhole() throws Exception
    {
        // In server.xml &amp; parses to a single ampersand. The page must write it back as &amp;
        // in HTML and as %26 in the URL of the pop_up link.
        edit("server.xml", "<VS id=\"archive.host1.example\"", "<VS id=\"R&amp;D.host1.example\"");
        try {
            assertContains(get("pickAclfile.jsp?CLASS_NAME=vsclass2"), "R&amp;D.host1.example\r\n",
                "NAME=\"id\" SIZE=\"9\" VALUE=\"R&amp;D.host1.example\">", "pop_up('aclfile.jsp?id=R%26D.host1.example')");
        } finally {
            edit("server.xml", "<VS id=\"R&amp;D.host1.example\"", "<VS id=\"archive.host1.example\"");
        }
    }

    @Test
    void pickAclfileReportsWhenThereIsNoAclFile() throws Exception
    {
        // Removing both ACLFILE elements leaves server.xml with no ACL file for the page to list.
        edit("server.xml", ACLFILES, "");
        try {
            assertContains(get("pickAclfile.jsp?CLASS_NAME=vsclass1"), "You do not have any ACL files defined");
        } finally {
            // Both ACLFILE elements go back right after the mime2 line.
            edit("server.xml", "<MIME id=\"mime2\" file=\"mime-custom.types\"/>\n",
                "<MIME id=\"mime2\" file=\"mime-custom.types\"/>\n  " + ACLFILES);
        }
    }
}
