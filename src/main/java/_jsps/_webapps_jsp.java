/*
 * Renders an HTML form that lists each virtual server id with its web application file name and an
 * On/Off enabling select, and posts it to webApps. The service method gets or creates a session
 * bean under its own key and calls init with the docRoot path read in jspInit and the request. It
 * then asks the bean, per id, for the file name and the enabled flag. Values are HTML-escaped
 * before output, and a hidden field returns the server.xml modification time with the form.
 */
package _jsps;

import java.beans.Beans;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _webapps_jsp extends HttpJspBase {


   /**
    * Set once in jspInit from the docRoot context init parameter and read by every request.
    */
   String sRoot;


  public _webapps_jsp( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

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

    out.write("<html>\r\n<head><title>Web Apps Settings </title></head>\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n<TR>\r\n<TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Java Web Apps Settings</B></FONT></TD>\r\n</TR>\r\n</TABLE>\r\n");

	out.write("\r\n\r\n");

    out.write("\r\n");

    out.write("\r\n\r\n");

	out.write("\r\n");

  com.iplanet.iws.admin.beans.WebAppsBean webAppsBean = null;
  // session-scoped bean, created on first use
  synchronized (session) {
    webAppsBean = (com.iplanet.iws.admin.beans.WebAppsBean)
			 pageContext.getAttribute("webAppsPopulate", PageContext.SESSION_SCOPE);
    if (webAppsBean == null){
      try {
        webAppsBean = (com.iplanet.iws.admin.beans.WebAppsBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.WebAppsBean");
      } catch (Exception ex) {
        throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.WebAppsBean");
      }
      pageContext.setAttribute("webAppsPopulate", webAppsBean, PageContext.SESSION_SCOPE);
    }
  }

	out.write("\r\n");

  // Must run before getVsIds and the per-id getters so they read state derived from sRoot and this
  // request.
  webAppsBean.init(sRoot, request);

	out.write(" \r\n<P>\r\n<form method=POST ACTION=\"webApps\">\r\n<table width=50% border=1>\r\n<tr>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nID\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nWeb Apps File\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nWeb Apps State\r\n</B></CENTER></font></tH>\r\n</tr>\r\n");

  String[] vsIds = webAppsBean.getVsIds();
  for (int i =0;i<vsIds.length;i++) {
  

	out.write("\r\n\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
	out.print(escapeHtml(vsIds[i]));

	out.write("\r\n<input TYPE=\"hidden\" NAME=\"id\" SIZE=\"9\" VALUE=\"");
	out.print(escapeHtml(vsIds[i]));
	out.write("\">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"webAppFileName\" SIZE=\"33\" VALUE=\"");
	// Converts the getFileName result to text with String.valueOf before escaping it for the
	// double-quoted value attribute.
	out.print(escapeHtml(String.valueOf(webAppsBean.getFileName(vsIds[i]))));
	out.write("\"> \r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"webAppsEnabling\">\r\n");

    // The boolean from getWebAppsEnabling decides which option carries SELECTED, and true
    // preselects On.
    if (webAppsBean.getWebAppsEnabling(vsIds[i])){  

	out.write("\r\n<option value=\"on\" SELECTED> On \r\n<option value=\"off\" > Off\r\n");

    }
    else {

	out.write("\r\n<option value=\"on\" > On \r\n<option value=\"off\" SELECTED> Off\r\n");

        }

	out.write("\r\n</select>\r\n</FONT></td>\r\n</tr>\r\n");
 } 

	out.write("\r\n</table>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
	out.print(com.iplanet.iws.admin.beans.AdminConfig.getXmlLastModified(sRoot, "server.xml", request) );
	out.write("\r\n\r\n");
		// The footer page is included with token=webapps before the form is closed, so its output
		// lands inside the form.
		pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=webapps");

	out.write("\r\n</form>\r\n</BODY>\r\n</html>\r\n\r\n");

    } catch (Exception ex) {
      // Clears any buffered partial page before handlePageException takes over; the finally block
      // then flushes and releases the page context whether or not an error occurred.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(ex);
    } finally {
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

    /**
     * Uses the same entity replacement as the QoS page: a'b & c becomes a&#39;b &amp; c, and null
     * is returned unchanged.
     */
    private static String escapeHtml(String s) {
      if (s == null)
        return null;
      StringBuffer sb = new StringBuffer(s.length());
      for (int k = 0; k < s.length(); k++) {
        char c = s.charAt(k);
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

    /**
     * The container invokes this at servlet initialisation, before requests, so sRoot is ready for
     * _jspService.
     */
    public void jspInit() {
      sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
    }

}
