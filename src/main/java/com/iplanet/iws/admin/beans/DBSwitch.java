/*
 * Reads the server root's userdb/dbswitch.conf at init into two parallel lists, ids and URLs, so
 * get_ids and get_dbs must follow init and their arrays match index by index; a missing file makes
 * init throw.
 */
package com.iplanet.iws.admin.beans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/** The user directories of the server root's userdb/dbswitch.conf ("directory id url" lines). */
public class DBSwitch
{
    private Vector ids;
    private Vector dbs;

    public void init(String sRoot, HttpServletRequest req) throws IOException
    {
        // New lists on each init, so a second call replaces the first call's entries instead of
        // appending to them.
        ids = new Vector();
        dbs = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(new File(sRoot, "userdb/dbswitch.conf")));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] words = line.trim().split("\\s+");
                // A blank line trims and splits to one empty word and is skipped; fields past the
                // third are ignored.
                if (words.length >= 3 && words[0].equals("directory")) {
                    ids.add(words[1]);
                    dbs.add(words[2]);
                }
            }
        } finally {
            in.close();
        }
    }

    public String[] get_ids()
    {
        return LSInfoBean.getNodeArrayFromVector(ids);
    }

    /** The directory URLs, in get_ids order. */
    public String[] get_dbs()
    {
        return LSInfoBean.getNodeArrayFromVector(dbs);
    }
}
