/*
 * Checks the cluster database pages, which read cluster.conf from the https-admserv instance of
 * the copied server root. addInstance runs after PageTest.startServer, because JUnit runs a
 * superclass's BeforeAll methods first, so serverRoot is already set. It adds a second local
 * instance for the pages to offer. clctrl.jsp also copies files: each local instance's config
 * files end up under config/cluster/<host>/<instance>. The first test checks those copies byte for
 * byte. missingOrEmptyDatabaseGivesTheErrorPage restores cluster.conf in finally, since the other
 * tests of the class read the same file.
 */
package com.iplanet.iws.admin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The cluster database pages on the sample's cluster.conf, with a second local instance added. */
class ClusterPagesTest extends PageTest
{
    /**
     * Host and instance pairs of the three remote servers in the sample cluster.conf. Each pair is
     * also the relative folder where clctrl.jsp should put its copies.
     */
    private static final String[] REMOTE = {
        "node1.example/https-node1.example", "node2.example/https-node2.example",
        "node2.example/https-shop.node2.example"
    };

    @BeforeAll
    static void addInstance() throws Exception
    {
        // createDirectories also creates the instance folder itself. The new instance gets two
        // config files, and neither of them is server.xml.
        Path config = Files.createDirectories(serverRoot.resolve("https-host2.example/config"));
        Files.writeString(config.resolve("magnus.conf"), "ServerName host2.example\n");
        Files.writeString(config.resolve("host2.acl"), "version 3.0;\n");
    }

    @Test
    void clctrlListsRemoteInstancesAndCopiesEachLocalConfig() throws Exception
    {
        String body = get("clctrl.jsp?instanceName=https-unknown");
        assertTrue(body.contains("NAME=server0 VALUE=https-node1.example>"), body);
        assertTrue(body.contains("HREF=\"http://node1.example:8888/https-node1.example/bin/index\""), body);
        assertTrue(body.contains("NAME=server2 VALUE=https-shop.node2.example>"), body);
        assertTrue(body.contains("HREF=\"https://node2.example:8443/https-shop.node2.example/bin/index\""), body);
        // Three servers, numbered server0 to server2, match the three REMOTE entries.
        assertTrue(body.contains("NAME=\"CL_NSERVER\" VALUE=\"3\""), body);
        // an unknown instanceName falls back to the first local instance
        assertTrue(body.contains("<OPTION VALUE=\"server.xml\"> server.xml"), body);
        // The fallback instance's file list must not include the second instance's files.
        assertFalse(body.contains("host2.acl"), body);
        assertTrue(body.contains("/https-host1.example\" SELECTED> https-host1.example"), body);
        assertTrue(body.contains("/https-host2.example\" > https-host2.example"), body);
        // The admin server's own instance must not be offered as a source.
        assertFalse(body.contains("https-admserv\""), body);

        // After this one request, copies are expected for both local instances, not only for the
        // one the page shows.
        for (String instance : new String[] {"https-host1.example", "https-host2.example"}) {
            Path config = serverRoot.resolve(instance + "/config");
            List<Path> files;
            try (Stream<Path> list = Files.list(config)) {
                // Only regular files are compared, which leaves out the cluster folder that holds
                // the copies.
                files = list.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (String remote : REMOTE) {
                for (Path file : files) {
                    // remote holds a slash, so it resolves to two nested folders, host and then
                    // instance.
                    Path copy = config.resolve("cluster/" + remote).resolve(file.getFileName());
                    // A missing copy makes readAllBytes throw, and a differing copy fails with the
                    // copy's path as the message.
                    assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(copy), copy.toString());
                }
            }
        }
    }

    @Test
    void clctrlListsTheChosenInstancesFiles() throws Exception
    {
        String body = get("clctrl.jsp?instanceName=https-host2.example");
        assertTrue(body.contains("<OPTION VALUE=\"host2.acl\"> host2.acl"), body);
        assertTrue(body.contains("<OPTION VALUE=\"magnus.conf\"> magnus.conf"), body);
        // The second instance has no server.xml, so its absence shows the list comes from that
        // instance only.
        assertFalse(body.contains("server.xml"), body);
        assertTrue(body.contains("/https-host2.example\" SELECTED> https-host2.example"), body);
        // the source server's address takes the scheme of the request
        assertTrue(body.contains("<OPTION VALUE=\"http://localhost:"), body);
    }

    @Test
    void clmodListsEachServer() throws Exception
    {
        String body = get("clmod.jsp");
        // The page's line breaks are CR LF, so they are spelled out for an exact match. The
        // servers are numbered from 1, and each radio passes scheme, host and port to setAdminURL.
        assertTrue(body.contains("NAME=\"slaveId\" VALUE=1\r\n      onClick='if (this.checked) "
            + "setAdminURL(document.CLMOD_FORM, \"http\", \"node1.example\", \"8888\")'>  node1.example"), body);
        assertTrue(body.contains("VALUE=2\r\n      onClick='if (this.checked) "
            + "setAdminURL(document.CLMOD_FORM, \"https\", \"node2.example\", \"8443\")'>  node2.example"), body);
        // This count is 2 where clctrl.jsp's is 3: two hosts are listed here, though node2 holds
        // two instances.
        assertTrue(body.contains("NAME=CL_NSERVER VALUE=\"2\""), body);
    }

    @Test
    void clremListsEachServer() throws Exception
    {
        String body = get("clrem.jsp");
        // Each checkbox is named by its 1-based position and carries the host as its value.
        assertTrue(body.contains("<INPUT TYPE=CHECKBOX NAME=1 VALUE=node1.example > node1.example"), body);
        assertTrue(body.contains("<INPUT TYPE=CHECKBOX NAME=2 VALUE=node2.example > node2.example"), body);
        assertTrue(body.contains("NAME=CL_NSERVER VALUE=\"2\""), body);
    }

    @Test
    void claddShowsTheAddForm() throws Exception
    {
        String body = get("cladd.jsp");
        assertTrue(body.contains("<FORM NAME=CLADD_FORM METHOD=\"POST\" ACTION=\"admin-app/clusteradd\""), body);
        // Every input of the add form starts empty.
        for (String field : new String[] {"rhost", "port", "userName", "passwd"})
            assertTrue(body.contains("name=\"" + field + "\" value=\"\""), field);
        assertTrue(body.contains("NAME=\"requestType\" VALUE=\"ADD\""), body);
    }

    @Test
    void missingOrEmptyDatabaseGivesTheErrorPage() throws Exception
    {
        Path conf = serverRoot.resolve("https-admserv/config/cluster.conf");
        // The bytes are kept so that finally can put the database back exactly.
        byte[] saved = Files.readAllBytes(conf);
        try {
            // A missing file and a zero-length file must both give the empty-database page. Three
            // pages are checked across the two cases.
            Files.delete(conf);
            assertEmptyDatabase(get("clctrl.jsp"));
            Files.write(conf, new byte[0]);
            assertEmptyDatabase(get("clmod.jsp"));
            assertEmptyDatabase(get("clrem.jsp"));
        } finally {
            Files.write(conf, saved);
        }
    }

    private static void assertEmptyDatabase(String body)
    {
        assertTrue(body.contains("<H3>Cluster Database Empty</H3>"), body);
        // (?s) lets . match line breaks. Any link whose target starts with cladd. passes, whatever
        // follows.
        assertTrue(body.matches("(?s).*<A HREF=\"[^\"]*cladd\\.[^\"]*\">.*"), body);
        // No host from the real database may leak into the error page.
        assertFalse(body.contains("node1.example"), body);
    }
}
