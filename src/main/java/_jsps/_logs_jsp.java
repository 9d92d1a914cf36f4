/*
 * Draws the logging-settings table for virtual servers: one row per virtual server id from
 * DocRootBean, each with editable access-log and error-log paths. DocRootBean, LogsBean and
 * VSInfoBean live in the session, are created on first use, and are initialised with the docRoot
 * path that jspInit stores in sRoot. A single VSInfoBean is re-initialised for each row before its
 * log paths are read. Each row posts its id with Option=edit to "logs", and also offers a link
 * that requests Option=delete with empty log fields. A hidden server.xml modification value and a
 * shared footer end the form.
 */
package _jsps;

import com.iplanet.iws.admin.beans.DocRootBean;
import com.iplanet.iws.admin.beans.LogsBean;
import com.iplanet.iws.admin.beans.VSInfoBean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _logs_jsp extends HttpJspBase {

  /**
   * Read once in jspInit from the "docRoot" context init parameter and given to each bean init.
   */
  String sRoot;

  /**
   * Static, so _jspx_init runs once for the first request this class serves.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  // Escapes text for use inside a quoted HTML attribute value; null stays null.
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    // The buffer starts at the input length and grows as entities expand; for example, a quote
    // becomes the six characters &quot;.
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
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page, a session, an 8192-byte buffer and auto-flush; the buffer is what the catch
      // block can clear.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("<html>\r\n<head><title>Logging Settings </title></head>\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n<TR>\r\n<TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Logging Settings for Virtual Servers</B></FONT></TD>\r\n</TR>\r\n</TABLE>\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
 DocRootBean doc_bean = null;
 // Locking the session stops concurrent requests in one session from storing two different beans
 // under the same name.
 synchronized (session) {
	doc_bean = (DocRootBean)pageContext.getAttribute("doc_bean", PageContext.SESSION_SCOPE);
	if (doc_bean == null ){
		try {
			doc_bean = (DocRootBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.DocRootBean");
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.DocRootBean");
		}
		pageContext.setAttribute("doc_bean", doc_bean, PageContext.SESSION_SCOPE);
	}
}
      out.write("\r\n");
 LogsBean log_bean = null;
 synchronized (session) {
	log_bean = (LogsBean)pageContext.getAttribute("log_bean", PageContext.SESSION_SCOPE);
	if (log_bean == null ){
		try {
			log_bean = (LogsBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.LogsBean");
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.LogsBean");
		}
		pageContext.setAttribute("log_bean", log_bean, PageContext.SESSION_SCOPE);
	}
}
      out.write("\r\n");
 VSInfoBean vs_bean = null;
 synchronized (session) {
	vs_bean = (VSInfoBean)pageContext.getAttribute("vs_bean", PageContext.SESSION_SCOPE);
	if (vs_bean == null ){
		try {
			vs_bean = (VSInfoBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSInfoBean");
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.VSInfoBean");
		}
		pageContext.setAttribute("vs_bean", vs_bean, PageContext.SESSION_SCOPE);
	}
}
      out.write("\r\n");
 // Both beans are initialised before doc_bean is asked for ids.
 doc_bean.init(sRoot, request);
 log_bean.init(sRoot, request);
      out.write(" \r\n<P>\r\n<form method=POST ACTION=\"logs\">\r\n<table width=50% border=1>\r\n<tr>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nID\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nAccess Log\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nError Log\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nDefault\r\n</B></CENTER></font></tH>\r\n</tr>\r\n");

	// If this returns no ids, the table keeps only its header row.
	String vsIds[] = doc_bean.getVsIds();
	for( int i=0; i<vsIds.length;i++) {
		// vs_bean is one shared instance, so its log paths must be printed before the next
		// iteration re-initialises it for another id.
		vs_bean.init(sRoot,request,vsIds[i]);
      out.write("\r\n\r\n\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
      out.print(escapeHtml(vsIds[i]));
      // Every row adds its own hidden id and Option fields. Forms submit fields in document order,
      // so the nth id pairs by position with the nth accesslog and errorlog values.
      out.write("\r\n<input TYPE=\"hidden\" NAME=\"id\" SIZE=\"9\" VALUE=\"");
      out.print(escapeHtml(vsIds[i]));
      out.write("\">\r\n<input TYPE=\"hidden\" NAME=\"Option\" SIZE=\"9\" VALUE=edit>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"accesslog\" SIZE=\"40\" VALUE=\"");
      // If the getter returns null, escapeHtml passes the null through and JspWriter.print writes
      // the text "null" into the field.
      out.print(escapeHtml(vs_bean.getAccesslog()));
      out.write("\"> \r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"errorlog\" SIZE=\"40\" VALUE=\"");
      out.print(escapeHtml(vs_bean.getErrorlog()));
      out.write("\"> \r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<a href =\"logs?id=");
      // The id is HTML-escaped for the attribute; the rest of the query is fixed, asking for
      // Option=delete with blank accesslog and errorlog.
      out.print(escapeHtml(vsIds[i]));
      out.write("&Option=delete&accesslog=&errorlog=\">Default</a>\r\n</FONT></td>\r\n</tr>\r\n");
	}
      // This posts back the server.xml modification value as it was read when the table was drawn.
      out.write("\r\n</table>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
      out.print(com.iplanet.iws.admin.beans.AdminConfig.getXmlLastModified(sRoot,"server.xml",request));
      out.write("\r\n\r\n");
      // The include flushes buffered output first, so an error after this point cannot clear what
      // has already been sent.
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=logs");
      out.write("\r\n</form>\r\n</BODY>\r\n</html>\r\n\r\n");
    } catch (Exception e) {
      // Buffered output is cleared so the error handling does not follow a partial table.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(e);
    } finally {
      // This runs on success and on error alike, so the page context is always released.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

 /**
  * Runs once at servlet start, so every request sees the same sRoot.
  */
 public void jspInit()
 {
 sRoot = getServletConfig().getServletContext().
	getInitParameter("docRoot");
 }
}
