/*
 * Builds a pop-up form for choosing which listen-socket connections a virtual server uses, given
 * the server's id in the "id" request parameter. Four beans are looked up in the session, created
 * on first use, and re-initialised on each request with the docRoot path that jspInit stores in
 * sRoot. The page walks every listen socket and each of its connections, filling two vectors with
 * the same index order: connection ids and labels of the form socketId:ip:port. These become the
 * options of a multi-select, and an option is pre-selected when its id is among the virtual
 * server's own ids. The form posts to listensocketvs with the server id, the chosen connections
 * and the current server.xml modification value, then pulls in a shared footer.
 */
package _jsps;

import com.iplanet.iws.admin.beans.ConnectionGroupBean;
import com.iplanet.iws.admin.beans.LSInfoBean;
import com.iplanet.iws.admin.beans.VSBean;
import com.iplanet.iws.admin.beans.VSInfoBean;

import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _listensocketvs_jsp extends HttpJspBase {


  /**
   * Set once in jspInit from the context init parameter "docRoot" and passed to every bean init;
   * it is null if that parameter is not defined.
   */
  String sRoot;
  String sockets;
  /**
   * Static, so _jspx_init runs only for the first request this class serves, not once per
   * instance.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  // Escapes text for use inside a quoted HTML attribute value; null stays null.
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    // The length is only a starting capacity, because escaping makes the text longer: "a<b" (3
    // chars) becomes "a&lt;b" (6 chars).
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // A numeric reference lets the value sit safely inside single-quoted attributes as well as
        // double-quoted ones.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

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
      // No error page URL, a session is required, the buffer is 8192 bytes and it auto-flushes.
      // Buffering is what lets the catch block below throw away partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("<HTML>\r\n<HEAD>\r\n<TITLE> Edit Connections</TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Edit Connections</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction dismiss() {\r\n    top.close();\r\n}\r\n</SCRIPT>\r\n\r\n<P>\r\n");
      out.write("\r\n\r\n");

	// This is null when the parameter is absent. It goes unchanged to vsLS.init and is echoed,
	// escaped, into the hidden vsid field.
	String vsId = request.getParameter("id");

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
 VSInfoBean vsLS = null;
 // Locking the session means two requests from the same session cannot each create and store a
 // different bean. The same look-up-or-create pattern repeats for the other beans. Because the
 // beans outlive the request, each one is re-initialised below before it is read.
 synchronized (session) {
	vsLS = (VSInfoBean)pageContext.getAttribute("vsLS", PageContext.SESSION_SCOPE);
	if (vsLS == null ){
		try {
			vsLS = (VSInfoBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSInfoBean");
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.VSInfoBean");
		}
		pageContext.setAttribute("vsLS", vsLS, PageContext.SESSION_SCOPE);
	}
}
      out.write("\r\n");
 VSBean lsBean = null;
 synchronized (session) {
	lsBean = (VSBean)pageContext.getAttribute("lsBean", PageContext.SESSION_SCOPE);
	if (lsBean == null ){
		try {
			lsBean = (VSBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSBean");
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.VSBean");
		}
		pageContext.setAttribute("lsBean", lsBean, PageContext.SESSION_SCOPE);
	}
}
      out.write("\r\n");
 LSInfoBean lsInfoBean = null;
 synchronized (session) {
	lsInfoBean = (LSInfoBean)pageContext.getAttribute("lsInfoBean", PageContext.SESSION_SCOPE);
	if (lsInfoBean == null ){
		try {
			lsInfoBean = (LSInfoBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.LSInfoBean");
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.LSInfoBean");
		}
		pageContext.setAttribute("lsInfoBean", lsInfoBean, PageContext.SESSION_SCOPE);
	}
}
      out.write("\r\n");
 ConnectionGroupBean cnxBean = null;
 synchronized (session) {
	cnxBean = (ConnectionGroupBean)pageContext.getAttribute("cnxBean", PageContext.SESSION_SCOPE);
	if (cnxBean == null ){
		try {
			cnxBean = (ConnectionGroupBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.ConnectionGroupBean");
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.ConnectionGroupBean");
		}
		pageContext.setAttribute("cnxBean", cnxBean, PageContext.SESSION_SCOPE);
	}
}
      out.write("\r\n\r\n");
 lsBean.init(sRoot, request);
      out.write("\r\n");
 vsLS.init(sRoot, request, vsId);
      out.write("\r\n");
 // These are the ids already tied to this virtual server. They are used only to choose which
 // options start out SELECTED.
 String[] vsLSIds = vsLS.getLsIds();
      out.write("\r\n\r\n");
 lsBean.init(sRoot, request);
      out.write("\r\n");
 String [] lsIds = lsBean.getListenSockets();
      out.write("\r\n");
 // gMembers and cnxPort grow together, one entry each per connection, so index i in both refers to
 // the same connection.
 Vector gMembers = new Vector();
      out.write("\r\n");
 Vector cnxPort = new Vector();
      out.write("\r\n");

		for (int i = 0 ; i< lsIds.length ; i++){
			lsInfoBean.init(sRoot, request, lsIds[i]);
			String port = lsInfoBean.getPortNumber();
			String [] cnxp = lsInfoBean.getConnection();
			for(int j = 0 ; j < cnxp.length ; j++){
				cnxBean.init(sRoot, request, lsIds[i] , cnxp[j]);
				String addr = cnxBean.getIp();
				String id = cnxBean.getId();
				cnxPort.add(lsIds[i]+":"+addr+":"+port);
				gMembers.add(id);
			}
		}
      out.write("\r\n\r\n");
 // The option loop reads both arrays with the same index, so it needs them in the same order as
 // the vectors they come from.
 String[] gMembersArray = LSInfoBean.getNodeArrayFromVector(gMembers);
      out.write("\r\n");
 String[] cnxPortArray = LSInfoBean.getNodeArrayFromVector(cnxPort);
      out.write("\r\n\r\n<form method=POST action=listensocketvs>\r\n<input TYPE=\"hidden\" NAME=\"vsid\" VALUE=\"");
      out.print(escapeHtml(vsId));
      out.write("\">\r\n\r\n<TABLE>\r\n<tr>\r\n<td NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Connections: </B></FONT></TD>\r\n<td NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT NAME=\"connections\" MULTIPLE SIZE=4>\r\n");

	// Each connection is checked against the server's ids by exact, case-sensitive string
	// equality, stopping at the first match. With vsLSIds {"c1"}, option c1 is selected and c2 is
	// not.
	for( int i = 0 ; i< gMembersArray.length; i++){
		boolean selected = false;
		for ( int j = 0; j< vsLSIds.length; j++){
			if (vsLSIds[j].equals(gMembersArray[i]) ){
				selected = true;
				break;
			}
		}
		  // The two branches differ only in the SELECTED attribute.
		  if( selected == true){	      
      out.write("\r\n       <option value=\"");
      out.print(escapeHtml(gMembersArray[i]));
      out.write("\" SELECTED>");
      out.print(escapeHtml(cnxPortArray[i]));
      out.write("\r\n  ");

		  }
		  else {
      out.write("\r\n          <option value=\"");
      out.print(escapeHtml(gMembersArray[i]));
      out.write("\">");
      out.print(escapeHtml(cnxPortArray[i]));
      out.write("\r\n  ");
 
		  }
	 }
      // This sends back the server.xml modification value as it was read when the form was drawn.
      out.write("\r\n</SELECT>\r\n</FONT></td>\r\n</tr>\r\n</table>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
      out.print(com.iplanet.iws.admin.beans.AdminConfig.getXmlLastModified(sRoot,"server.xml",request));
      out.write("\r\n\r\n");
      // Under the JSP API, including a page flushes the current output first. After this point,
      // clearing the buffer on error cannot recall what has already been sent.
      pageContext.include("../https-admserv/bin/admin-app/footer_help_for_popups.jsp?token=listesocketvs");
      out.write("\r\n</form>\r\n</html>\r\n");
    } catch (Exception e) {
      // Buffered output is dropped before the error is handled, so an error page is not appended
      // to a half-drawn form.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(e);
    } finally {
      // This runs on both the normal path and the error path, so the page context is always
      // returned to the factory.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

 /**
  * Runs once when the servlet starts, before any request, which is why sRoot is set by the time
  * the service code reads it.
  */
 public void jspInit()
 {
 sRoot = getServletConfig().getServletContext().
	getInitParameter("docRoot");
 }
}
