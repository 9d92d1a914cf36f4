package com.iplanet.iws.admin.beans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * The description file of a group of magnus.conf directives: the resource magnus-group.txt next
 * to this class, one directive a line as name|type|default|description, type "2" for an on/off
 * directive and "1" for a text one; blank lines and lines starting with # are skipped.
 */
public class PropFile
{
    private String[] names = new String[0];
    private String[] types = new String[0];
    private String[] defaults = new String[0];
    private String[] descriptions = new String[0];

    /** Reads the description file of group; an unknown group gives empty lists. */
    public void init(String sRoot, HttpServletRequest req, String group)
    {
        Vector lines = new Vector();
        InputStream file = PropFile.class.getResourceAsStream("magnus-" + group + ".txt");
        if (file != null) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(file, "ISO-8859-1"));
                try {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        if (!line.trim().equals("") && !line.startsWith("#"))
                            lines.add(line.split("\\|", 4));
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the magnus group " + group + ": " + e.getMessage(), e);
            }
        }
        names = new String[lines.size()];
        types = new String[lines.size()];
        defaults = new String[lines.size()];
        descriptions = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            String[] fields = (String[]) lines.get(i);
            names[i] = fields[0].trim();
            types[i] = fields[1].trim();
            defaults[i] = fields[2].trim();
            descriptions[i] = fields[3].trim();
        }
    }

    /** The directive names, in file order. */
    public String[] getNames()
    {
        return names;
    }

    /** Their types: "2" on/off, "1" text. */
    public String[] getTypes()
    {
        return types;
    }

    /** Their descriptions. */
    public String[] getDescription()
    {
        return descriptions;
    }

    /** Their default values ("" when none). */
    public String[] getDefault()
    {
        return defaults;
    }
}
