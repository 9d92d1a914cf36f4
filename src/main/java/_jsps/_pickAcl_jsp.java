/*
 * Shows a form with a single drop-down of ACL file names, submitted by GET to aclinput under the
 * parameter acl. An AclBean held in the HTTP session is created on first use, re-initialised on
 * each request with sRoot and the request, and then asked for the file list. Each name is escaped
 * and used both as the option value and as its label, and the shared help footer is included
 * before the form closes.
 */
package _jsps;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _pickAcl_jsp extends HttpJspBase {


            /**
             * Read from the docRoot context init parameter in jspInit and handed to pick_acl.init
             * on every request.
             */
            String sRoot;

  public _pickAcl_jsp( ) {
  }

  /**
   * Guards the one-time call to the empty _jspx_init hook, shared by every instance of the page.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Session required (true) because the bean lives in session scope; 8192-character buffer
      // with auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<HTML>\r\n<HEAD>\r\n<TITLE></TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Pick ACL file </B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

com.iplanet.iws.admin.beans.AclBean pick_acl = null;
// Synchronising on the session keeps check-then-create atomic, so concurrent requests in one
// session share a single AclBean.
synchronized (session) {
  pick_acl = (com.iplanet.iws.admin.beans.AclBean) pageContext.getAttribute("pick_acl", PageContext.SESSION_SCOPE);
  if (pick_acl == null){
    try {
      pick_acl = (com.iplanet.iws.admin.beans.AclBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.AclBean");
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.AclBean");
    } // end of try-catch
    pageContext.setAttribute("pick_acl", pick_acl, PageContext.SESSION_SCOPE);
  } // end of if
} // end of synchronized

      out.write("\r\n\r\n");
      // init runs on every request before getAllAclFiles, so the list is produced for this request
      // rather than reused from an earlier one.
      pick_acl.init(sRoot,request);
      out.write("\r\n\r\n<form method=GET action=aclinput>\r\n\r\n");

String allAclFiles[]=pick_acl.getAllAclFiles();

      out.write("\r\n");

// An empty array yields a select with no options.
int aclLength=allAclFiles.length;

      out.write("\r\n\r\n<TABLE>\r\n<TR>\r\n<TR>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT NAME=\"acl\">\r\n");

for(int i=0;i<aclLength;i++)
  {

      out.write("\r\n<option value=\"");
      // Escaping keeps a quote in a file name from ending the value attribute early.
      out.print(escapeHtml(allAclFiles[i]));
      out.write("\"> ");
      out.print(escapeHtml(allAclFiles[i]));
      out.write("\r\n</UL>\r\n");

}

      out.write("\r\n</select>\r\n</TD>\r\n</TR>\r\n</TABLE>\r\n");
      //  include file
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=pickAcl");
      out.write("\r\n\r\n</form>\r\n</html>\r\n");
    } catch (Exception ex) {
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      // Clears buffered output first so error handling does not follow a half-written page.
      pageContext.handlePageException(ex);
    }
    finally {
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

public void jspInit() {
  sRoot = this.getServletConfig().getServletContext().getInitParameter("docRoot");
}

/**
 * Same entity escaping as the editor page: &, <, >, " and ' become entities, and null input
 * returns null.
 */
private static String escapeHtml(String s) {
  if (s == null) {
    return null;
  }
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

}
