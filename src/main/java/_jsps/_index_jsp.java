/*
 * Builds the frameset for administering the virtual server named by the vsid parameter. At init,
 * the docRoot context parameter is read into sRoot. Each request passes sRoot, the raw vsid and
 * the request to VSInfoBean.belongsTo to get a class name. The vsid is then URL-encoded and
 * written into two frame addresses: a 100-pixel frame loading top.jsp, and a lower frame loading
 * vsadmin.jsp that also receives the class name.
 */
package _jsps;

import com.iplanet.iws.admin.beans.VSInfoBean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class _index_jsp extends HttpJspBase {

  /**
   * Set only in jspInit and only read afterwards, so all requests share the same value.
   */
  String sRoot;
  String sInst;
  public _index_jsp( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws org.apache.jasper.JasperException {
  }

  /**
   * Runs once when the servlet is initialised, before any request reaches _jspService.
   */
  public void jspInit() {
    sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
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

out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Virtual Server Administration</TITLE>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nvar curTab = 0;\r\nvar tabSet = 1;\r\nvar typGroup = 0;\r\n// user agent information\r\nvar agent = navigator.userAgent.toLowerCase();\r\nvar isWindows = 0;\r\nif ((agent.indexOf('win')!=-1) || (agent.indexOf('16bit')!=-1))\r\n  isWindows = 1;\r\nvar isIE = (agent.indexOf('msie') != -1);\r\n</SCRIPT>\r\n</HEAD>\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
String vsid = request.getParameter("vsid");
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
// Receives the raw vsid; the encoding below changes only the addresses written to the page.
String className = VSInfoBean.belongsTo(sRoot,vsid, request);
// For example, web one becomes web+one in both frame addresses. A missing vsid stays null and is
// printed as null.
if (vsid != null) vsid = java.net.URLEncoder.encode(vsid, "UTF-8"); // a query value of the frame addresses
out.write("\r\n<FRAMESET ROWS=\"100,*\" FRAMEBORDER=\"no\" BORDER=\"0\">\r\n  <FRAME SRC=top.jsp?vsid=");
out.print(vsid);
out.write("&type=status NAME=\"tabs\" FRAMEBORDER=\"no\" SCROLLING=\"no\" NORESIZE MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\">\r\n  <FRAME SRC=\"vsadmin.jsp?vsid=");
out.print(vsid);
out.write("&type=status&classname=");
out.print(className);
out.write("\" NAME=\"options\" FRAMEBORDER=\"no\" NORESIZE MARGINWIDTH=\"16\" MARGINHEIGHT=\"16\">\r\n</FRAMESET>\r\n</HTML>\r\n\r\n");
    } catch (Exception ex) {
        if (out.getBufferSize() != 0)
            out.clearBuffer();
        pageContext.handlePageException(ex);
    } finally {
        out.flush();
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
