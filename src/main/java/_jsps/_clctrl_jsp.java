/*
 * Renders an HTML control page for a set of cluster servers and prepares local copies of
 * configuration for each of their instances. The shared root directory comes from the docRoot
 * context parameter, read once in jspInit. A session-scoped cluster info bean is fetched or
 * created per request and then initialised against that root and the request's host and port. If
 * it initialises, the page lists every server instance as a checkbox and does the config copying
 * for each. It then offers start, stop, restart, log-view and config-transfer actions, which
 * client script submits to an admin endpoint.
 */
package _jsps;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _clctrl_jsp extends HttpJspBase {

  /**
   * Base directory for all file paths built below; set once in jspInit and shared by every request
   * this servlet instance serves.
   */
  String sRoot;
  /**
   * Holds the INSTANCE_NAME parameter of the most recent request; it is an instance field, so
   * concurrent requests write the same slot.
   */
  String sInst;

  public _clctrl_jsp( ) {
  }

  /**
   * Static flag making the _jspx_init hook run only on the first request after class load.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void jspInit() {
    ServletConfig sconfig=getServletConfig();

    // docRoot is a context init parameter; sRoot is prefixed to every directory path in
    // _jspService, so it must be configured before the first request.
    sRoot   =sconfig.getServletContext().getInitParameter("docRoot");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    JspFactory      _jspxFactory = null;
    PageContext     pageContext = null;
    HttpSession     session = null;
    JspWriter       out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the page context obtains the writer, so the
      // output is encoded as ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, the page needs a session, an 8192-byte buffer and auto-flush enabled;
      // the buffer lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();


      // The client script relies on a fixed form layout: after the RSTALL button, each server
      // contributes a checkbox followed by a hidden url field. So element (2*j)+i is server j's
      // checkbox and (2*j)+i+1 its url field, with j bounded by CL_NSERVER. getInformation reloads
      // the page with instanceName set to the text after the last slash of the chosen option.
      out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Cluster Database Management</TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Cluster Servers Control</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction getInformation(select)\r\n{\r\n  var type = select.options[select.selectedIndex].value;\r\n  var inType = type.substring(type.lastIndexOf(\"/\") + 1, type.length);\r\n  var loc=\"\";\r\n  var oldhref = location.href;\r\n  var qindex = oldhref.indexOf(\"?\");\r\n  if ( qindex == -1 ) {\r\n\t  loc = oldhref + \"?instanceName=\" + inType;\r\n  }\r\n  else {\r\n\t  var newres = oldhref.substring(0, qindex);\r\n\t  loc = newres + \"?instanceName=\" + inType;\r\n  }\r\n  location.replace(loc);\r\n}\r\n\r\nfunction setSelection(mode) {\r\n   for (i=0; i < document.CL_FORM.elements.length; i++) {\r\n      if (document.CL_FORM.elements[i].name == \"RSTALL\") break;\r\n   }\r\n   i++;\r\n   for (var j=0; j < document.CL_FORM.CL_NSERVER.value; j++) {\r\n      document.CL_FORM.elements[(2*j)+i].checked = mode;\r\n   }\r\n}\r\n\r\nfunction checkSelection () {\r\n   document.CL_FORM.CL_NSELECT.value = 0;\r\n   for (i = 0; i < document.CL_FORM.elements.length; i++) {\r\n      if (document.CL_FORM.elements[i].name == \"RSTALL\") break;\r\n   }\r\n   i++;\r\n   for (j=0; j < document.CL_FORM.CL_NSERVER.value; j++) {\r\n      if (document.CL_FORM.elements[(2*j)+i].checked) {\r\n         document.CL_FORM.CL_NSELECT.value++;\r\n      }\r\n   }\r\n   if (document.CL_FORM.CL_NSELECT.value > 0) {\r\n      return true;\r\n   }\r\n\r\n   alert(\"You need to select a target server for operation!\");\r\n   return false;\r\n}\r\n\r\nfunction checkStatus()\r\n{\r\n   for (i = 0; i < document.CL_FORM.elements.length; i++) {\r\n      if (document.CL_FORM.elements[i].name == \"RSTALL\") break;\r\n   }\r\n   i++;\r\n   for (j=0; j < document.CL_FORM.CL_NSERVER.value; j++) {\r\n      server_stat = (2*j)+i+1;\r\n      if (document.CL_FORM.elements[server_stat].value == \"\") {\r\n         document.CL_FORM.elements[server_stat].value = \"Checking\";\r\n      } else if (document.CL_FORM.elements[server_stat].value == \"Checking\") {\r\n         document.CL_FORM.elements[server_stat].value = \"\";\r\n      }\r\n   }\r\n\r\n   setTimeout('checkStatus()', 1000);\r\n}\r\n\r\nfunction submitRequest(method, action, expect)\r\n{\r\n   if (!checkSelection()) return false;\r\n\r\n   document.CL_FORM.CL_REQ_METHOD.value = method;\r\n   document.CL_FORM.CL_REQ_ACTION.value = action;\r\n   document.CL_FORM.CL_REQ_EXPECT.value = expect;\r\n\r\n   document.CL_FORM.submit();\r\n   return true;\r\n}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n");

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
  com.iplanet.iws.admin.beans.ClusterInfoBean clusterBean = null;
  // Locking on the session keeps two concurrent requests in one session from each creating and
  // storing a separate bean.
  synchronized (session) {
    clusterBean = (com.iplanet.iws.admin.beans.ClusterInfoBean) pageContext.getAttribute("clusterBean", PageContext.SESSION_SCOPE);
    if (clusterBean == null){
      try {
        // Beans.instantiate with this class's loader creates the bean by class name; any failure
        // is turned into a ServletException.
        clusterBean = (com.iplanet.iws.admin.beans.ClusterInfoBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.ClusterInfoBean");
      }
      catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.ClusterInfoBean");
      }
      pageContext.setAttribute("clusterBean", clusterBean, PageContext.SESSION_SCOPE);
    }
  }

      // The form posts to the clctrl admin endpoint; submitRequest fills the hidden CL_REQ_METHOD,
      // CL_REQ_ACTION and CL_REQ_EXPECT fields just before submitting.
      out.write("\r\n\r\n<FORM NAME=CL_FORM METHOD=POST ACTION=/https-admserv/bin/clctrl></P>\r\n\r\n<INPUT TYPE=HIDDEN NAME=\"CL_REQ_METHOD\" VALUE=\"\">\r\n<INPUT TYPE=HIDDEN NAME=\"CL_REQ_ACTION\" VALUE=\"\">\r\n<INPUT TYPE=HIDDEN NAME=\"CL_REQ_EXPECT\" VALUE=\"\">\r\n<INPUT TYPE=HIDDEN NAME=\"CL_NSELECT\"    VALUE=\"0\">\r\n<INPUT TYPE=HIDDEN NAME=\"CL_PRODUCT\"    VALUE=\"https\">\r\n\r\n<PRE>\r\n\r\n\r\n<B>Check Servers To Control: </B><INPUT TYPE=BUTTON NAME=\"CHKALL\"\r\n       VALUE=\"Select All\"\r\n       onClick='setSelection(true)'> <INPUT TYPE=BUTTON NAME=\"RSTALL\"\r\n       VALUE=\"Reset Selection\"\r\n       onClick='setSelection(false)'>\r\n</PRE>\r\n\r\n<TABLE WIDTH=100%%>\r\n<TR>\r\n\r\n");

    // An init result of -1 means no cluster entries, so an error response pointing to cladd.html
    // is sent and none of the server list or action controls are written.
    if ( clusterBean.init(sRoot, request.getServerName(), request.getServerPort(), request, response) == -1) {
    clusterBean.returnError("Cluster Database Empty", "..//cladd.html", response);
    }
    else {

    sInst = request.getParameter("INSTANCE_NAME");
    String instance[]=null;
    String hostInstance[]=null;
    int counter=0;
    String servers[] = clusterBean.getServers();

    // Each server may have several instances, and each instance is written as one table cell;
    // counter numbers them across all servers, not per server.
    for ( int i=0; i<servers.length; i++) {
      instance=clusterBean.getInstance(servers[i]);
      hostInstance = clusterBean.getHostInstance();
      for ( int k=0; k<instance.length; k++){
        // copy each local instance's config into its cluster/<server>/<instance> directory
        for ( int j=0; j<hostInstance.length; j++) {
          // For every local host instance, a cluster/<server>/<instance> directory is made under
          // that host instance's config directory; mkdirs also creates missing parents.
          File f = new File(sRoot + "//" + hostInstance[j] + "//config//cluster//" + servers[i] + "//" + instance[k]);
          f.mkdirs();
          // Arguments are the host instance's config directory as source, the new per-instance
          // directory as target, the content list from getContent for that host instance, and the
          // server name.
          clusterBean.copy(sRoot + "//" + hostInstance[j] + "//config", sRoot + "//" + hostInstance[j] + "//config//cluster//" + servers[i] + "//" + instance[k], clusterBean.getContent(sRoot, hostInstance[j]), servers[i]);
        }
        // The checkbox and the hidden url field below must stay adjacent and in this order, since
        // the script addresses them by position after RSTALL; adding any field between them shifts
        // every index.
        out.write("\r\n<TD> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT TYPE=CHECKBOX NAME=server");
        out.print( counter);
        out.write(" VALUE=");
        out.print( instance[k]);
        out.write(">\r\n   &nbsp;&nbsp<A HREF=\"");
        out.print( clusterBean.getProtocol(servers[i]));
        out.write("://");
        out.print( servers[i]);
        out.write(":");
        out.print( clusterBean.getPort(servers[i]));
        out.write("/");
        out.print( instance[k]);
        out.write("/bin/index\" TARGET=\"_blank\" >");
        out.print( instance[k]);
        // The hidden url field reuses the same counter value as the checkbox before incrementing
        // it. For example, the first instance yields server0 and url0, and counter becomes 1.
        out.write("</A><BR>\r\n<INPUT TYPE=HIDDEN NAME=url");
        out.print( counter++);
        out.write(" VALUE=");
        out.print( clusterBean.getProtocol(servers[i]));
        out.write("://");
        out.print( servers[i]);
        out.write(":");
        out.print( clusterBean.getPort(servers[i]));
        out.write(">\r\n \r\n</FONT> </TD>\r\n");

      }
    }

      // CL_NSERVER carries the final counter, which is the total number of instances listed and
      // the loop bound the selection scripts use.
      out.write(" \r\n<INPUT TYPE=HIDDEN NAME=\"CL_NSERVER\" VALUE=\"");
      out.print( counter);
      // The action functions set CL_NVARS and CL_VAR0/CL_VAR1 to name extra form fields sent with
      // the request. The log views name the num field (default 20 lines), and transfer names
      // CL_XFER_FROM and CL_XFER_FILE, posting to admin/clxfer.
      out.write("\">\r\n<TD></TD><TD></TD><TD></TD></TR></TABLE>\r\n\r\n<HR>\r\n\r\n<INPUT TYPE=HIDDEN NAME=\"CL_NVARS\"      VALUE=\"0\">\r\n<INPUT TYPE=HIDDEN NAME=\"CL_VAR0\"       VALUE=\"To-be-set-in-functions\">\r\n<INPUT TYPE=HIDDEN NAME=\"CL_VAR1\"       VALUE=\"To-be-set-in-functions\">\r\n\r\n<SCRIPT>\r\n\r\nfunction ProcessStart()\r\n{\r\n   if (confirm(\"Are you sure to start selected remote servers?\")) {\r\n      submitRequest(\"GET\", \"bin/start\", \"*Success*\");\r\n   }\r\n}\r\n\r\nfunction ProcessStop()\r\n{\r\n   if (confirm(\"Are you sure to stop selected remote servers?\")) {\r\n      submitRequest(\"GET\", \"bin/shutdown\", \"*Success*\");\r\n   }\r\n}\r\n\r\nfunction ProcessRestart()\r\n{\r\n   if (confirm(\"Are you sure to restart selected remote servers?\")) {\r\n      submitRequest(\"GET\", \"bin/restart\", \"*Success*\");\r\n   }\r\n}\r\n\r\nfunction ProcessViewAccessLog()\r\n{\r\n   document.CL_FORM.CL_NVARS.value = \"1\";\r\n   document.CL_FORM.CL_VAR0.value  = \"num\";\r\n   submitRequest(\"GET\", \"bin/viewacc?cluster=1\", \"END OF LOG*\");\r\n}\r\n\r\nfunction ProcessViewErrorLog()\r\n{\r\n   document.CL_FORM.CL_NVARS.value = \"1\";\r\n   document.CL_FORM.CL_VAR0.value  = \"num\";\r\n   submitRequest(\"GET\", \"bin/viewerr?cluster=1\", \"END OF LOG*\");\r\n}\r\n\r\nfunction ProcessConfigTransfer()\r\n{\r\n   if (confirm(\"All servers MUST have the EXACT configuration\\nin order for cluster file transfer to function\\nproperly, and you need to restart all receiving\\nservers after file transfer in order to pickup\\nthe new configured parameters' values!\\n\\nDo you still want to transfer configuration file\\nto the receiving servers?\")) {\r\n      document.CL_FORM.CL_NVARS.value = \"2\";\r\n      document.CL_FORM.CL_VAR0.value  = \"CL_XFER_FROM\";\r\n      document.CL_FORM.CL_VAR1.value  = \"CL_XFER_FILE\";\r\n      submitRequest(\"POST\", \"admin/clxfer\", \"*transferred*\");\r\n   }\r\n}\r\n\r\nfunction changeProcess(select)\r\n{\r\n  var option=   select.options[select.selectedIndex].value;\r\n  if (option == \"Start\")\r\n    ProcessStart();\r\n  if (option == \"Stop\")\r\n    ProcessStop();\r\n  if (option == \"Restart\")\r\n    ProcessRestart();\r\n}\r\n\r\nfunction processView(select)\r\n{ \r\n  var option = select.options[select.selectedIndex].value;\r\n  if (option == \"viewAccess\")\r\n    ProcessViewAccessLog();\r\n  else if (option == \"viewError\")\r\n    ProcessViewErrorLog();\r\n}\r\n\r\n\r\n</SCRIPT>\r\n\r\n<TABLE BORDER=1 WIDTH=100%%>\r\n<TR>\r\n<TD ALIGN=CENTER> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT NAME=\"ProcessChange\">\r\n<OPTION VALUE=\"Start\" selected> Start\r\n<OPTION VALUE=\"Stop\" > Stop\r\n<OPTION VALUE=\"Restart\"> Restart\r\n</SELECT>\r\n<INPUT TYPE=BUTTON NAME=\"OK\" VALUE=\"OK\"\r\n       onClick='changeProcess(CL_FORM.ProcessChange)'>\r\n\r\n</FONT> </TD>\r\n<TD> remote servers </TD>\r\n</TR>\r\n\r\n<TR>\r\n<TD ALIGN=CENTER> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT NAME = \"viewChange\">\r\n<OPTION VALUE=\"viewAccess\" SELECTED> View Access\r\n<OPTION VALUE=\"viewError\" > View Error\r\n</SELECT>\r\n<INPUT TYPE=BUTTON NAME=\"OK\" VALUE=\"OK\"\r\n       onClick='processView(CL_FORM.viewChange)'>\r\n</FONT> </TD>\r\n<TD> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"> log records of last\r\n<INPUT TYPE=TEXT NAME=\"num\" VALUE=\"20\" SIZE=3> lines\r\n</FONT> </TD>\r\n\r\n</TR>\r\n<BR>\r\n\r\n<TR>\r\n<TD ALIGN=CENTER> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT TYPE=BUTTON NAME=\"TRANSFER\"\r\n       onClick='ProcessConfigTransfer()'\r\n       VALUE=\"Transfer\">\r\n</FONT> </TD>\r\n<TD>\r\nconfiguration file <SELECT NAME=\"CL_XFER_FILE\">\r\n");

        hostInstance = clusterBean.getHostInstance();
        String instanceName = request.getParameter("instanceName");
        // only accept one of the known host instances as the source directory
        boolean knownInstance = false;
        // The null check sits in the loop condition, so a missing parameter skips the scan
        // entirely; an instanceName such as https-a passes only if it equals one of the host
        // instances exactly.
        for ( int i=0; instanceName != null && i<hostInstance.length; i++){
          if ( instanceName.equals(hostInstance[i]) )
            knownInstance = true;
        }
        // Any missing or unmatched name falls back to the first host instance.
        if ( instanceName == null || !knownInstance )
          instanceName = hostInstance[0];

        // The listed files come from the chosen instance's config directory; this choice also
        // decides which option is preselected in the "from" list below.
        File conf = new File(sRoot + "/" + instanceName + "/config");
        String configFile[] = conf.list();
        for ( int i=0; i<configFile.length; i++){
          conf = new File(sRoot + "/" + instanceName + "/config/" + configFile[i]);
          // Subdirectories are skipped, as are files whose names contain clfilter or .dtd, so only
          // plain config files are offered for transfer.
          if ( conf.isDirectory() == false ){
              if ( (configFile[i].indexOf("clfilter") == -1 ) && (configFile[i].indexOf(".dtd") == -1) ){

      out.write("\r\n<OPTION VALUE=\"");
      out.print( configFile[i]);
      out.write("\"> ");
      out.print( configFile[i]);
      out.write(" \r\n");

              }
          }
        }

      out.write(" \r\n</SELECT> from <SELECT NAME=\"CL_XFER_FROM\" onchange=\"getInformation(this)\">\r\n");

        for ( int i=0; i<hostInstance.length; i++){
          // Exactly the option equal to the resolved instanceName is marked SELECTED.
          if ( instanceName.equals(hostInstance[i]) ){

      out.write(" \r\n<OPTION VALUE=\"");
      out.print( request.getScheme());
      out.write("://");
      out.print( request.getServerName() + ":" + request.getServerPort() + "/" + hostInstance[i]);
      out.write("\" SELECTED> ");
      out.print( hostInstance[i]);
      out.write("\r\n");

          }
          else {

      out.write("\r\n<OPTION VALUE=\"");
      out.print( request.getScheme());
      out.write("://");
      out.print( request.getServerName() + ":" + request.getServerPort() + "/" + hostInstance[i]);
      out.write("\" > ");
      out.print( hostInstance[i]);
      out.write("\r\n\r\n");

          }
        }

      // Closes the action table and the form; the Help button focuses an open help window if there
      // is one, otherwise it opens a new one.
      out.write("\r\n</SELECT>\r\n</TD>\r\n</TR>\r\n\r\n</TABLE>\r\n<center><table border=2 width=100%%><tr>\r\n<td width=34%% align=center><input type=reset value=\" Reset \"></td>\r\n<td width=33% align=center><input type=button value=\"  Help  \" onClick=\"if ( top.helpwin ) {  top.helpwin.focus();  top.helpwin.infotopic.location='../../admin/tutor?!clctrl';} else {  window.open('../../admin/tutor?clctrl', 'infowin_https', 'resizable=1,width=500,height=500');}\"></td>\r\n</tr>\r\n</table>\r\n\r\n</FORM>\r\n</HTML>\r\n\r\n");

    }

    } catch (Exception ex) {
      // Discards buffered output so a half-written page is not sent ahead of the error handling; a
      // buffer size of zero means nothing is buffered to clear.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(ex);
    } finally {
      // Flushes and releases the page context on every path, including after an exception has been
      // handled.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
