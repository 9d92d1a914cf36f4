package com.iplanet.iws.admin.beans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The cluster database, https-admserv/config/cluster.conf: one remote admin server a line,
 * "slaveId protocol host port instance[,instance...]", each looked up by its host.
 */
public class ClusterInfoBean
{
    private String sRoot;
    private Vector servers = new Vector();
    private Hashtable lines = new Hashtable();

    /**
     * Reads the cluster database of sRoot, leaving out this admin server (serverName, port).
     * Returns the number of remote servers, -1 when there is none.
     */
    public int init(String sRoot, String serverName, int port, HttpServletRequest req,
                    HttpServletResponse resp) throws IOException
    {
        this.sRoot = sRoot;
        servers = new Vector();
        lines = new Hashtable();
        File conf = new File(sRoot, "https-admserv/config/cluster.conf");
        if (!conf.isFile())
            return -1;
        BufferedReader in = new BufferedReader(new FileReader(conf));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] words = line.trim().split("\\s+", 5);
                if (words.length < 5 || words[0].startsWith("#"))
                    continue;
                if (words[2].equalsIgnoreCase(serverName) && words[3].equals(String.valueOf(port)))
                    continue;
                servers.add(words[2]);
                lines.put(words[2], words);
            }
        } finally {
            in.close();
        }
        return servers.isEmpty() ? -1 : servers.size();
    }

    /** The hosts of the remote admin servers, in file order. */
    public String[] getServers()
    {
        return (String[]) servers.toArray(new String[servers.size()]);
    }

    /** The field at index of host's line. */
    private String getField(String host, int index)
    {
        return ((String[]) lines.get(host))[index];
    }

    /** The slave id of host's admin server. */
    public String getSlaveId(String host)
    {
        return getField(host, 0);
    }

    /** The protocol of host's admin server, http or https. */
    public String getProtocol(String host)
    {
        return getField(host, 1);
    }

    /** The port of host's admin server. */
    public String getPort(String host)
    {
        return getField(host, 3);
    }

    /** The instances of host's admin server. */
    public String[] getInstance(String host)
    {
        return AdminConfig.split(getField(host, 4));
    }

    /** The local instance folders (https-*) of the server root, https-admserv left out, sorted. */
    public String[] getHostInstance()
    {
        String[] names = new File(sRoot).list();
        Vector found = new Vector();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].startsWith("https-") && !names[i].equals("https-admserv")
                && new File(sRoot, names[i]).isDirectory())
                found.add(names[i]);
        }
        String[] instances = (String[]) found.toArray(new String[found.size()]);
        Arrays.sort(instances);
        return instances;
    }

    /** The names of the files (not folders) in instance's config folder. */
    public String[] getContent(String sRoot, String instance)
    {
        File config = new File(new File(sRoot, instance), "config");
        String[] names = config.list();
        Vector files = new Vector();
        for (int i = 0; names != null && i < names.length; i++) {
            if (new File(config, names[i]).isFile())
                files.add(names[i]);
        }
        return (String[]) files.toArray(new String[files.size()]);
    }

    /** Copies the files names of fromDir into toDir (the copy kept for the remote admin server server). */
    public void copy(String fromDir, String toDir, String[] names, String server) throws IOException
    {
        for (int i = 0; i < names.length; i++)
            Files.copy(new File(fromDir, names[i]).toPath(), new File(toDir, names[i]).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Writes the error page: message and a link to url. */
    public void returnError(String message, String url, HttpServletResponse response) throws IOException
    {
        AdminConfig.returnError(message, url, response);
    }
}
