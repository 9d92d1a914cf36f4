/*
 * Serves a fixed form for adding a remote admin server to the cluster database, with a protocol
 * choice, hostname, port, user name and password; it reads nothing from the request. A client-side
 * checkData function runs on submit and blocks the POST to admin-app/clusteradd when any text
 * field is empty. The hidden requestType is always ADD.
 */
package _jsps;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _cladd_jsp extends HttpJspBase {
  /**
   * Static, so the init hook runs only for the first request served by any instance of this class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest  request,
                          HttpServletResponse response)
	throws IOException, ServletException
  {	PageContext _jspx_page_context = null;
		JspFactory _jspx_factory = null;

    JspWriter out = null;

    try { 

	if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }

    
       _jspx_factory = JspFactory.getDefaultFactory();
       response.setContentType("text/html;charset=ISO-8859-1");
       // Same settings as the other pages: no error page URL, a session is required, an 8192-char
       // buffer, and autoflush.
       _jspx_page_context = _jspx_factory.getPageContext(this, request, response, "", true, 8192, true);
       out = _jspx_page_context.getOut();


    out.print("<HTML>\r\n<HEAD>\r\n<TITLE>");
    out.print("Cluster Database Management");
    out.print("</TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n");
    out.print("<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>");
    out.print("Add Remote Servers To Cluster Database");
    // checkData tests rhost, port, userName and passwd in that order. It alerts on the first empty
    // one and returns false, which cancels the submit. Protocol is not tested because its http
    // radio starts checked.
    out.print("</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<SCRIPT>\r\nfunction checkData()\r\n{\r\n   if (document.CLADD_FORM.rhost.value.length == 0) {\r\n      alert(\"");
    out.print("Missing Admin Server Hostname");
    out.print("\");\r\n      return false;\r\n   }\r\n   if (document.CLADD_FORM.port.value.length == 0) {\r\n      alert(\"");
    out.print("Missing Admin Server Port");
    out.print("\");\r\n      return false;\r\n   }\r\n   if (document.CLADD_FORM.userName.value.length == 0) {\r\n      alert(\"");
    out.print("User Name has to be supplied");
    out.print("\");\r\n      return false;\r\n   }\r\n   if (document.CLADD_FORM.passwd.value.length == 0) {\r\n      alert(\"");
    out.print("password has to be supplied");
    // The form name CLADD_FORM must match the document.CLADD_FORM references in checkData, or the
    // check fails in the browser.
    out.print("\");\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n</SCRIPT>\r\n\r\n<FORM NAME=CLADD_FORM METHOD=\"POST\" ACTION=\"admin-app/clusteradd\" onSubmit=\"return checkData()\">\r\n\r\n<center><b><FONT color=#AA0000>WARNING:</FONT> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
    out.print("The remote Admin Server Hostname should be the same as it appears in the magnus.conf.");
    out.print("</FONT></b></center>\r\n<BR>\r\n<BR>\r\n<BR>\r\n<B><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"4\">");
    out.print("Information about Remote Admin Server:");
    out.print("</FONT> \r\n</B>\r\n<BR>\r\n<BR>\r\n\r\n<table border=0>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>");
    out.print("Admin Server Protocol: ");
    out.print("</b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=radio name=protocol value=http CHECKED>");
    out.print(" http ");
    out.print("<INPUT type=radio name=protocol value=https >");
    out.print(" https ");
    out.print("</FONT></td>\r\n</tr>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>");
    out.print("Admin Server Hostname:");
    out.print("</b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=\"text\" name=\"rhost\" value=\"\" size=20></FONT></td>\r\n</tr>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>");
    out.print("Admin Server Port:");
    out.print("</b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=\"text\" name=\"port\" value=\"\" size=20></FONT></td>\r\n</tr>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>");
    out.print("Admin User Name:");
    out.print("</b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=\"text\" name=\"userName\" value=\"\" size=20></FONT></td>\r\n</tr>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>");
    out.print("Admin Password:");
    // The password field is type password, so the browser masks it. requestType ADD is sent with
    // every submit of this form.
    out.print("</b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=\"password\" name=\"passwd\" value=\"\" size=20></FONT></td>\r\n</tr>\r\n\r\n</table>\r\n\r\n<BR>\r\n\r\n<INPUT type=HIDDEN NAME=\"requestType\" VALUE=\"ADD\">\r\n\r\n\r\n<center><table border=2 width=100%%><tr><td width=33%% align=center><input type=submit value=\"   OK   \"></td>\r\n<td width=34%% align=center><input type=reset value=\" Reset \"></td>\r\n<td width=33% align=center><input type=button value=\"  Help  \" > </td> \r\n</tr></table></center>\r\n</form>\r\n<SCRIPT language=JavaScript>\r\n</SCRIPT>\r\n\r\n");
} catch (Exception ex) {
		// Any exception clears the unflushed buffer and passes the exception to the page context.
		// The finally block still flushes and releases the context.
		if(out.getBufferSize() != 0)out.clearBuffer();
		_jspx_page_context.handlePageException(ex);

		} finally { out.flush(); _jspx_factory.releasePageContext(_jspx_page_context);

 }
  }
}
