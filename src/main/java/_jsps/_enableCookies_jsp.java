/*
 * Serves a fixed HTML page telling the user that cookies may be disabled and the previous page
 * cannot be shown. Each request gets a page context from the default JspFactory and writes the
 * whole page through its buffered writer. The finally block flushes the writer and releases the
 * context.
 */
package _jsps;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class _enableCookies_jsp extends HttpJspBase {


  public _enableCookies_jsp( ) {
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
      // The static flag makes the empty init hook run once for the class, not once per request.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Joins the session and buffers up to 8192 characters, flushing automatically when the
      // buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      out = pageContext.getOut();

      out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Cookies Error Page</TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\">Cookies May not be anabled on your browser, Cannot bring previous page</FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n</FONT>\r\n<P>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Exception ex) {
        // Drops any partly written page so the exception handler's output is not mixed with it.
        if (out.getBufferSize() != 0)
            out.clearBuffer();
        pageContext.handlePageException(ex);
    } finally {
        out.flush();
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
