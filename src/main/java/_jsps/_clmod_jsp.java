/*
 * Renders a form for changing the admin server protocol, host and port of one server in the
 * cluster database, posting to clusteradd with requestType MODIFY. Each request takes a
 * ClusterInfoBean from the session, creating and storing it on first use, and initialises it with
 * the docRoot value read in jspInit plus the request's server name and port. It then writes one
 * radio button per server returned by getServers. Clicking a button copies that server's protocol,
 * name and port into the fields through client script. If init returns -1, the bean's returnError
 * handles the response instead.
 */
package _jsps;

import java.beans.Beans;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public class _clmod_jsp extends HttpJspBase {

  /**
   * Static and shared by every instance of the page; it is set after the first request, so
   * _jspx_init is called only on that first pass.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the first-request step does nothing beyond setting the flag.
   */
  public final void _jspx_init()
    throws org.apache.jasper.JasperException {
  }

  /**
   * Set once in jspInit and read by every request as the first argument to clusterBean.init; it is
   * null when the docRoot init parameter is absent.
   */
  String sRoot;

  public void  _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session       = null;
    JspWriter out             = null;


    try {
      if (_jspx_inited == false) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context is created, so the writer it hands out encodes in ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Joins the session, uses an 8192-byte buffer and auto-flushes; the buffer is what lets the
      // catch block discard unsent output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Cluster Database Management</TITLE>\r\n</HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

com.iplanet.iws.admin.beans.ClusterInfoBean clusterBean = null;
// Locking the session keeps two concurrent requests in one session from each creating a bean; the
// first stores it and later ones reuse it.
synchronized (session) {
    clusterBean = (com.iplanet.iws.admin.beans.ClusterInfoBean) pageContext.getAttribute("clusterBean", PageContext.SESSION_SCOPE);
    if (clusterBean == null){
    try {
      clusterBean = (com.iplanet.iws.admin.beans.ClusterInfoBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.ClusterInfoBean");
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.ClusterInfoBean");
    }
    // Stored under the key "clusterBean", the same key the remove page uses, so both pages share
    // one bean per session.
    pageContext.setAttribute("clusterBean", clusterBean, PageContext.SESSION_SCOPE);
    }
}


      out.write(" \r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Modify Server Settings In Cluster Database</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n\r\nfunction returnError(message)  {\r\n        alert(message);\r\n}\r\n\r\nfunction setSelection(mode)\r\n{\r\n   for (i = 0; i < document.CLMOD_FORM.elements.length; i++) {\r\n      if (document.CLMOD_FORM.elements[i].name == \"RSTALL\") break;\r\n   }\r\n   i++;\r\n   for (j = 0; j < document.CLMOD_FORM.CL_NSERVER.value; j++) {\r\n      document.CLMOD_FORM.elements[j+i].checked = mode;\r\n   }\r\n}\r\n\r\nfunction submitRequest()\r\n{\r\n   for (j=0; j < document.CLMOD_FORM.CL_NSERVER.value; j++) {\r\n      if (document.CLMOD_FORM.elements[j].checked) {\r\n         return true;\r\n      }\r\n   }\r\n\r\n   alert(\"You need to select a target server for operation!\");\r\n   return false;\r\n\r\n}\r\n\r\nfunction setAdminURL(form, protocol, rhost, port)\r\n{\r\n   if (protocol == \"http\") {\r\n      form.protocol[0].checked = true;\r\n   } else {\r\n      form.protocol[1].checked = true;\r\n   }\r\n   form.rhost.value = rhost;\r\n   form.port.value = port;\r\n}\r\n\r\n</SCRIPT>\r\n\r\n<FORM NAME=CLMOD_FORM METHOD=\"POST\" ACTION=clusteradd onSubmit='return submitRequest()'>\r\n\r\n<PRE>\r\n<B>Check Servers To Be Modified: </B>\r\n</PRE>\r\n\r\n");
 
  // init runs on every request, even for a reused bean; -1 selects the error branch.
  if (clusterBean.init(sRoot, request.getServerName(), request.getServerPort(), request, response) != -1) {
      String[] servers = clusterBean.getServers();
      // All radios share the name slaveId, so one server per submit; its value is the bean's slave
      // id, and onClick fills protocol, rhost and port.
      for (int i = 0; i < servers.length; i++) { 

      out.write("\r\n<INPUT TYPE=RADIO NAME=\"slaveId\" VALUE=");
      out.print(clusterBean.getSlaveId(servers[i]));
      out.write("\r\n      onClick='if (this.checked) setAdminURL(document.CLMOD_FORM, \"");
      out.print(clusterBean.getProtocol(servers[i]));
      out.write("\", \"");
      out.print(servers[i]);
      out.write("\", \"");
      out.print(clusterBean.getPort(servers[i]));
      out.write("\")'>  ");
      out.print(servers[i]);
      out.write("\r\n");
      } 

      // CL_NSERVER carries the server count that the page's script loops read; requestType tells
      // clusteradd which operation to perform.
      out.write("\r\n<INPUT TYPE=HIDDEN NAME=CL_NSERVER VALUE=\"");
      out.print(servers.length);
      out.write("\">\r\n<INPUT TYPE=HIDDEN NAME=requestType VALUE=\"MODIFY\">\r\n\r\n<HR>\r\n\r\n<table border=0>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>Admin Server Protocol: </b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=radio name=protocol value=http CHECKED> http <INPUT type=radio name=protocol value=https > https </FONT></td>\r\n</tr>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>Admin Server Hostname:</b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=\"text\" name=\"rhost\" value=\"\" size=20></FONT></td>\r\n</tr>\r\n\r\n<tr>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><b>Admin Server Port:</b></FONT></td>\r\n<td><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><INPUT type=\"text\" name=\"port\" value=\"\" size=20></FONT></td>\r\n</tr>\r\n\r\n</table>\r\n\r\n");
      // Including flushes the page's output first, so the clearBuffer in the catch block cannot
      // remove anything written before this point.
      pageContext.include("../https-admserv/bin/instance-app/footer_help.jsp?token=clmod");
      

      out.write("\r\n</form>\r\n<SCRIPT language=JavaScript>\r\n</SCRIPT>\r\n\r\n");
 
  } else {
    clusterBean.returnError("Cluster Database Empty", "..//cladd.html" , response);
  }
  
        } catch (Exception ex) {
            // Drops buffered, unsent HTML so the error handling is not mixed with a half-written
            // page.
            if (out.getBufferSize() !=0)
                out.clearBuffer();
            pageContext.handlePageException(ex);
    } finally {
      // Runs on every path so buffered output is sent and the page context is returned to the
      // factory.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

  public void jspInit() {
	
	// Runs once per servlet instance before any request is served.
	sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
  }
}
