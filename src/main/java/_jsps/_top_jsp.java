/*
 * Renders the top frame of a framed admin page: buttons labelled with the INSTANCE_NAME and
 * CLASS_NAME request parameters, a drop-down of virtual servers, an Apply link, and a two-tab
 * strip (Status and Settings) chosen by the "type" parameter. jspInit reads the docRoot context
 * parameter into sRoot, and each request passes it to a VSBean kept in the session. Inline
 * JavaScript reloads the parent frame when another server is picked, and loads vsadmin.jsp into
 * the parent's "options" frame when a tab is clicked. The vsid parameter is URL-encoded once and
 * reused in every tab link.
 */
package _jsps;

import com.iplanet.iws.admin.beans.VSBean;

import java.beans.Beans;
import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _top_jsp extends HttpJspBase {


  // The root directory
  String sRoot;

  public _top_jsp( ) {
  }

  /**
   * Static flag read in _jspService so that _jspx_init is called before the first page is
   * rendered; it is shared by every instance of this class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  // Writes every non-alphanumeric character as a numeric entity, so the text is safe in unquoted attributes
  private static String escapeHtml(String value) {
    // A null value passes straight through, and out.print then writes the text "null", so a
    // missing parameter gives a button labelled null.
    if (value == null)
      return null;
    StringBuilder sb = new StringBuilder();
    // Character.isLetterOrDigit also accepts non-ASCII letters, so "é" stays as it is, while "a b"
    // becomes "a&#32;b" and "<" becomes "&#60;".
    for (char c : value.toCharArray()) {
      if (Character.isLetterOrDigit(c))
        sb.append(c);
      else
        sb.append("&#").append((int) c).append(';');
    }
    return sb.toString();
  }

  // URL-encodes a query parameter value; the result is also safe inside HTML and JavaScript strings
  private static String encodeParam(String value) throws IOException {
    if (value == null)
      return null;
    // Encodes as UTF-8 bytes, so a space becomes "+", "&" becomes "%26" and a quote becomes "%27";
    // for example, "vs 1&x" becomes "vs+1%26x".
    return URLEncoder.encode(value, "UTF-8");
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    try {
      // The first request runs the (empty) _jspx_init hook and sets the flag, so later requests
      // skip it.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context is created, so the writer it supplies uses
      // ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, ask for a session, and use an 8192-character buffer
      // that flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Tab Frame</TITLE>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction changeServer(select) {\r\n  var server = select.options[select.selectedIndex].value;\r\n  var loc = \"index.jsp?vsid=\" +  server;\r\n  parent.location = loc;\r\n}\r\n\r\nfunction openTab(id, link) {\r\n  var loc = link;\r\n  parent.options.location = loc;\r\n  parent.curTab = id;\r\n}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n");
      out.write("\r\n");
      out.write("\r\n");

  // Each of these parameters is null when the request omits it.
  String sInst = request.getParameter("INSTANCE_NAME");

      out.write("\r\n");

  String sCov = request.getParameter("CLASS_NAME");

      out.write("\r\n");

  String sCurTab = request.getParameter("type");

      out.write("\r\n\r\n\r\n");

  // The raw vsid is compared in isSelected, and the encoded copy goes into the tab URLs.
  String currentVsID = request.getParameter("vsid");
  String vsidParam = encodeParam(currentVsID);

      out.write("\r\n");
      out.write("\r\n");

VSBean top_vsbean = null;
// Locking the session means that two requests in the same session cannot both find no bean and
// each store a new one.
synchronized (session) {
  top_vsbean = (VSBean) pageContext.getAttribute("top_vsbean", PageContext.SESSION_SCOPE);
  if (top_vsbean == null){
    try {
      // The bean is loaded through this page's class loader. Any failure becomes a
      // ServletException whose message names only the bean class.
      top_vsbean = (VSBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSBean");
    }
    catch (Exception ex) {
      throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.VSBean");
    }
    pageContext.setAttribute("top_vsbean", top_vsbean, PageContext.SESSION_SCOPE);
  }
}

      out.write("\r\n\r\n");

    // This runs on every request, not only when the bean is created, so the bean sees the current
    // request each time. sRoot is null if no docRoot context parameter is set.
    top_vsbean.init(sRoot, request);

      out.write("\r\n\r\n");

  // This is a static call that uses only CLASS_NAME, not the session bean. Each returned name
  // becomes one OPTION below.
  String[] sVSrv = VSBean.getAllVS(sCov);

      // The value attribute has no quotes, so the escaped instance name is written directly after
      // "value=".
      out.write("\r\n\r\n<BODY BGCOLOR=\"#CCCCCC\" TEXT=\"white\" LINK=\"white\" ALINK=\"#333366\" VLINK=\"white\" ONRESIZE=\"parent.tabSet=1; location.reload()\">\r\n<TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" BGCOLOR=\"#666699\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD>\r\n   <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\r\n     <TR>\r\n      <TD><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"5\" HEIGHT=\"1\"></TD>\r\n      <TD NOWRAP><FONT SIZE=\"-1\" FACE=\"PrimaSans BT, Verdana, sans-serif\">iPlanet<FONT SIZE=\"-2\" COLOR=\"#999999\">&reg;</FONT><B><BR>\r\n      Web Server 6.0</B></FONT></TD>\r\n      <TD><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"10\" HEIGHT=\"1\"></TD>\r\n      <TD NOWRAP ALIGN=\"left\" VALIGN=\"center\"><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\">      <IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"5\" HEIGHT=\"1\"><BR CLEAR=\"all\">\r\n      <FORM>\r\n      <INPUT type=\"button\" name=\"sInst\" value=");
      out.print(escapeHtml(sInst));
      out.write(" ONCLICK=\"top.location='../../bin/index'\">\r\n      </FORM>\r\n      </FONT></TD>\r\n      <TD><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"10\" HEIGHT=\"1\"></TD>\r\n      <TD NOWRAP ALIGN=\"left\" VALIGN=\"center\"><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\">      <IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"5\" HEIGHT=\"1\"><BR CLEAR=\"all\">\r\n      <FORM>\r\n      <INPUT type=\"button\" name=\"covs\" value=");
      out.print(escapeHtml(sCov));
      out.write(" ONCLICK=\"top.location='../classindex'\">\r\n      </FORM>\r\n      </FONT></TD>\r\n      <TD><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"10\" HEIGHT=\"1\"></TD>\r\n      <TD NOWRAP ALIGN=\"left\" VALIGN=\"center\"><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\">      <IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"5\" HEIGHT=\"1\"><BR CLEAR=\"all\">\r\n      <FORM>\r\n      <SELECT NAME=\"servSelect\" ONCHANGE=\"changeServer(this)\">\r\n      ");

	// Each OPTION uses the server name as both its value and its label. isSelected's result,
	// computed against the raw vsid, is printed as-is inside the tag, after the value attribute.
	for (int i=0;i<sVSrv.length;i++){

      out.write("\r\n        <OPTION VALUE=\"");
      out.print(sVSrv[i]);
      out.write("\" ");
      out.print(top_vsbean.isSelected(sVSrv[i],currentVsID));
      out.write(">");
      out.print(sVSrv[i]);
      out.write("\r\n      ");
 
	}

      out.write("\r\n      </SELECT>\r\n      <B>Virtual Server Manager</B>\r\n      </FORM>\r\n      </FONT></TD>\r\n      <TD WIDTH=\"80%\" ALIGN=\"right\">\r\n      <TABLE>\r\n        <TR>\r\n   <TD VALIGN=\"top\">\r\n   <CENTER>\r\n   <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\r\n     <TR>\r\n<!-- Changes made to fix 534474 - jdoe --!>\r\n\r\n      <TD COLSPAN=\"3\" BGCOLOR=\"999999\"><IMG SRC=\"../icons/spacer.gif\" WIDTH=\"1\" HEIGHT=\"1\"></TD>\r\n     </TR>\r\n     <TR>\r\n      <TD ROWSPAN=\"2\" BGCOLOR=\"999999\"><IMG SRC=\"../icons/spacer.gif\" WIDTH=\"1\" HEIGHT=\"1\"></TD>\r\n      <TD>\r\n      <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"4\">\r\n        <TR>\r\n         <TD ALIGN=\"center\"><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\"><A HREF=\"../commit\" TARGET=\"options\">Apply</A></FONT></TD>\r\n        </TR>\r\n      </TABLE>\r\n      </TD>\r\n      <TD BGCOLOR=\"999999\"><IMG SRC=\"../icons/spacer.gif\" WIDTH=\"1\" HEIGHT=\"1\"></TD>\r\n     </TR>\r\n     <TR>\r\n      <TD COLSPAN=\"2\" BGCOLOR=\"999999\"><IMG SRC=\"../icons/spacer.gif\" WIDTH=\"1\" HEIGHt=\"1\"></TD>\r\n\r\n<!-- End changes - 534474 - jdoe --!>\r\n     </TR>\r\n   </TABLE>\r\n   </CENTER>\r\n   </TD>\r\n        </TR>\r\n      </TABLE>\r\n      </TD>\r\n      <TD><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"10\" HEIGHT=\"1\"></TD>\r\n     </TR>\r\n   </TABLE>\r\n   <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\r\n");

	// The comparison is called on the constant, so a null "type" does not throw. If type is
	// neither "status" nor "set", neither branch runs and the tab table is left empty.
	if ("status".equals(sCurTab)) {

      // In the Status layout, Status is drawn with the lg tab images and a #cccccc label cell.
      // Settings uses dg images and is linked: the HREF reloads this frame with type=set, and
      // openTab(2, ...) loads vsadmin.jsp into the options frame.
      out.write("\r\n     <TR>\r\n\r\n<TD ROWSPAN=\"2\"><IMG SRC=\"../../icons/lgLeftTab.gif\" ALT=\" Status\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n<TD BGCOLOR=\"white\" NOWRAP><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"1\" HEIGHT=\"1\"></TD>\r\n<TD ROWSPAN=\"2\"><IMG SRC=\"../../icons/lgRightTab.gif\" ALT=\" Status\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n\r\n<TD ROWSPAN=\"2\"><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set\" TARGET=\"_self\" ONCLICK=\"openTab(2, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set')\" ><IMG SRC=\"../../icons/dgLeftTab.gif\" ALT=\"Settings\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n<TD BGCOLOR=\"white\" NOWRAP><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"1\" HEIGHT=\"1\"></TD>\r\n<TD ROWSPAN=\"2\"><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set\" TARGET=\"_self\" ONCLICK=\"openTab(2, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set')\" ><IMG SRC=\"../../icons/dgRightTab.gif\" ALT=\"Settings\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n     </TR>\r\n     <TR>\r\n<TD BGCOLOR=\"#cccccc\" NOWRAP><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status\" TARGET=\"_self\" ONCLICK=\"openTab(0, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status')\" ><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"black\"><B> Status</B></FONT></A></TD>\r\n<TD BGCOLOR=\"#999999\" NOWRAP><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set\" TARGET=\"_self\" ONCLICK=\"openTab(2, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set')\" ><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\"><B>Settings</B></FONT></A></TD>\r\n\r\n     </TR>\r\n");
 } 

      out.write("\r\n");

	// This mirrors the Status branch. Settings gets the lg images and light cell, while Status is
	// the linked tab, with id 0 for openTab and type=status in both URLs.
	if ("set".equals(sCurTab)){

      out.write("\r\n     <TR>\r\n      <TD ROWSPAN=\"2\"><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status\" TARGET=\"_self\" ONCLICK=\"openTab(0, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status')\"><IMG SRC=\"../../icons/dgLeftTab.gif\" ALT=\" Status\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n<TD BGCOLOR=\"white\" NOWRAP><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"1\" HEIGHT=\"1\"></TD>\r\n<TD ROWSPAN=\"2\"><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status\" TARGET=\"_self\" ONCLICK=\"openTab(0, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status')\"><IMG SRC=\"../../icons/dgRightTab.gif\" ALT=\" Status\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n\r\n\r\n<TD ROWSPAN=\"2\"><IMG SRC=\"../../icons/lgLeftTab.gif\" ALT=\" Settings\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n<TD BGCOLOR=\"white\" NOWRAP><IMG SRC=\"../../icons/spacer.gif\" WIDTH=\"1\" HEIGHT=\"1\"></TD>\r\n<TD ROWSPAN=\"2\"><IMG SRC=\"../../icons/lgRightTab.gif\" ALT=\" Settings\" WIDTH=\"13\" HEIGHT=\"22\" BORDER=\"0\"></A></TD>\r\n     </TR>\r\n     <TR>\r\n<TD BGCOLOR=\"#999999\" NOWRAP><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status\" TARGET=\"_self\" ONCLICK=\"openTab(0, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=status')\" ><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\"><B> Status</B></FONT></A></TD>\r\n<TD BGCOLOR=\"#cccccc\" NOWRAP><A HREF=\"top.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set\" TARGET=\"_self\" ONCLICK=\"openTab(2, 'vsadmin.jsp?vsid=");
      out.print(vsidParam);
      out.write("&type=set')\" ><FONT SIZE=\"2\" FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"black\"><B>Settings</B></FONT></A></TD>\r\n\r\n     </TR>\r\n");
 } 

      // The closing tags are written whichever tab branch ran.
      out.write("\r\n   </TABLE>\r\n  </TD>\r\n </TR>\r\n</TABLE>\r\n</BODY>\r\n\r\n\r\n</HTML>\r\n\r\n");
    } catch (Exception t) {
      // Buffered but unsent output is discarded before handlePageException takes over, so a
      // partial page is not mixed with the error output.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(t);
    } finally {
      // This runs on success and on error: remaining output is flushed and the page context is
      // handed back to the factory that created it.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }


        /**
         * The container calls this once before requests are served, so sRoot is set by the time
         * _jspService passes it to the bean.
         */
        public void jspInit()  {
            this.sRoot = getServletConfig().getServletContext().getInitParameter
    	("docRoot");
        }

}
