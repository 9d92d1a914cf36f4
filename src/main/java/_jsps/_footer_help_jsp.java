/*
 * Writes a footer table for a form, with OK, Reset and Help buttons in columns of 33, 34 and 33
 * percent. The token request parameter is URL-encoded and printed into the Help button's onClick
 * script. If top.helpwin is open, the script focuses it and loads the tutor address into its
 * infotopic frame. Otherwise it opens a new resizable window on that address.
 */
package _jsps;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class _footer_help_jsp extends HttpJspBase {


  public _footer_help_jsp( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws org.apache.jasper.JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      out = pageContext.getOut();

      String token = request.getParameter("token");
      // Encoding turns x&y"z into x%26y%22z, so the value cannot close the quoted script string or
      // the onClick attribute. When the parameter is absent it stays null and is later printed as
      // null.
      if (token != null) token = java.net.URLEncoder.encode(token, "UTF-8"); // a query value inside the script string
      out.write("\r\n\r\n<center><table border=2 width=100%%><tr><td width=33%% align=center><input type=submit value=\"   OK   \"></td>\r\n<td width=34%% align=center><input type=reset value=\" Reset \"></td>\r\n<td width=33% align=center><input type=button value=\"  Help  \" onClick=\"if ( top.helpwin ) { ");
      out.write(" top.helpwin.focus();");
      out.write("  top.helpwin.infotopic.location='../../admin/tutor?!");
      out.print(token);
      out.write("';");
      out.write("} else {");
      out.write("  window.open('../../admin/tutor?");
      out.print(token);
      out.write("', 'infowin_https', 'resizable=1,width=500,height=500');}\"></td>\r\n</tr>\r\n</table>\r\n\r\n");
    } catch (Exception ex) {
        // Discards the partly written footer so only the exception handler's output follows.
        if (out.getBufferSize() != 0)
            out.clearBuffer();
        pageContext.handlePageException(ex);
    } finally {
        out.flush();
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
