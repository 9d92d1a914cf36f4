/*
 * Renders a form that lists each virtual server id with an editable document root and posts back
 * to docroot. A session-scoped bean is reused across requests in the same session and
 * re-initialised each time with sRoot (set from the docRoot context parameter in jspInit) and the
 * request. The bean is then queried for the ids and for each id's file name. Client-side script
 * checks the document roots before submit. A hidden LAST_MODIFIED_TIME field carries the
 * server.xml modification stamp from AdminConfig, and a shared footer is included inside the form.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;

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

public class _docroot_jsp extends HttpJspBase {

    /**
     * Filled once by jspInit from the docRoot context parameter and used both for the bean's init
     * and for the server.xml timestamp lookup.
     */
    String sRoot;
    
  public _docroot_jsp( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      // The true argument requests a session, which the session-scoped bean below depends on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<html>\r\n<head><title>Document Root Settings </title></head>\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n<TR>\r\n<TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Document Root Settings</B></FONT></TD>\r\n</TR>\r\n</TABLE>\r\n");
      // With one row, document.docroot.id is a single field and only its value is checked; with
      // several rows, the fields form arrays that are walked in step. Empty entries pass. For
      // example, /var/www passes the pattern, while 1abc fails because the first character must be
      // a letter, slash, backslash, colon, underscore or space.
      out.write("\r\n<SCRIPT language = \"Javascript\">\r\nvar regExp = /^\\s*[\\\\:_\\s\\/A-Za-z]+[A-Za-z0-9_\\.\\/]*\\s*$/;\r\n\r\nfunction validate()\r\n{\r\n   var theOpt = document.docroot.id;\r\n   var docRoot = document.docroot.docroot;\r\n   if ( theOpt.value )\r\n   {\r\n           if (isEmpty(docRoot.value))\r\n           {\r\n                   return true; \r\n           }\r\n           else \r\n           {\r\n               if( !((docRoot.value).match(regExp)))\r\n               {\r\n                   alert(\"Invalid document root\");\r\n                   return false;\r\n               }\r\n           }\r\n   }\r\n   else\r\n   {\r\n      for(var i = 0;i <theOpt.length; i++)\r\n      {\r\n           if (!isEmpty(docRoot[i].value))\r\n           {\r\n              if( !((docRoot[i].value).match(regExp)))\r\n              {\r\n                   alert(\"Invalid document root\");\r\n                   return false;\r\n              }\r\n           }\r\n      }\r\n      return true;\r\n   }\r\n}\r\n\r\n// Check whether string s is empty.\r\nfunction isEmpty(s)\r\n{\r\n    if (s == null || s.length == 0) return true;\r\n    return false;\r\n}\r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      com.iplanet.iws.admin.beans.DocRootBean docRootPopulate = null;
      // The lock is on the session because requests from one session can run at once; the bean is
      // created once per session and reused afterwards.
      synchronized (session) {
          docRootPopulate = (com.iplanet.iws.admin.beans.DocRootBean) pageContext.getAttribute("docRootPopulate", PageContext.SESSION_SCOPE);
          if (docRootPopulate == null){
	    try {
              docRootPopulate = (com.iplanet.iws.admin.beans.DocRootBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.DocRootBean");
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.DocRootBean");
            }
            pageContext.setAttribute("docRootPopulate", docRootPopulate, PageContext.SESSION_SCOPE);
	  } 
      }
      out.write("\r\n");
      // Because the bean outlives the request, init is called on every request so the ids and file
      // names reflect the current request and configuration.
      docRootPopulate.init(sRoot,request);  
      out.write(" \r\n<P>\r\n<form method=POST ACTION=\"docroot\" name=docroot onSubmit=\"return validate()\">\r\n<table width=50% border=1>\r\n<tr>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nID\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nDocument Root\r\n</B></CENTER></font></tH>\r\n</tr>\r\n");
      String vsIds[] = docRootPopulate.getVsIds(); 
      // Every row repeats the field names id and docroot, so the posted values pair up by their
      // order in the form.
      for (int i =0; i< vsIds.length; i++) {
      out.write("\r\n\r\n\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
      out.print( AdminConfig.escapeHtml(vsIds[i]) );
      out.write("\r\n<input TYPE=\"hidden\" NAME=\"id\" SIZE=\"9\" VALUE=\"");
      out.print( AdminConfig.escapeHtml(vsIds[i]) );
      out.write("\">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"docroot\" SIZE=\"40\" VALUE=\"");
      out.print( docRootPopulate.getFileName(vsIds[i]));
      out.write("\"> \r\n</FONT></td>\r\n</tr>\r\n");
} 
      // The stamp read when the page was drawn is posted back with the form, so the handler
      // receives the server.xml time this form was built from.
      out.write("\r\n</table>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
      out.print( AdminConfig.getXmlLastModified(sRoot,"server.xml",request) );
      out.write("\r\n\r\n");
  // The footer is included before the closing form tag, so its markup becomes part of the form,
  // and the token parameter tells it which page it belongs to.
  pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=docroot");
      out.write("\r\n</form>\r\n</BODY>\r\n</html>\r\n\r\n");


    } catch (Exception ex) {
      // Clears the partial page before the page context handles the exception.
      if (out.getBufferSize() != 0)
   	out.clearBuffer();
      pageContext.handlePageException(ex);
    } finally {
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

	/**
	 * Runs once before requests are served, so sRoot is set by the time _jspService passes it to
	 * the bean.
	 */
	public void jspInit() {
		javax.servlet.ServletContext sCntxt = getServletConfig().getServletContext();
		sRoot = sCntxt.getInitParameter("docRoot");
	}
}
