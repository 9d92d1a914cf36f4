/*
 * Renders the "Create a Virtual Server" form that posts to createvs, with fields for a name, a
 * multi-select of existing connections, urlhosts and, when the evaluated docroot contains
 * $docroot, a document root. Four beans are taken from the session or created: VSBean supplies
 * listen socket names, LSInfoBean is re-initialised for each socket to give its port and
 * connection names, ConnectionGroupBean is re-initialised for each connection to give its IP and
 * id, and DocRootBean evaluates the docroot for the CLASS_NAME request parameter. The nested loops
 * build two parallel lists that become the option values and labels. sRoot, set in jspInit from
 * the docRoot context parameter, is passed to every bean and AdminConfig call.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;
import com.iplanet.iws.admin.beans.ConnectionGroupBean;
import com.iplanet.iws.admin.beans.DocRootBean;
import com.iplanet.iws.admin.beans.LSInfoBean;
import com.iplanet.iws.admin.beans.VSBean;

import java.beans.Beans;
import java.io.IOException;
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

public class _createVS_jsp extends HttpJspBase {
  /**
   * Shared by all requests to this instance; null if the context has no docRoot parameter.
   */
  String sRoot;
   public void jspInit() {
      sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
   }
  
  /**
   * Static, so _jspx_init runs only on the first request after the class loads, whichever instance
   * serves it.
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
      // A session is requested because all four beans below live at session scope.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();

      // validate requires the id to be non-blank, free of commas and to match regExp1 (a letter,
      // then letters, digits or underscores), so "vs1" passes and "1vs" fails. Urlhosts must be
      // non-blank and comma-free. Docroot must match regExp: a leading run of letters, slashes,
      // backslashes, colons, underscores or spaces, then letters, digits, underscores, dots or
      // slashes, so "/export/docs1" and "C:\docs" pass but "docs-1" fails.
      out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Create a Virtual Server </TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT language = \"Javascript\" >\r\n// whitespace characters\r\nvar whitespace = \" \\t\\n\\r\";\r\nvar commachar = \",\";\r\nvar invalidchar=\"$#%\";\r\nvar regExp1 = /^\\s*[A-Za-z]+\\w*\\s*$/;\r\nvar regExp = /^\\s*[\\\\:_\\s\\/A-Za-z]+[A-Za-z0-9_\\.\\/]*\\s*$/;\r\n\r\nfunction validate()\r\n{\r\n\tif( isWhitespace(document.theForm.id.value) || isComma(document.theForm.id.value) )\r\n\t{\r\n\t\talert(\"Please enter a valid Virtual Server ID.\");\r\n\t\treturn false;\r\n\t}\r\n\telse if(!((document.theForm.id.value).match(regExp1)))\r\n\t{\r\n\t\talert(\"Virtual Server ID name should be an identifier\");\r\n       \t\t return false;   \r\n \t}\r\n\tif( isWhitespace(document.theForm.urlhosts.value) || isComma(document.theForm.urlhosts.value) )\r\n\t{\r\n\t\talert(\"Please enter a valid Urlhost.\");\r\n\t\treturn false;\r\n\t}\r\n        if (isWhitespace(document.theForm.docroot.value) || isComma(document.theForm.docroot.value) )\r\n        {\r\n\t\talert(\"Please provide a valid document root\");\r\n       \t\treturn false;   \r\n        }\r\n        if( !((document.theForm.docroot.value).match(regExp)))\r\n        {\r\n                alert(\"Invalid document root\");\r\n                return false;\r\n        }\r\n        if (isWhitespace(document.theForm.urlhosts.value) || isComma(document.theForm.urlhosts.value) )\r\n        {\r\n\t\talert(\"Please provide a valid Urlhosts \");\r\n       \t\treturn false;   \r\n        }\r\n\telse return true;\r\n\treturn false;\r\n}\r\n\r\nfunction isWhitespace(s)\r\n{   var i,c;\r\n\r\n    // Is s empty?\r\n    if (isEmpty(s)) return true;\r\n\r\n    // Search through string's characters one by one\r\n    // until we find a non-whitespace character.\r\n    // When we do, return false; if we don't, return true.\r\n\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n       // Check that current character isn't whitespace.\r\n       c = s.charAt(i);\r\n\r\n       if (!(whitespace.indexOf(c) != -1 )) return false;\r\n    }\r\n\r\n    // All characters are whitespace.\r\n    return true;\r\n}\r\n\r\nfunction isComma(s)\r\n{\r\n\tvar i,c;\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n       // Check that current character isn't comma.\r\n       c = s.charAt(i);\r\n\r\n       if (commachar.indexOf(c) != -1 ) return true;\r\n    }\r\n\treturn false;\r\n}\r\n\r\nfunction isInvalidchar(s)\r\n{\r\n\tvar i,c;\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n       // Check that current character isn't comma.\r\n       c = s.charAt(i);\r\n\r\n       if (invalidchar.indexOf(c) != -1 ) return true;\r\n    }\r\n        return false;\r\n}\r\n\r\n\r\n\t\r\n\r\nfunction isEmpty(s)\r\n{\r\n    if (s == null || s.length == 0) return true;\r\n    return false;\r\n}\r\n\r\n</SCRIPT>\r\n\r\n \r\n");
 out.write("\r\n\r\n");
 out.write("\r\n");
 out.write("\r\n");
 
    VSBean vsBean = null;
    // Each lookup-and-create runs under the session lock, so concurrent requests of one session
    // share a single instance per key; the keys are vsBean, lsBean, cnxBean and docRootPopulate.
    synchronized (session) {
    vsBean = (VSBean) pageContext.getAttribute("vsBean", PageContext.SESSION_SCOPE);
    if (vsBean == null){
        try {
             // Any instantiation failure becomes a ServletException with a fixed message; the same
             // pattern repeats for the other three beans.
             vsBean = (VSBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSBean");
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.VSBean");
                }; 
     pageContext.setAttribute("vsBean", vsBean, PageContext.SESSION_SCOPE);
    }
    }
 out.write("\r\n");
    LSInfoBean lsInfoBean = null;
    synchronized (session) {
    lsInfoBean = (LSInfoBean) pageContext.getAttribute("lsBean", PageContext.SESSION_SCOPE);
    if (lsInfoBean == null){
        try {
            lsInfoBean = (LSInfoBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.LSInfoBean");
        } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.LSInfoBean");
        }; 
      pageContext.setAttribute("lsBean", lsInfoBean, PageContext.SESSION_SCOPE);
    }
    }
 out.write("\r\n");

    ConnectionGroupBean connectionGroupBean = null;
    synchronized (session) {
    connectionGroupBean = (ConnectionGroupBean) pageContext.getAttribute("cnxBean", PageContext.SESSION_SCOPE);
    if (connectionGroupBean == null){
        try {
            connectionGroupBean = (ConnectionGroupBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.ConnectionGroupBean");
        } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.ConnectionGroupBean");
        }; 
      pageContext.setAttribute("cnxBean", connectionGroupBean, PageContext.SESSION_SCOPE);
    }
    }
 out.write("\r\n");

  DocRootBean docRootBean = null;
  synchronized (session) {
    docRootBean = (DocRootBean) pageContext.getAttribute("docRootPopulate", PageContext.SESSION_SCOPE);
    if (docRootBean == null){
        try {
            docRootBean = (DocRootBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.DocRootBean");
        } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.DocRootBean");
        }; 
      pageContext.setAttribute("docRootPopulate",docRootBean, PageContext.SESSION_SCOPE );
    }
  }
 out.write("\r\n\r\n");
  // Must run before getListenSockets so the socket list reflects this request and sRoot.
  vsBean.init(sRoot, request); 
 out.write("\r\n");
 String[] listenSockets = vsBean.getListenSockets(); 
 out.write("\r\n");

 Vector hostPorts = new Vector(); 
 out.write("\r\n");
 Vector ids = new Vector(); 
 out.write("\r\n");

    for (int i = 0; i < listenSockets.length; i++) {
      lsInfoBean.init(sRoot, request, listenSockets[i]);
      String portNumber = lsInfoBean.getPortNumber();

      String[] connection = lsInfoBean.getConnection();
      for (int j = 0; j < connection.length; j++) {
        connectionGroupBean.init(sRoot, request, listenSockets[i], connection[j]);
        String ip = connectionGroupBean.getIp();
        String id = connectionGroupBean.getId();
        // One label and one id are appended per connection, so index k of hostPorts and ids always
        // describes the same connection.
        hostPorts.add(listenSockets[i]+ ":" + ip + ":" + portNumber);
        ids.add(id);
      }
    }
 out.write("\r\n\r\n");
 // The option loop takes values from connectionIds and text from connectionLabels at the same
 // index while iterating over connectionIds.length, so both arrays must keep the lists' length and
 // order.
 String[] connectionIds = LSInfoBean.getNodeArrayFromVector(ids); 
 out.write("\r\n");
 String[] connectionLabels = LSInfoBean.getNodeArrayFromVector(hostPorts); 
 out.write("\r\n         \r\n");
  docRootBean.init(sRoot, request);  
 out.write("\r\n");
 // Null when the request has no CLASS_NAME parameter; the value is passed unchanged to both
 // docroot calls.
 String className=request.getParameter("CLASS_NAME"); 
 out.write("\r\n");
 String docroot=AdminConfig.getDocroot(sRoot,className, request); 
 out.write("\r\n");
 // Only the result's text matters below: the document root field appears when it contains
 // "$docroot".
 String evaluatedDocroot = docRootBean.evaluateDocroot("", className, docroot); 
 out.write("\r\n\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Create a Virtual Server</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n\r\n\r\n<form method=POST action=createvs name=\"theForm\" onSubmit=\"return validate()\">\r\n\r\n<TABLE>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Name: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT NAME=\"id\" SIZE=45 value=\"\"size=40> </FONT></TD>\r\n</TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Connections: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT name=\"connections\" SIZE=4 MULTIPLE>\r\n");

		// Each option posts the connection id while showing the socket:ip:port label; with no
		// connections the select is empty.
		for(int i=0;i<connectionIds.length;i++)
                {
				
 out.write("\r\n<OPTION value=\"");
      out.print(connectionIds[i]);
      out.write("\">");
      out.print(connectionLabels[i]);
      out.write("\r\n");
				
                }
				
 out.write("\r\n</SELECT>\r\n</FONT></TD>\r\n</TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Urlhosts: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT NAME=\"urlhosts\" SIZE=45 value=\"\"size=40> </FONT></TD>\r\n");
  // the document root field is shown only when the evaluated docroot refers to $docroot
  if (evaluatedDocroot.indexOf("$docroot") != -1 )  { 
 // The field is named docroot, the name the script's validate reads.
 out.write("\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Document Root: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT NAME=\"docroot\" SIZE=45 value=\"\"size=40> </FONT></TD>\r\n");
  } 
 // The server.xml last-modified value from AdminConfig is written unquoted as the hidden field's
 // VALUE so it is posted back with the form.
 out.write("\r\n</tr>\r\n</table>\r\n</pre>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
      out.print(AdminConfig.getXmlLastModified(sRoot,"server.xml", request));
      out.write("\r\n\r\n");
      // Passes token=createVS to the shared footer page; buffered output is flushed before the
      // include runs.
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=createVS");
      out.write("\r\n</form>\r\n</html>\r\n");
    } catch (Exception ex) {
      // Drops still-buffered output so partial HTML is not sent ahead of the error handling;
      // output already flushed, for example by the footer include, cannot be withdrawn.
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
