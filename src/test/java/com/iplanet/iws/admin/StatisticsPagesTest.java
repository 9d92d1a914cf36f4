/*
 * Exercises the monitoring pages against an HTTP server started on loopback, which serves whatever
 * XML the static document field holds at the moment of each request. serveStats loads the stats
 * file, starts that server on a port the system picks, and calls edit on server.xml to replace the
 * 8088 port attribute with the live one; stopStats shuts the server down after every test has run.
 * Most tests go through check, which compares the page's selector options and its tag-stripped
 * text. Tests that change the served data reassign document and put it back in finally, so later
 * tests see the original figures.
 */
package com.iplanet.iws.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The monitoring pages, reading the stand-in stats document (stubs/monitored-server) served on
 * loopback at the port written into the copy's first listen socket.
 */
class StatisticsPagesTest extends PageTest
{
    /**
     * Group 1 captures the option value and group 2 the optional SELECTED; the space before it is
     * required, so an unselected option must be written as value="x" > to match at all.
     */
    private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]*)\" (SELECTED)?>");
    /**
     * The five monitoring pages, walked together by the poll-interval and error-page tests.
     */
    private static final String[] PAGES = {
        "connectionStats.jsp", "dnsStats.jsp", "keepAliveStats.jsp", "cacheStats.jsp", "virtualServerStats.jsp"
    };
    /**
     * One server shared by every test in the class, created before any of them runs.
     */
    private static HttpServer monitored;
    /**
     * Written on the test thread and read by the handler on the server's own thread, so volatile
     * makes each swap visible to the next request.
     */
    private static volatile String document;

    @BeforeAll
    static void serveStats() throws IOException
    {
        document = Files.readString(Paths.get("stubs/monitored-server/stats-xml/iwsstats.xml"));
        // Port 0 lets the system choose a free port, and backlog 0 asks for the system default.
        monitored = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        monitored.createContext("/stats-xml/iwsstats.xml", exchange -> {
            // The body is rebuilt on every request from the current document, so a swapped
            // document takes effect without restarting the server.
            byte[] body = document.getBytes(StandardCharsets.UTF_8);
            // Sending the exact length up front gives a fixed-length response whose size matches
            // the bytes written below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        monitored.start();
        // Runs after start so that getAddress reports the bound port; the arguments are
        // port="8088" as the text to find and the live port as its replacement.
        edit("server.xml", port(8088), port(monitored.getAddress().getPort()));
    }

    @AfterAll
    static void stopStats()
    {
        monitored.stop(0);
    }

    /** The port attribute of the monitored server's listen socket, as written into server.xml. */
    private static String port(int port)
    {
        // For example, port(8088) yields port="8088", quotes included.
        return "port=\"" + port + "\"";
    }

    /**
     * Gets the page; checks its selector (the options, the selected one marked "*") and that
     * its text, tags left out, holds each of rows.
     */
    private static void check(String page, String options, String... rows) throws IOException
    {
        String body = get(page);
        StringBuilder found = new StringBuilder();
        // Joins the options with spaces and marks the selected one, so All SELECTED, 4101, 4102
        // becomes "All* 4101 4102".
        for (Matcher m = OPTION.matcher(body); m.find(); )
            found.append(found.length() > 0 ? " " : "").append(m.group(1)).append(m.group(2) != null ? "*" : "");
        assertEquals(options, found.toString(), page);
        // Each tag becomes a space and runs of whitespace collapse to one, so a value set apart by
        // markup reads as "Connections: 400 "; the trailing space in each expected row keeps 400
        // from matching 4000.
        String text = body.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        assertContains(text, rows);
        // Any "null" in the text fails the test, since it would mean a value was printed without
        // being set.
        assertFalse(text.contains("null"), page);
    }

    @Test
    void connectionStats() throws IOException
    {
        check("connectionStats.jsp?pid=All", "All* 4101 4102", "Number Of Connections: 400 ",
            "Maximum Number Of Queued Connections: 4096 ", "Peak Number Of Queued Connections: 32 ",
            "Current Number Of Queued Connections: 8 ", "Number Of Processes: 2 ");
        check("connectionStats.jsp?pid=4102", "All 4101 4102*", "Number Of Connections: 100 ",
            "Maximum Number Of Queued Connections: 4096 ", "Peak Number Of Queued Connections: 12 ",
            "Current Number Of Queued Connections: 3 ");
    }

    @Test
    void dnsStats() throws IOException
    {
        check("dnsStats.jsp?pid=All", "All* 4101 4102", "Entries: 1024 ", "Processes: 2 ",
            "Cache Hits 80% 120 ", "Cache Misses 20% 30 ");
        check("dnsStats.jsp?pid=4102", "All 4101 4102*", "Entries: 1024 ", "Cache Hits 90% 45 ", "Cache Misses 10% 5 ");
    }

    @Test
    void keepAliveStats() throws IOException
    {
        check("keepAliveStats.jsp?pid=All", "All* 4101 4102", "Connections: 256 ", "Timeout: 30 ", "Processes: 2 ",
            "Hits 50% 100 ", "Flushes 20% 40 ", "Refusals 20% 40 ", "Timeouts 10% 20 ");
        check("keepAliveStats.jsp?pid=4102", "All 4101 4102*", "Connections: 256 ", "Timeout: 30 ",
            "Hits 30% 30 ", "Flushes 30% 30 ", "Refusals 30% 30 ", "Timeouts 10% 10 ");
    }

    @Test
    void cacheStats() throws IOException
    {
        check("cacheStats.jsp?pid=All", "All* 4101 4102", "(seconds): 30 ", "Heap Cache Size: 10485760 ",
            "Map Size: 20971520 ", "Processes: 2 ", "Category Percent Total Bar Graph Hits 40% 160 ", "Misses 15% 60 ",
            "Info Hits 20% 80 ", "Info Misses 5% 20 ", "Content Hits 10% 40 ", "Content Misses 10% 40 ");
        check("cacheStats.jsp?pid=4102", "All 4101 4102*", "(seconds): 30 ", "Graph Hits 30% 60 ", "Misses 20% 40 ",
            "Info Hits 20% 40 ", "Info Misses 5% 10 ", "Content Hits 10% 20 ", "Content Misses 15% 30 ");
    }

    @Test
    void virtualServerStats() throws IOException
    {
        String vs = "https-host1.example intranet.host1.example secure.host1.example archive.host1.example";
        check("virtualServerStats.jsp?vsname=All", "All* " + vs, "Requests: 200 ", "Received: 42000 ", "Sent: 950000 ",
            "Virtual Servers: 4 ", "2xx 60% 120 ", "3xx 20% 40 ", "4xx 10% 20 ", "5xx 5% 10 ", "Other 5% 10 ");
        check("virtualServerStats.jsp?vsname=intranet.host1.example",
            "All " + vs.replace("intranet.host1.example", "intranet.host1.example*"),
            "Requests: 50 ", "Received: 10000 ", "Sent: 250000 ",
            "2xx 60% 30 ", "3xx 20% 10 ", "4xx 10% 5 ", "5xx 10% 5 ", "Other 0% 0 ");
        // no requests: every share 0%
        check("virtualServerStats.jsp?vsname=archive.host1.example", "All " + vs + "*",
            "Requests: 0 ", "2xx 0% 0 ", "Other 0% 0 ");
    }

    @Test
    void pollIntervalIsADelayOnly() throws IOException
    {
        for (String page : PAGES) {
            assertContains(get(page + "?pollInterval=30"), "<meta http-equiv=\"Refresh\" Content=\"30\">", "loc += \"&pollInterval=30\";");
            // A pollInterval carrying ";url=" must not yield a refresh tag or a redirect target on
            // any of the pages.
            String body = get(page + "?pollInterval=30;url=" + page);
            assertFalse(body.contains("Refresh") || body.contains("url="), page + ": " + body);
        }
        // %20%26%20 decodes to "4101 & 4102", and the heading must show the ampersand escaped as
        // &amp;.
        assertContains(get("keepAliveStats.jsp?pid=4101%20%26%204102"), "For Process 4101 &amp; 4102</B>");
    }

    @Test
    void byteCountsBeyondTheIntRange() throws IOException
    {
        String small = document;
        // The two byte counts rise to 3000000000 and 2000000000; the remaining 200000 from the
        // 950000 total stays as it was, so Sent must read 5000200000, which is more than an int
        // can hold.
        document = small.replace("countBytesTransmitted=\"500000\"", "countBytesTransmitted=\"3000000000\"")
            .replace("countBytesTransmitted=\"250000\"", "countBytesTransmitted=\"2000000000\"");
        try {
            assertContains(get("virtualServerStats.jsp?vsname=All").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " "),
                "Sent: 5000200000 ");
        } finally {
            document = small;
        }
    }

    @Test
    void noServerListening() throws IOException
    {
        int port;
        // The socket is bound and then closed at once, leaving a port number on which nothing is
        // listening.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        String live = port(monitored.getAddress().getPort());
        edit("server.xml", live, port(port));
        try {
            assertErrorPages();
        } finally {
            // Puts the live port back so later tests reach the server again.
            edit("server.xml", port(port), live);
        }
    }

    @Test
    void statsDisabled() throws IOException
    {
        String enabled = document;
        // Stats turned off in the served document must lead to the same error pages as an
        // unreachable server.
        document = enabled.replace("<stats enabled=\"1\">", "<stats enabled=\"0\">");
        try {
            assertErrorPages();
        } finally {
            document = enabled;
        }
    }

    /**
     * Both failure cases require the "could not get statistics" message, in any letter case, and
     * no selector on any page.
     */
    private static void assertErrorPages() throws IOException
    {
        for (String page : PAGES) {
            String body = get(page);
            assertTrue(body.toLowerCase().contains("could not get statistics"), page + ": " + body);
            assertFalse(body.contains("<option"), page);
        }
    }
}
