/*
 * Renders an HTML form for editing per-virtual-server quality-of-service limits, with one table
 * row per server id. The service method gets or creates a session bean and calls its init with the
 * docRoot path read in jspInit and the request. It then reads five parallel arrays from the bean
 * and writes each row's fields and selects. Embedded JavaScript checks the numeric fields before
 * the POST, and a hidden field sends the server.xml modification time back with the form.
 */
package _jsps;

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

public class _vsqos_jsp extends HttpJspBase {


   /**
    * Set once in jspInit from the docRoot context init parameter and shared by every request this
    * instance serves; it is null if the parameter is absent.
    */
   String sRoot;



  public _vsqos_jsp( ) {
  }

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

      if (_jspx_inited == false) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Asks for a session, an 8192-character buffer and autoflush; the empty string gives the
      // context no error page URL.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();

    // The validate function handles two shapes of the form: when a single row is rendered,
    // document.vsqosadmin.id has no length and bps and maxconn are single fields, otherwise each
    // is indexed per row. Blank values pass, while non-blank ones must pass isValidInteger, where
    // isNumber allows one leading sign plus digits and the s < 1 test rejects zero and negatives.
    // So "12" and "+5" pass, while "0", "-3" and "1.5" are refused.
    out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Quality of Service Administration</TITLE>\r\n</HEAD>\r\n\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Quality of Service for Virtual Servers (QOS)</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n</FONT>\r\n\r\n<SCRIPT language = \"Javascript\">\r\n\r\n\r\nfunction validate()\r\n{\r\n    var bytesper = document.vsqosadmin.bps;\r\n    var cnx = document.vsqosadmin.maxconn;\r\n    var theOpt = document.vsqosadmin.id\r\n\r\n    if (!theOpt.length) {\r\n    if (!isEmpty(bytesper.value) ) {\r\n      if ( (!isValidInteger(bytesper.value)) )\r\n      {\r\n        alert(bytesper.value + \" is not a valid entry\");\r\n        return false;\r\n      }\r\n    }\r\n    if (!isEmpty(cnx.value)) {\r\n      if ( (!isValidInteger(cnx.value) ))\r\n      {\r\n        alert(cnx.value + \" is not a valid entry\");\r\n        return false;\r\n      }\r\n    }\r\n    }\r\n    for ( var j = 0; j < theOpt.length; j++ )\r\n    {\r\n      if(!isEmpty(bytesper[j].value))\r\n      {\r\n        if ( (!isValidInteger(bytesper[j].value) ))\r\n        {\r\n           alert(bytesper[j].value + \" is not a valid entry\");\r\n           return false;\r\n        }\r\n      }\r\n      if(!isEmpty(cnx[j].value))\r\n      {\r\n        if ( (!isValidInteger(cnx[j].value) ))\r\n        {\r\n           alert(cnx[j].value + \" is not a valid entry\");\r\n           return false;\r\n        }\r\n      }\r\n    }\r\n    return true;\r\n}\r\n\r\nfunction isValidInteger(s)\r\n{\r\n    if ( isEmpty(s) )\r\n    {\r\n        return false;\r\n    }\r\n    else if (!isNumber(s))\r\n    {\r\n        return false;\r\n    }\r\n    else if (s < 1)\r\n    {\r\n        return false;\r\n    }\r\n    return true;\r\n}\r\n\r\nfunction isNumber(s)\r\n{\r\n    var number=\"0123456789\";\r\n    var flag = true ;\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n        c = s.charAt(i);\r\n        if (i==0 && ( (c == '-')  ||  (c == '+' )) )\r\n        {\r\n            if (s.length == 1)\r\n            flag = false;\r\n        }\r\n        else\r\n        {\r\n            if (number.indexOf(c) == -1)\r\n            flag = false;\r\n        }\r\n    }\r\n    return flag;\r\n}\r\n\r\nfunction isEmpty(s)\r\n{\r\n    var nonSpaceRegExp = /\\S+/;\r\n    if (s.match(nonSpaceRegExp)) return false;\r\n    else return true;\r\n}\r\n\r\n\r\n</SCRIPT>\r\n\r\n<P>\r\n\r\n");

	out.write("\r\n\r\n");

    out.write("\r\n\r\n");

    out.write("\r\n\r\n");

    out.write("\r\n");

  com.iplanet.iws.admin.beans.WebAppsBean webAppsBean = null;
  // session-scoped bean, created on first use
  synchronized (session) {
    webAppsBean = (com.iplanet.iws.admin.beans.WebAppsBean)
			 pageContext.getAttribute("qospopulate", PageContext.SESSION_SCOPE);
    if (webAppsBean == null){
      try {
        webAppsBean = (com.iplanet.iws.admin.beans.WebAppsBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.WebAppsBean");
      } catch (Exception ex) {
        throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.WebAppsBean");
      }
      pageContext.setAttribute("qospopulate", webAppsBean, PageContext.SESSION_SCOPE);
    }
  }

	out.write("\r\n");

  // Runs on every request before the getters below, so they read state set from sRoot and this
  // request even though the bean instance is reused for the session.
  webAppsBean.init(sRoot, request);
 // The arrays are parallel and indexed by row, so getBps, getBw, getMaxconn and getCnx must each
 // hold at least as many entries as getVsIds.
 String[] vsIds = webAppsBean.getVsIds();
 String[] qosbps = webAppsBean.getBps();
 String[] qosbw = webAppsBean.getBw();
 String[] qosmaxconn = webAppsBean.getMaxconn();
 String[] qoscnx = webAppsBean.getCnx();

	out.write("\r\n\r\n<form method=POST action=vsqosadmin name=\"vsqosadmin\" onSubmit=\"return validate()\" >\r\n\r\n<table width=50% border=1>\r\n<TR>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nAction\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nApply to \r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nBytes per Sec\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nEnforce B/W\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nMax Connection\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nEnforce Cnxs \r\n</B></CENTER></font></tH>\r\n</tr>\r\n");

  // Every row repeats the same field names, so the POST carries one value per name per row in row
  // order, which is also how validate indexes them.
  for (int i=0; i < vsIds.length; i++) {

	out.write("\r\n<TR>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"Option\">\r\n<option value=\"edit\"> Enable\r\n<option value=\"delete\"> Disable\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
	out.print(escapeHtml(vsIds[i]));

	out.write("\r\n<input TYPE=\"hidden\" NAME=\"id\" SIZE=\"9\" VALUE=\"");
	out.print(escapeHtml(vsIds[i]));
	out.write("\">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"bps\" SIZE=\"20\" VALUE=\"");
	out.print(escapeHtml(qosbps[i]));
	out.write("\">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"bw\">\r\n");

    // The match is case-sensitive, so only the exact non-null string "on" preselects On, and any
    // other value, such as "ON", preselects Off.
    if (qosbw[i].equals("on")){

	out.write("\r\n<option value=\"on\" SELECTED> On\r\n<option value=\"off\"> Off\r\n");

    } else {

	out.write("\r\n<option value=\"on\" > On\r\n<option value=\"off\" SELECTED> Off\r\n");

    }

	out.write("\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"maxconn\" SIZE=\"20\" VALUE=\"");
	out.print(escapeHtml(qosmaxconn[i]));
	out.write("\">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"cnx\">\r\n");

    if (qoscnx[i].equals("on")){

	out.write("\r\n<option value=\"on\" SELECTED> On\r\n<option value=\"off\"> Off\r\n");

    } else {

	out.write("\r\n<option value=\"on\" > On\r\n<option value=\"off\" SELECTED> Off\r\n");

    }

	out.write("\r\n</select>\r\n</FONT></td>\r\n</TR>\r\n");

  }

	out.write("\r\n\r\n</TABLE>\r\n\r\n<P>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
	out.print(com.iplanet.iws.admin.beans.AdminConfig.getXmlLastModified(sRoot, "server.xml", request) );
	out.write("\r\n\r\n");
		// The footer page is included before the form is closed, so whatever it writes ends up
		// inside the form.
		pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=vsqos");

	out.write("\r\n</form>\r\n");

    } catch (Exception ex) {
      // Discards any buffered partial page so that handlePageException does not follow a
      // half-written form.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(ex);
    } finally {
      // Runs on success and failure alike, flushing what remains and releasing the page context
      // obtained from the factory.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

    /**
     * Replaces &, <, >, " and ' with entities so values can sit in element text and double-quoted
     * attributes; for example, a"b<c becomes a&quot;b&lt;c. Null comes back as null, and the
     * buffer starts at the input length and grows as entities lengthen the text.
     */
    private static String escapeHtml(String s) {
      if (s == null)
        return null;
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

    /**
     * The container calls this once at servlet initialisation, before any request, so sRoot is set
     * by the time _jspService runs.
     */
    public void jspInit() {
      sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
    }

}
