/*
 * Builds an HTML form, posted to editacl, that lists each virtual server with an edit/delete
 * choice, a popup link to its ACL file page, a database drop-down and a base DN field. Two
 * session-scoped beans, DBSwitch under "dbswitch_conf" and AclBean under "acl_populate", are
 * fetched or created under the session lock, then both are initialised with sRoot and the request
 * before any getter is read. Rows follow the virtual server list, while the user-database id,
 * database and base DN arrays are read at the same index, so each must be at least as long as that
 * list. When getCount returns zero a report line replaces the table; either way the form ends with
 * server.xml's last-modified value and an included help footer.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AclBean;
import com.iplanet.iws.admin.beans.DBSwitch;

import java.beans.Beans;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _pickAclfile_jsp extends HttpJspBase 
{

    /**
     * Value of the docRoot context init parameter, set once in jspInit and shared by every
     * request; it is null when the parameter is not configured, and it is handed to both beans'
     * init and to getXmlLastModified.
     */
    String  sRoot;
    /**
     * Static, so the empty _jspx_init hook runs on the first request served after the class is
     * loaded rather than once per instance.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException 
    {

    }

    public void jspInit() {
        ServletContext context = getServletConfig().getServletContext();
        sRoot = context.getInitParameter("docRoot");
    }

    // Escapes characters that would break out of an HTML attribute value.
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // The buffer starts at the input length and grows as entities are added; for example a"b
        // (3 characters) becomes a&quot;b (8 characters).
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException,  ServletException 
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;

        try {

	    if (_jspx_inited == false) {
	    	_jspx_init();
		_jspx_inited = true;
	    }

            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, join or create the session, an 8192-character
            // buffer and auto-flush; creating the session is what lets the synchronized blocks
            // below lock on it.
            pageContext = _jspxFactory.getPageContext(this, request, response, 
			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

                out.write("<HTML>\r\n<HEAD>\r\n<TITLE></TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>ACL Settings for Virtual Servers</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction pop_up(url) {\r\npopup = window.open(url, 'ssl2edit', 'scrollbars=1,resizable=1,width=500,height=425')\r\n}\r\n</SCRIPT>\r\n\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n\r\n");
            out.write("\r\n\r\n\r\n\r\n");

		DBSwitch dbswitch=null;

		// Locking the session makes the lookup and the create-and-store one step, so two
		// concurrent requests in the same session cannot each build a DBSwitch and overwrite the
		// other's.
		synchronized (session) {
		    dbswitch = (DBSwitch) pageContext.getAttribute("dbswitch_conf", PageContext.SESSION_SCOPE);
		    if (dbswitch == null){
			try{
		           // Beans.instantiate loads the class through this page's class loader; any
		           // failure becomes a ServletException naming the class.
		           dbswitch = (DBSwitch)Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.DBSwitch");
			}catch(Exception exc){

			    throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.DBSwitch");

			}

			pageContext.setAttribute("dbswitch_conf", dbswitch, PageContext.SESSION_SCOPE);
		    }
		}
	    out.write("\r\n");

		AclBean bean=null;

		synchronized (session) {
		    bean = (AclBean) pageContext.getAttribute("acl_populate", PageContext.SESSION_SCOPE);
		    if (bean == null){
			try{
		           bean = (AclBean)Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.AclBean");
			}catch(Exception exc){

			    throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.AclBean");

			}
			pageContext.setAttribute("acl_populate", bean, PageContext.SESSION_SCOPE);
		    }
		}
	    out.write("\r\n\r\n");

		// The session bean is reused across requests but is re-initialised from sRoot and the
		// current request here, and this must come before getVSList, the getUserdb_ getters and
		// getCount are called below.
		bean.init(sRoot, request);

	    out.write("\r\n");

		dbswitch.init(sRoot, request);

	    out.write("\r\n\r\n");

		String[] dbids = dbswitch.get_ids();

	    out.write("\r\n");


	    out.write("\r\n\r\n<form name=EditAclFile method=POST action=editacl>\r\n\r\n\r\n");

		String[] vsIds = bean.getVSList();

	    out.write("\r\n");

		// The row count comes from the virtual server list alone, so an empty list with a nonzero
		// getCount still prints the header row but no data rows.
		int count=vsIds.length;
	    out.write("\r\n\r\n");

		String[] udbids = bean.getUserdb_id();

	    out.write("\r\n");

		String[] udbdbs = bean.getUserdb_database();

	    out.write("\r\n");

		String[] udbbds = bean.getUserdb_basedn();

	    out.write("\r\n");

	    out.write("\r\n\r\n");


	    out.write("\r\n");

		int total_ids=bean.getCount();

	    out.write("\r\n");

		// Echoed back in the hidden covs field; when the parameter is absent escapeHtml returns
		// null and JspWriter.print writes the text null.
		String CLASS_NAME=request.getParameter("CLASS_NAME");

	    out.write("\r\n<input type=hidden name=covs value=\"");
                out.print(escapeHtml(CLASS_NAME));
                out.write("\">\r\n\r\n");

		if (total_ids != 0) {

	    out.write("\r\n\r\n<TABLE border=1 width=50%>\r\n<TR>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nOption\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nID\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\nACL File\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\nDatabase\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\nBase DN\r\n</B></CENTER></font></tH>\r\n</TR>\r\n\r\n");

			for (int i = 0; i < count; i++) {

	    out.write("\r\n<TR>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"option\">\r\n<option value=\"edit\" selected> Edit\r\n<option value=\"delete\"> Delete\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
                out.print(escapeHtml(vsIds[i]));
                out.write("\r\n<input TYPE=\"hidden\" NAME=\"id\" SIZE=\"9\" VALUE=\"");
                out.print(escapeHtml(vsIds[i]));
                out.write("\"> \r\n</FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<a href=\"javascript:pop_up('");
                // The id is URL-encoded as UTF-8 before going into the popup's query string, so an
                // id such as vs 1 is sent as vs+1.
                out.print("aclfile.jsp?id=" + java.net.URLEncoder.encode(vsIds[i], "UTF-8"));
                out.write("')\" > Edit</a>\r\n</TD>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"hidden\" NAME=\"dbid\" VALUE=\"");
                out.print(udbids[i]);
                out.write("\">\r\n<SELECT name=\"database\">\r\n");

				   // One option per database id; the result of isSelected(dbids[k], udbdbs[i]) is
				   // written inside the option tag, so it supplies whatever attribute text marks
				   // the row's current database.
				   for (int k = 0; k < dbids.length; k++) {

	    out.write("\r\n<OPTION value=\"");
                out.print(dbids[k]);
                out.write("\" ");
                out.print(bean.isSelected(dbids[k], udbdbs[i]));
                out.write(">");
                out.print(dbids[k]);

	    out.write("\r\n");

				   }

	    out.write("\r\n</SELECT>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"basedn\" SIZE=\"20\" VALUE=\"");
                out.print(escapeHtml(udbbds[i]));
                out.write("\">\r\n</FONT></td>\r\n</TR>\r\n");

			 }

	    out.write("\r\n\r\n</TABLE>\r\n");

	      } else {

	    out.write("\r\n<center><b><FONT color=#AA0000>REPORT:</FONT> You do not have any ACL files defined\r\n</b></center>\r\n");

	     }

	    // The value returned for server.xml under sRoot is written unquoted into the hidden field
	    // and posted back with the form.
	    out.write("\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
                out.print(com.iplanet.iws.admin.beans.AdminConfig.getXmlLastModified(sRoot, "server.xml", request));
                out.write("\r\n\r\n");

      // The footer page receives token=pickAclfile in its query string to identify which page
      // included it.
      pageContext.include("/https-admserv/bin/admin-app/footer_help.jsp?token=pickAclfile");

	    out.write("\r\n</form>\r\n</html>\r\n");
        } catch (Exception ex) {
            // Buffered output not yet sent is discarded so the page exception handler starts from
            // an empty buffer.
            if (out.getBufferSize() != 0) out.clearBuffer();
            pageContext.handlePageException(ex);
        } finally {
            // Runs on success and on failure: flushes what remains and returns the page context to
            // the factory.
            out.flush();
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}
