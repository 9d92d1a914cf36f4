/*
 * Builds a form, posted to editmime, with one row per virtual server holding its id and a
 * drop-down of every known MIME type. A MimeBean ("mime_populate") and a VSInfoBean ("vs_info")
 * are kept in the session and created under the session lock on first use. The MimeBean is
 * initialised once per request and supplies the server list plus two parallel arrays of MIME type
 * names and ids. The single VSInfoBean is re-initialised for each row to read that server's
 * current MIME setting. The form closes with server.xml's last-modified value and an included help
 * footer.
 */
package _jsps;

import com.iplanet.iws.admin.beans.MimeBean;
import com.iplanet.iws.admin.beans.VSInfoBean;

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

public class _pickMimetype_jsp extends HttpJspBase 
{

    /**
     * The docRoot context init parameter from jspInit, passed to both beans and to
     * getXmlLastModified.
     */
    String  sRoot;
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
        // Null passes through unchanged, and printing it writes the text null, as happens for a
        // missing CLASS_NAME.
        if (s == null) {
            return null;
        }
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
            pageContext = _jspxFactory.getPageContext(this, request, response, 
			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

                out.write("<HTML>\r\n<HEAD>\r\n<TITLE></TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Select MIME Types for the Virtual Servers</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n\r\n");

		MimeBean bean=null;

		// Lookup and creation share one lock on the session, so one request's new MimeBean is not
		// overwritten by another's.
		synchronized (session) {
		    bean = (MimeBean) pageContext.getAttribute("mime_populate", PageContext.SESSION_SCOPE);
		    if (bean == null){
			try{
		           bean = (MimeBean)Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.MimeBean");
			}catch(Exception exc){
			    throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.MimeBean");
			}
			pageContext.setAttribute("mime_populate", bean, PageContext.SESSION_SCOPE);
		    }
		}

	    out.write("\r\n");

		VSInfoBean vsinfobean=null;

		synchronized (session) {
		    vsinfobean = (VSInfoBean) pageContext.getAttribute("vs_info", PageContext.SESSION_SCOPE);
		    if (vsinfobean == null){
			try{
		           vsinfobean = (VSInfoBean)Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSInfoBean");
			}catch(Exception exc){
			    throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.VSInfoBean");
			}
			pageContext.setAttribute("vs_info", vsinfobean, PageContext.SESSION_SCOPE);
		    }
		}

                out.write("\r\n\r\n");

		// This must run before getVSList, getAllMimeTypes and getAllMimeIds; only the MimeBean is
		// initialised here, while the VSInfoBean is initialised inside the row loop.
		bean.init(sRoot, request);

	    out.write("\r\n\r\n<form name=EditMimeType method=POST action=editmime>\r\n\r\n");

		String[] vsIds = bean.getVSList();

	    out.write("\r\n");

		int count=vsIds.length;
	    out.write("\r\n");


	    out.write("\r\n");

		String[] allmimes = bean.getAllMimeTypes();

	    out.write("\r\n");

		// Read at the same index as allmimes, whose length bounds the option loop, so this array
		// must be at least as long.
		String[] allmimeids = bean.getAllMimeIds();

	    out.write("\r\n");

		int total_mimes=allmimes.length;

	    out.write("\r\n");

		String CLASS_NAME=request.getParameter("CLASS_NAME");

	    out.write("\r\n<input type=hidden name=covs value=\"");
                out.print(escapeHtml(CLASS_NAME));
                out.write("\">\r\n\r\n<TABLE border=1 width=50%>\r\n<TR>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nID\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\nMIME Type\r\n</B></CENTER></font></tH>\r\n</TR>\r\n\r\n");

			for (int i = 0; i < count; i++) {

	    out.write("\r\n");

				// The one session VSInfoBean is reset to vsIds[i] here, so getMime must be read
				// after this call and before the next iteration overwrites it.
				vsinfobean.init(sRoot, request, vsIds[i]);

	    out.write("\r\n");

				String mime = vsinfobean.getMime();

	    out.write("\r\n<TR>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
                out.print(escapeHtml(vsIds[i]));
                out.write("\r\n<input TYPE=\"hidden\" NAME=\"id\" SIZE=\"9\" VALUE=\"");
                out.print(escapeHtml(vsIds[i]));
                out.write("\"> \r\n</FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT NAME=\"mime\">\r\n");

				  // Each option's value and label are the MIME type name, while isSelected
				  // compares the server's current setting with the matching id allmimeids[j]; its
				  // result is written inside the option tag.
				  for (int j = 0; j < total_mimes; j++) {

	    out.write("\r\n<option value=\"");
                out.print(allmimes[j]);
                out.write("\" ");
                out.print(bean.isSelected(mime, allmimeids[j]));
                out.write("> ");
                out.print(allmimes[j]);

	    out.write("\r\n");

				  }

	    out.write("\r\n</select>\r\n</TD>\r\n</TR>\r\n");

			}

	    // The last-modified value is printed without quotes as the hidden field's value and
	    // returns with the form post.
	    out.write("\r\n\r\n</TABLE>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
                out.print(com.iplanet.iws.admin.beans.AdminConfig.getXmlLastModified(sRoot, "server.xml", request));
                out.write("\r\n\r\n");

      // The footer is included by a path relative to this page, with token=pickMimetype in its
      // query string.
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=pickMimetype");

	    out.write("\r\n</form>\r\n</html>\r\n");
        } catch (Exception ex) {
            // Discards unsent output before passing the exception to the page context's handler.
            if (out.getBufferSize() != 0) out.clearBuffer();
            pageContext.handlePageException(ex);
        } finally {
            // Runs after success or failure to flush remaining output and give the page context
            // back to the factory.
            out.flush();
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}
