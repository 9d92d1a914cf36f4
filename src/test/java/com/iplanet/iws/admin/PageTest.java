package com.iplanet.iws.admin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.apache.jasper.servlet.JasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Serves src/main/webapp, with its own web.xml, at /https-host1.example in an embedded Jetty,
 * docRoot pointing at a fresh copy of server-root/ for each test class.
 */
public abstract class PageTest
{
    protected static Path serverRoot;
    private static Server server;

    @BeforeAll
    static void startServer() throws Exception
    {
        Class.forName(JasperInitializer.class.getName()); // sets the JspFactory the pages use
        serverRoot = Files.createTempDirectory("server-root");
        Path source = Paths.get("server-root");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk gives a directory before its contents, so each directory exists before
            // its files are copied in.
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = serverRoot.resolve(source.relativize(from).toString());
                if (Files.isDirectory(from))
                    Files.createDirectories(to);
                else
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Port 0 lets the system pick a free port; get reads the actual port back from the
        // connector.
        server = new Server(0);
        WebAppContext context = new WebAppContext("src/main/webapp", "/https-host1.example");
        // Classes are found on the test classpath first, so the pages and the tests share one copy
        // of each.
        context.setParentLoaderPriority(true);
        Path override = Files.createTempFile("override-web", ".xml"); // web.xml's own docRoot would win over setInitParameter
        Files.write(override, ("<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\"><context-param>"
            + "<param-name>docRoot</param-name><param-value>" + serverRoot + "</param-value></context-param></web-app>")
            .getBytes(StandardCharsets.UTF_8));
        context.setOverrideDescriptor(override.toString());
        server.setHandler(context);
        server.start();
    }

    @AfterAll
    static void stopServer() throws Exception
    {
        server.stop();
    }

    /** The config folder of the sample instance in this class's server root. */
    protected static Path config()
    {
        return serverRoot.resolve("https-host1.example/config");
    }

    /** Replaces text in a file of the sample instance's config folder. */
    protected static void edit(String file, String from, String to) throws IOException
    {
        Path path = config().resolve(file);
        // ISO-8859-1 maps each byte to one char and back. Bytes outside the replaced text
        // therefore come back unchanged, whatever the file's encoding.
        String text = new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1);
        // Every occurrence is replaced. An absent from leaves the file as it was, with no error.
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Fails unless body holds each of the expected parts. */
    protected static void assertContains(String body, String... expected)
    {
        for (String part : expected) {
            if (!body.contains(part))
                throw new AssertionError("expected <" + part + "> in:\n" + body);
        }
    }

    /** The part of page from the first from up to the next to (to the end when to is null). */
    protected static String between(String page, String from, String to)
    {
        int start = page.indexOf(from);
        if (start == -1)
            throw new AssertionError("expected <" + from + "> in:\n" + page);
        // The search for to starts at from, so a to that occurs only earlier counts as missing.
        int end = to == null ? -1 : page.indexOf(to, start);
        return page.substring(start, end == -1 ? page.length() : end);
    }

    /** The body of a page, e.g. get("vsadmin.jsp?vsid=x&type=status"); fails on an error status. */
    protected static String get(String page) throws IOException
    {
        // The only connector, the one Server(0) created.
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/https-host1.example/vs/" + page).openConnection();
        // Any status other than 200 fails, with the error body in the message.
        if (c.getResponseCode() != 200)
            throw new IOException(page + " answered " + c.getResponseCode() + ": " + read(c.getErrorStream()));
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws IOException
    {
        // getErrorStream may give null when there is no body.
        if (in == null)
            return "";
        try (InputStream body = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            body.transferTo(bytes);
            // One char per byte, so assertions match the page's bytes whatever charset it
            // declares.
            return bytes.toString(StandardCharsets.ISO_8859_1);
        }
    }
}
