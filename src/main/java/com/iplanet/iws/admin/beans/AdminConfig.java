package com.iplanet.iws.admin.beans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The helpers the beans share: where an instance's configuration lives, server.xml read as a DOM
 * tree, magnus.conf read as directives, and the error page.
 */
public class AdminConfig
{
    /**
     * Matches name="value" pairs; a backslash escapes the next character, so \" does not end the
     * value. Group 1 is the name, group 2 the value with its escapes still in.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w.-]+)=\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** The config folder of the instance the request is for: sRoot/instance/config. */
    static File getConfigDir(String sRoot, HttpServletRequest req)
    {
        // substring(1) drops the leading "/" of the context path, so "/https-host1.example" gives
        // sRoot/https-host1.example/config. The context path must not be empty.
        return new File(new File(sRoot, req.getContextPath().substring(1)), "config");
    }

    /** The modification time of a file of the instance's config folder, in ms. */
    public static long getXmlLastModified(String sRoot, String file, HttpServletRequest req)
    {
        // File.lastModified gives 0 when the file does not exist.
        return new File(getConfigDir(sRoot, req), file).lastModified();
    }

    /** The root element (SERVER) of the instance's server.xml. */
    static Element getServer(String sRoot, HttpServletRequest req)
    {
        // server.xml is parsed again on every call, so each caller sees the file as it is now. Any
        // read or parse failure becomes an unchecked IllegalStateException.
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(getConfigDir(sRoot, req), "server.xml")).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read server.xml: " + e.getMessage(), e);
        }
    }

    /** The child elements of parent with the given tag, in document order. */
    static Element[] getChildren(Element parent, String tag)
    {
        Vector found = new Vector();
        // Only direct children are walked, not deeper descendants; text and comment nodes are
        // skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag))
                found.add(n);
        }
        return (Element[]) found.toArray(new Element[found.size()]);
    }

    /** The first child of parent with that tag, or null. */
    static Element getChild(Element parent, String tag)
    {
        Element[] children = getChildren(parent, tag);
        return children.length > 0 ? children[0] : null;
    }

    /** The child of parent with that tag and id, or null. */
    static Element getChild(Element parent, String tag, String id)
    {
        Element[] children = getChildren(parent, tag);
        for (int i = 0; i < children.length; i++) {
            // DOM getAttribute gives "" for a missing attribute, so an id of "" matches the first
            // child that has no id.
            if (children[i].getAttribute("id").equals(id))
                return children[i];
        }
        return null;
    }

    /** An attribute of element's child tag; "" when either is missing. */
    static String getChildAttribute(Element element, String tag, String name)
    {
        // A null element gives "" instead of failing.
        Element child = element == null ? null : getChild(element, tag);
        return child == null ? "" : child.getAttribute(name);
    }

    /** A QOSPARAMS value of element; the on/off switches read "off" when unset. */
    static String getQos(Element element, String name)
    {
        String value = getChildAttribute(element, "QOSPARAMS", name);
        // Only names starting with "enforce" default to "off"; any other unset value stays "".
        if (value.equals("") && name.startsWith("enforce"))
            return "off";
        return value;
    }

    /** The QOSPARAMS value of each element. */
    static String[] getQos(Element[] elements, String name)
    {
        String[] values = new String[elements.length];
        for (int i = 0; i < elements.length; i++)
            values[i] = getQos(elements[i], name);
        return values;
    }

    /** The named attribute of each element. */
    static String[] getAttributes(Element[] elements, String name)
    {
        String[] values = new String[elements.length];
        for (int i = 0; i < elements.length; i++)
            values[i] = elements[i].getAttribute(name);
        return values;
    }

    /** The id attributes of the elements. */
    static String[] getIds(Element[] elements)
    {
        return getAttributes(elements, "id");
    }

    /** The named attribute of the element with that id; "" when there is none. */
    static String getAttribute(Element[] elements, String id, String name)
    {
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getAttribute("id").equals(id))
                return elements[i].getAttribute(name);
        }
        return "";
    }

    /** The VS elements of the class named className, or of every class when it is null. */
    static Element[] getVSElements(Element server, String className)
    {
        Vector found = new Vector();
        Element[] classes = getChildren(server, "VSCLASS");
        for (int i = 0; i < classes.length; i++) {
            // With a null className every class counts. The result follows class order, then VS
            // order within each class.
            if (className == null || classes[i].getAttribute("id").equals(className))
                found.addAll(java.util.Arrays.asList(getChildren(classes[i], "VS")));
        }
        return (Element[]) found.toArray(new Element[found.size()]);
    }

    /** The VS element with that id in any class, or null. */
    static Element getVSElement(Element server, String vsid)
    {
        Element[] all = getVSElements(server, null);
        for (int i = 0; i < all.length; i++) {
            if (all[i].getAttribute("id").equals(vsid))
                return all[i];
        }
        return null;
    }

    /** A comma list as an array; an empty one for "". */
    static String[] split(String list)
    {
        // Commas and the spaces around them separate items: " a , b " gives {"a", "b"}. Trailing
        // empty items are dropped by String.split, so "a," gives {"a"}.
        return list.trim().equals("") ? new String[0] : list.trim().split("\\s*,\\s*");
    }

    /**
     * The instance's magnus.conf: each "Directive value" line as name to value, and each
     * attribute of an Init line as fn.attribute (flex-init.format.access) to its value.
     */
    static Properties getMagnus(String sRoot, HttpServletRequest req)
    {
        Properties magnus = new Properties();
        try {
            BufferedReader in = new BufferedReader(new FileReader(new File(getConfigDir(sRoot, req), "magnus.conf")));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    line = line.trim();
                    // Only lines whose first non-blank character is # count as comments.
                    if (line.equals("") || line.startsWith("#"))
                        continue;
                    // Splits at the first whitespace run only: "ServerName host2.example" maps
                    // ServerName to host2.example. A directive with no value maps to "".
                    String[] words = line.split("\\s+", 2);
                    String value = words.length > 1 ? words[1] : "";
                    if (!words[0].equals("Init")) {
                        // A directive that appears twice keeps its last value.
                        magnus.setProperty(words[0], value);
                        continue;
                    }
                    // The attributes are collected before naming the keys, so fn may stand
                    // anywhere on the line. fn itself is also stored, as fn.fn.
                    Properties init = new Properties();
                    Matcher m = ATTRIBUTE.matcher(value);
                    while (m.find())
                        init.setProperty(m.group(1), m.group(2).replace("\\\"", "\""));
                    // An Init line without fn gives keys of the form ".name". Two Init lines with
                    // the same fn share keys, and the later line wins.
                    String fn = init.getProperty("fn", "");
                    for (Object name : init.keySet())
                        magnus.setProperty(fn + "." + name, init.getProperty((String) name));
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read magnus.conf: " + e.getMessage(), e);
        }
        return magnus;
    }

    /**
     * The root of the NameTrans fn="document-root" line in the objectfile of the class named
     * className (such as $docroot); "" for an unknown class.
     */
    public static String getDocroot(String sRoot, String className, HttpServletRequest req)
    {
        // A null className returns "" without reading server.xml.
        Element vsClass = className == null ? null : getChild(getServer(sRoot, req), "VSCLASS", className);
        return vsClass == null ? "" : getDocroot(sRoot, vsClass, req);
    }

    /** The root of the NameTrans fn="document-root" line in vsClass's objectfile; "" when none. */
    static String getDocroot(String sRoot, Element vsClass, HttpServletRequest req)
    {
        try {
            // The objectfile attribute is resolved against the instance's config folder.
            BufferedReader in = new BufferedReader(new FileReader(new File(getConfigDir(sRoot, req), vsClass.getAttribute("objectfile"))));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // The line must start with NameTrans and hold fn="document-root" in double
                    // quotes. The first such line with a root attribute wins. The root comes back
                    // raw, so a variable such as $docroot stays unresolved.
                    if (line.trim().startsWith("NameTrans") && line.contains("fn=\"document-root\"")) {
                        Matcher m = ATTRIBUTE.matcher(line);
                        while (m.find()) {
                            if (m.group(1).equals("root"))
                                return m.group(2);
                        }
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + vsClass.getAttribute("objectfile") + ": " + e.getMessage(), e);
        }
        return "";
    }

    /** "SELECTED" when a equals b, else "". */
    static String isSelected(String a, String b)
    {
        // A null a always gives "".
        return a != null && a.equals(b) ? "SELECTED" : "";
    }

    /** s with the characters that end HTML text or a quoted attribute value as entities; null stays null. */
    public static String escapeHtml(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // Both quote kinds are escaped, so the result can go inside single- or
                // double-quoted attributes.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Writes a short HTML page showing message and a link to url. */
    static void returnError(String message, String url, HttpServletResponse response) throws IOException
    {
        // The content type is set before getWriter, since the writer's encoding is fixed when it
        // is obtained.
        response.setContentType("text/html;charset=ISO-8859-1");
        PrintWriter out = response.getWriter();
        out.println("<HTML><HEAD><TITLE>Error</TITLE></HEAD>");
        out.println("<BODY BGCOLOR=\"#ffffff\"><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
        // message and url are written without escaping, so callers escape them beforehand where
        // needed.
        out.println("<H3>" + message + "</H3>");
        out.println("<A HREF=\"" + url + "\">Continue</A>");
        out.println("</FONT></BODY></HTML>");
        out.flush();
    }
}
