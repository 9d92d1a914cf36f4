/*
 * Serves an HTML form for adding a class of virtual servers, whose inline script checks the name
 * and document root before posting them to createcovs. jspInit reads the docRoot context parameter
 * into sRoot, and _jspService passes it with "server.xml" and the request to
 * AdminConfig.getXmlLastModified to fill a hidden LAST_MODIFIED_TIME field. A help footer page is
 * included before the form closes. On an exception the buffered output is cleared and handed to
 * the page context's exception handling, and the finally block flushes the writer and releases the
 * page context.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _createCOVS_jsp extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Set once in jspInit and read on every request; it is null when the docRoot init parameter is
	 * absent.
	 */
	String sRoot;

	/**
	 * Static, so it is shared by all instances and lets _jspx_init run only on the first request.
	 */
	private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }
			
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	JspWriter out = null;
	try {

		if (_jspx_inited == false) {
				_jspx_init();
				_jspx_inited = true;
		}
		_jspxFactory = JspFactory.getDefaultFactory();
		response.setContentType("text/html;charset=ISO-8859-1");
		// No error page URL, a session, an 8192-byte buffer and autoflush; the buffer lets the
		// catch block discard partial output.
		pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
		out = pageContext.getOut();


      // regExp1 takes a letter followed by word characters, with optional surrounding whitespace,
      // so " web1 " passes and "1web" fails. The docroot must contain no comma and must start with
      // letters, '$', ':', '\', '/' or whitespace, then letters, digits, '_', '$' or '/', so
      // "/var/docs" and "C:\docs" both pass.
      out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Add a Class of Virtual Servers </TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT language = \"Javascript\" >\r\n\r\n// whitespace characters\r\nvar whitespace = \" \\t\\n\\r\";\r\nvar regExp1 = /^\\s*[A-Za-z]+\\w*\\s*$/;\r\nvar regExp = /^\\s*[\\\\$:\\s\\/A-Za-z]+[A-Za-z0-9_$\\/]*\\s*$/;\r\nvar commachar = \",\";\r\n\r\nfunction validate()\r\n{\r\n\r\n if (isWhitespace(document.createCOVS.id.value) ) \r\n {\r\n   alert(\"ID cannot be blank\");\r\n   return false;\r\n }\r\n else if(!((document.createCOVS.id.value).match(regExp1)))\r\n {\r\n      alert(\"Class name should be an identifier\");\r\n\treturn false;\r\n }\t\r\n if (isWhitespace(document.createCOVS.docroot.value) || isComma(document.createCOVS.docroot.value) )\r\n {\r\n      alert(\"Please provide a valid document root\");\r\n      return false;\r\n }\r\n else\r\n if(!((document.createCOVS.docroot.value).match(regExp)))\r\n {\r\n      alert(\"Invalid document root\");\r\n\treturn false;\r\n }\t\r\n     return true;\r\n return  false;\r\n}\r\n\r\n// Check whether string s is empty.\r\nfunction isEmpty(s)\r\n{\r\n    if (s == null || s.length == 0) return true;\r\n    return false;\r\n}\r\n\r\n\r\n// Returns true if string s is empty or\r\n// whitespace characters only.\r\n\r\nfunction isWhitespace(s)\r\n{  \r\n   var i,c;\r\n\r\n    // Is s empty?\r\n    if (isEmpty(s)) return true;\r\n\r\n    // Search through string's characters one by one\r\n    // until we find a non-whitespace character.\r\n    // When we do, return false; if we don't, return true.\r\n\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n       // Check that current character isn't whitespace.\r\n       c = s.charAt(i);\r\n\r\n       if (!(whitespace.indexOf(c) != -1 )) return false;\r\n    }\r\n\r\n    // All characters are whitespace.\r\n    return true;\r\n}\r\n\r\nfunction isComma(s)\r\n{\r\n        var i,c;\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n       // Check that current character isn't comma.\r\n       c = s.charAt(i);\r\n\r\n       if (commachar.indexOf(c) != -1 ) return true;\r\n    }\r\n        return false;\r\n}\r\n\r\n</SCRIPT>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Add a Class of Virtual Servers</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n");

      out.write("\r\n\r\n");

      out.write("\r\n\r\n");

      out.write("\r\n\r\n<form name=createCOVS method=POST action=createcovs  onSubmit=\"return validate()\">\r\n\r\n<TABLE>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Name: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT NAME=\"id\" SIZE=45 value=\"\"size=40> </FONT></TD>\r\n</TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Class Docroot: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT NAME=\"docroot\" SIZE=45 value=\"\"size=40> </FONT></TD>\r\n</TR>\r\n</table>\r\n</pre>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
      // The server.xml timestamp is written unquoted as the hidden field's value and is posted
      // back with the form.
      out.print(AdminConfig.getXmlLastModified(sRoot,"server.xml",request));
      out.write("\r\n\r\n");
      // Including a page flushes the writer first, so a later exception can no longer discard what
      // was already sent.
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=createCOVS");

      out.write("\r\n</form>\r\n</html>\r\n");
        }
        catch(Exception e) {
	   // Empties the buffer only when the writer is buffered.
	   if(out.getBufferSize()!=0)
	       out.clearBuffer();
	   pageContext.handlePageException(e); }
	finally {
	   out.flush();
	   _jspxFactory.releasePageContext(pageContext);
	}
    }           //end of _jspService

    /**
     * Runs before requests are served.
     */
    public void jspInit() {
	ServletConfig config = getServletConfig();
	ServletContext ctx = config.getServletContext();
	sRoot = ctx.getInitParameter("docRoot");
    }

}
