/*
 * Renders an HTML form whose first row adds a MIME file by name and whose second row edits or
 * deletes an existing one chosen from a drop-down; the form posts to createmime. jspInit stores
 * the docRoot context parameter in sRoot once, and each request passes it to a session-scoped
 * MimeBean and to AdminConfig. The bean is looked up or created under the session key
 * "mime_create", initialised with sRoot and the request, and then asked for every MIME type to
 * list. The page ends with a hidden LAST_MODIFIED_TIME field for server.xml and an included help
 * footer.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;
import com.iplanet.iws.admin.beans.MimeBean;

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

public class _createMime_jsp extends HttpJspBase {
  /**
   * Read once in jspInit and shared by all requests to this instance; null if the context has no
   * docRoot parameter.
   */
  String sRoot;
   public void jspInit() {
      sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
   }
  
  /**
   * Static, so one flag covers every instance of this class and _jspx_init runs only on the first
   * request after the class loads.
   */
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
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments ask for no error page, a session, an 8192-byte buffer and auto-flush; the
      // session is needed because the bean below is stored at session scope.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();

      // In the emitted script, isWhitespace is true for null, an empty string or one made only of
      // space, tab, newline or carriage return, so "  " gives true and " a" gives false; validate
      // rejects the createMime form's file field in that case.
      out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Edit MIME File </TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT language = \"Javascript\" >\r\n\r\n// whitespace characters\r\nvar whitespace = \" \\t\\n\\r\";\r\nvar commachar = \",\";\r\n\r\nfunction validate()\r\n{\r\n\r\n if (isWhitespace(document.createMime.file.value))\r\n {\r\n   alert(\"Id/File cannot be blank or Id should not contain any character like ,...\"); \r\n   return false;\r\n }\r\n else\r\n     return true;\r\n return  false;\r\n}\r\n\r\n// Check whether string s is empty.\r\n\r\nfunction isEmpty(s)\r\n{   return ((s == null) || (s.length == 0))\r\n}\r\n\r\nfunction isComma(s)\r\n{\r\n        var i,c;\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n       // Check that current character isn't comma.\r\n       c = s.charAt(i);\r\n\r\n       if (commachar.indexOf(c) != -1 ) return true;\r\n    }\r\n        return false;\r\n}\r\n\r\n\r\n// Returns true if string s is empty or \r\n// whitespace characters only.\r\n\r\nfunction isWhitespace (s)\r\n{   var i;\r\n\r\n    // Is s empty?\r\n    if (isEmpty(s)) return true;\r\n\r\n    // Search through string's characters one by one\r\n    // until we find a non-whitespace character.\r\n    // When we do, return false; if we don't, return true.\r\n\r\n    for (i = 0; i < s.length; i++)\r\n    {   \r\n        // Check that current character isn't whitespace.\r\n        var c = s.charAt(i);\r\n\r\n        if (whitespace.indexOf(c) == -1) return false;\r\n    }\r\n\r\n    // All characters are whitespace.\r\n    return true;\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");
 out.write("\r\n\r\n");
 out.write("\r\n\r\n");
 out.write("\r\n\r\n");
  MimeBean mimeBean = null; 
  // Locking the session makes the lookup and the create one step, so two concurrent requests in
  // the same session end up sharing a single MimeBean instead of each storing its own.
  synchronized (session) {
    mimeBean = (MimeBean) pageContext.getAttribute("mime_create", PageContext.SESSION_SCOPE);
    if (mimeBean == null){
        try {
                    // Loads the class by name through this page's class loader; any failure
                    // becomes a ServletException with a fixed message and without the original
                    // cause.
                    mimeBean = (MimeBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.MimeBean");
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.MimeBean");
                }; 
      pageContext.setAttribute("mime_create", mimeBean, PageContext.SESSION_SCOPE);
}
  }
 out.write("\r\n\r\n");
  // Runs on every request, even when the bean came from the session, so the types read next
  // reflect this request and sRoot.
  mimeBean.init(sRoot, request); 
 out.write("\r\n");

	String[] allMimeTypes=mimeBean.getAllMimeTypes();

 out.write("\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Edit MIME File </B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n</FONT>\r\n<P>\r\n\r\n<form name=createMime method=POST action=createmime>\r\n\r\n<TABLE>\r\n<table width=50% border=1>\r\n<tr>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nOption\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nMIME File\r\n</B></CENTER></font></tH>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"Option\">\r\n<option value=\"add\" selected> Add\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"name\" SIZE=\"40\" VALUE=\"\">\r\n</FONT></td>\r\n</tr>\r\n\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"Option\">\r\n<option value=\"edit\" selected> Edit\r\n<option value=\"delete\"> Delete\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT name=\"name\">\r\n<OPTION VALUE=\"");
      // Entry 0 is written as the preselected option and the loop starts at 1, so the array must
      // hold at least one type for the page to render.
      out.print(allMimeTypes[0]);
      out.write("\" SELECTED>");
      out.print(allMimeTypes[0]);
      out.write("\r\n");

for(int i=1;i<allMimeTypes.length;i++)
{
				
 out.write("\r\n<OPTION VALUE=\"");
      out.print(allMimeTypes[i]);
      out.write("\">");
      out.print(allMimeTypes[i]);
      out.write("\r\n");
						
}
				
 out.write("\r\n</SELECT>\r\n</FONT></td>\r\n</tr>\r\n</TABLE>\r\n\r\n<P>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
      // The value is written without quotes as the hidden field's VALUE, so it is posted back with
      // the form.
      out.print(AdminConfig.getXmlLastModified(sRoot,"server.xml", request));
      out.write("\r\n\r\n");
      // Passes token=createMime to the footer page; the buffered output is flushed before the
      // include runs.
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=createMime");
      out.write("\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Exception ex) {
      // Drops whatever is still buffered so partial HTML is not sent ahead of the error handling,
      // then hands the exception to the container.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(ex);
    } finally {
      // Runs on success and on failure: sends the remaining output, then returns the PageContext
      // to the factory.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
