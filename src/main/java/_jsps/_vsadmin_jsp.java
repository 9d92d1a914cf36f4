/*
 * Renders an admin page for one virtual server, chosen by the vsid parameter, in one of two modes
 * chosen by the type parameter: "status" shows a read-only summary with links to log viewers, and
 * "set" shows an edit form that posts back to vsadmin. jspInit reads the docRoot init parameter
 * once into sRoot, which every request passes to the init methods of five beans kept in the HTTP
 * session. Each request finds or creates those beans under a lock on the session and
 * re-initializes them. It then derives ACL file lists and log-viewer queries from them and writes
 * the markup through the page context's buffered writer. That writer is flushed and the page
 * context released in the finally block, whether or not rendering failed.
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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * Page servlet on the JSP runtime base class, which calls jspInit once and then _jspService for
 * each request.
 */
public class _vsadmin_jsp
       extends HttpJspBase
{
  /**
   * Configuration root taken from the docRoot context init parameter, or null if that parameter is
   * not set. It is shared by all requests on this instance and passed to each bean's init and to
   * the last-modified lookup.
   */
  String sRoot;
  /**
   * Static flag so _jspx_init runs on the first request only. It is read and set without locking,
   * so two concurrent first requests may both call the empty hook.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException
  {
  }

  /**
   * Runs once before any request is served, so sRoot is already set when _jspService initializes
   * the beans.
   */
  public void jspInit()
  {
    sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
  }

  public void 
  _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    JspWriter out = null;
    HttpSession session = null;
    PageContext pageContext = null;

    // Raw request parameters; either is null when the client omits it.
    String vsId;
    String type;
    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
             // The content type is set before the page context creates the writer, so the
             // ISO-8859-1 charset applies to all output.
             response.setContentType("text/html;charset=ISO-8859-1");
          // Requests a session (true), an 8192-character buffer and autoflush. The buffer is what
          // lets the catch block discard partial output before the error is handled.
          pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("<html>\r\n<head><title>Virtual Server Settings</title></head>\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction pop_up(url) {\r\npopup = window.open(url, 'ssl2edit', 'scrollbars=1,resizable=1,width=500,height=425')\r\n}\r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      vsId = request.getParameter("vsid");
      out.write("\r\n");
      type = request.getParameter("type");
      out.write("\r\n\r\n");

      out.write("\r\n");


    // Each session-scoped bean is looked up and, if absent, created and stored while holding the
    // session's monitor. This keeps two concurrent requests in one session from each creating and
    // storing a separate instance.
    com.iplanet.iws.admin.beans.VSInfoBean vsinfo;
   


    synchronized(session) {
      vsinfo = (com.iplanet.iws.admin.beans.VSInfoBean)
        pageContext.getAttribute("vsinfo", PageContext.SESSION_SCOPE);
      if (vsinfo == null){

      try {
        // Beans.instantiate uses this servlet's class loader and either reads a serialized form of
        // the class or calls its no-argument constructor. Any failure becomes a ServletException
        // that names only the class, dropping the cause.
        vsinfo = (com.iplanet.iws.admin.beans.VSInfoBean) 
            Beans.instantiate(this.getClass().getClassLoader(), 
                "com.iplanet.iws.admin.beans.VSInfoBean");
      } catch (Exception ex) {
        throw new ServletException(
                    " Cannot create bean of class " + 
                    "com.iplanet.iws.admin.beans.VSInfoBean");
      }

        // Session scope means later requests in this session reuse this instance rather than
        // creating a new one.
        pageContext.setAttribute("vsinfo", vsinfo, PageContext.SESSION_SCOPE);
      }
    }


      out.write("\r\n");


    // Same find-or-create steps as vsinfo, under the session key mimebean.
    com.iplanet.iws.admin.beans.MimeBean mimebean;
   


    synchronized(session) {
      mimebean = (com.iplanet.iws.admin.beans.MimeBean)
        pageContext.getAttribute("mimebean", PageContext.SESSION_SCOPE);
      if (mimebean == null){

      try {
        mimebean = (com.iplanet.iws.admin.beans.MimeBean) 
            Beans.instantiate(this.getClass().getClassLoader(), 
                "com.iplanet.iws.admin.beans.MimeBean");
      } catch (Exception ex) {
        throw new ServletException(
                    " Cannot create bean of class " + 
                    "com.iplanet.iws.admin.beans.MimeBean");
      }

        pageContext.setAttribute("mimebean", mimebean, PageContext.SESSION_SCOPE);
      }
    }


      out.write("\r\n");


    // Same find-or-create steps, under the session key aclbean.
    com.iplanet.iws.admin.beans.AclBean aclbean;
   


    synchronized(session) {
      aclbean = (com.iplanet.iws.admin.beans.AclBean)
        pageContext.getAttribute("aclbean", PageContext.SESSION_SCOPE);
      if (aclbean == null){

      try {
        aclbean = (com.iplanet.iws.admin.beans.AclBean) 
            Beans.instantiate(this.getClass().getClassLoader(), 
                "com.iplanet.iws.admin.beans.AclBean");
      } catch (Exception ex) {
        throw new ServletException(
                    " Cannot create bean of class " + 
                    "com.iplanet.iws.admin.beans.AclBean");
      }

        pageContext.setAttribute("aclbean", aclbean, PageContext.SESSION_SCOPE);
      }
    }


      out.write("\r\n");


    // Same find-or-create steps, under the session key log_bean.
    com.iplanet.iws.admin.beans.LogsBean log_bean;
   


    synchronized(session) {
      log_bean = (com.iplanet.iws.admin.beans.LogsBean)
        pageContext.getAttribute("log_bean", PageContext.SESSION_SCOPE);
      if (log_bean == null){

      try {
        log_bean = (com.iplanet.iws.admin.beans.LogsBean) 
            Beans.instantiate(this.getClass().getClassLoader(), 
                "com.iplanet.iws.admin.beans.LogsBean");
      } catch (Exception ex) {
        throw new ServletException(
                    " Cannot create bean of class " + 
                    "com.iplanet.iws.admin.beans.LogsBean");
      }

        pageContext.setAttribute("log_bean", log_bean, PageContext.SESSION_SCOPE);
      }
    }


      out.write("\r\n");


    // Same find-or-create steps, under the session key vsbean.
    com.iplanet.iws.admin.beans.VSBean vsbean;
   


    synchronized(session) {
      vsbean = (com.iplanet.iws.admin.beans.VSBean)
        pageContext.getAttribute("vsbean", PageContext.SESSION_SCOPE);
      if (vsbean == null){

      try {
        vsbean = (com.iplanet.iws.admin.beans.VSBean) 
            Beans.instantiate(this.getClass().getClassLoader(), 
                "com.iplanet.iws.admin.beans.VSBean");
      } catch (Exception ex) {
        throw new ServletException(
                    " Cannot create bean of class " + 
                    "com.iplanet.iws.admin.beans.VSBean");
      }

        pageContext.setAttribute("vsbean", vsbean, PageContext.SESSION_SCOPE);
      }
    }


      // The beans are initialized on every request, even when reused from the session, with the
      // current sRoot and request. Only vsinfo also receives the vsid, so the other beans get no
      // server id here.
      out.write("\r\n\r\n");

// Initialize and set data in java beans
vsinfo.init(sRoot, request, vsId);

      out.write("\r\n");
mimebean.init(sRoot, request);

      out.write("\r\n");
aclbean.init(sRoot, request);

      out.write("\r\n");
log_bean.init(sRoot, request);

      out.write("\r\n");
vsbean.init(sRoot, request);

      out.write("\r\n\r\n");

// Decides below whether the access-log viewer link carries the server id as str.
boolean vsLogged = log_bean.isVSLogged();

      out.write("\r\n");
String[] allMimeTypes = mimebean.getAllMimeTypes();
      out.write("\r\n");
String[] allMimeIds = mimebean.getAllMimeIds();
      out.write("\r\n");
// Only allMimeTypes sets the loop bound; the edit form indexes allMimeIds with the same index,
// pairing the i-th id with the i-th type label.
int length = allMimeTypes.length;
      out.write("\r\n");
// The server-wide logs are compared below with this virtual server's own logs to choose each
// viewer query.
String serverErrorLog = vsinfo.getServerErrorLog();
      out.write("\r\n");
String serverAccessLog = vsinfo.getServerAccessLog();
      out.write("\r\n\r\n");
// If aclids is null, aclFiles stays empty; otherwise each id is mapped through aclbean.getFile and
// the results are joined with comma-space. For example, ids x and y with files fx and fy give "fx,
// fy".
String aclids[] = vsinfo.getAclids(),aclFiles="";
      out.write("\r\n");

if (aclids != null) {
    aclFiles = aclbean.getFile(aclids[0]);

    // Starts at 1 because the first file was stored without a leading separator.
    for (int aclind = 1; aclind < aclids.length; aclind++) {
        aclFiles += ", "+aclbean.getFile(aclids[aclind]);
    }
}

      // Hidden fields return vsid, type and classname to vsadmin when the form is submitted.
      out.write("\r\n\r\n<P>\r\n<form method=POST ACTION=\"vsadmin\">\r\n<input type=\"hidden\" name=\"vsid\" value=\"");
      out.print( escapeHtml(vsId));
      out.write("\">\r\n<input type=\"hidden\" name=\"type\" value=\"");
      out.print( escapeHtml(type));
      out.write("\">\r\n<input type=\"hidden\" name=\"classname\" value=");
      out.print( vsinfo.getClassname());
      out.write(">\r\n\r\n");
// Status mode: a table of the server's properties, then links to the access and error log viewers.
if ("status".equals(type)) { /* STATUS */
      out.write("\r\n<table BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\">Status</FONT></TD>\r\n  </TR>\r\n</table>\r\n<P>\r\n<table CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Server Name:</B></FONT></TD><TD>\r\n<FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print( vsinfo.getId());
      out.write("</FONT></TD></TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Belongs To:</B></FONT></TD><TD>\r\n<FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print( vsinfo.getClassname());
      out.write("</FONT></TD></TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Urlhosts:</B></FONT></TD><TD>\r\n<FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print( vsinfo.getHosts());
      out.write("</FONT></TD></TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>State:</B></FONT></TD><TD>\r\n<FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print( vsinfo.getState());
      out.write("</FONT></TD></TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>MIME File:</B></FONT></TD><TD>\r\n<FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      // The MIME file is found by passing the mime id that vsinfo reports to mimebean.getFile.
      out.print( mimebean.getFile(vsinfo.getMime()));
      out.write("</FONT></TD></TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>ACL File:</B></FONT></TD><TD>\r\n<FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print( aclFiles);
      out.write("</FONT></TD></TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Access Log:</B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");


    // Builds the access-viewer query from two independent tests; the cases below use vsId v1 and
    // access log a.log. Logged and differing from the server log gives ?str=v1&log=a.log, and
    // logged and equal gives ?str=v1. Not logged and differing gives ?log=a.log, because query is
    // "" and "?"+""+"log=" is used. Not logged and equal leaves the query empty, so the link is
    // plain ../viewacc.
    String accesslogFile = vsinfo.getAccesslog(); String query="";

      out.write("\r\n");
boolean refer=false;
      out.write("\r\n");
if (vsLogged){
		query="?str="+vsId;
	refer=true; }
	if(!accesslogFile.equals(serverAccessLog)) {
   		if(refer) { query=query+"&log="+accesslogFile;}
           	else {
			query="?"+query+"log="+accesslogFile;}

		}

      out.write("\r\n<a href=\"../viewacc");
      // The whole query is HTML-escaped for the href attribute, so & becomes &amp;, which the
      // browser decodes back when following the link.
      out.print( escapeHtml(query));
      out.write("\" >");
      out.print( accesslogFile);
      out.write("</a>\r\n</FONT></TD>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Error Log:</B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");

    String errorlogFile = vsinfo.getErrorlog();

      out.write("\r\n");
// The href literal already ends in "?", so no query starts with one. A log that differs from the
// server's gets only log=file. The server's own log gets str plus log: v1 with e.log gives
// str=v1&log=e.log.
if (!errorlogFile.equals(serverErrorLog)) {
        	query = "log="+errorlogFile;
    	} else {
		query = "str="+vsId+"&log="+errorlogFile;
	}

      out.write("\r\n<a href=\"../viewerr?");
      out.print( escapeHtml(query));
      out.write("\" >");
      out.print( errorlogFile);
      out.write("</a>\r\n</FONT></TD>\r\n</TR>\r\n</table>\r\n<form>\r\n<p>\r\n<div align=right>\r\n<table width=33%% border=2>\r\n<tr>\r\n<td align=center>\r\n<input type=button value=\"  Help  \" onClick=\"if ( top.helpwin ) {  top.helpwin.focus();  top.helpwin.infotopic.location='../../admin/tutor?!vsadminstatus';} else {window.open('../../admin/tutor?vsadminstatus', 'infowin_https', 'resizable=1,width=500,height=500');}\">\r\n</td>\r\n</tr>\r\n</table>\r\n</div>\r\n</form>\r\n");
}
      out.write("\r\n");
// Edit mode: a form of current settings whose input names (state, docroot, accesslog, errorlog,
// mime, user, group, dir, nice, chroot) are the parameters vsadmin receives.
if ("set".equals(type)) { /* EDIT */
      out.write("\r\n");

// Linear scan for vsId in the default-server list; the first match sets isDefault and ends the
// loop.
boolean isDefault = false;
String allDefaultVS[] = vsbean.getAllDefaultVS();
for (int defInd = 0; defInd < allDefaultVS.length; defInd++) {
	if (vsId.equals(allDefaultVS[defInd])) {
		isDefault = true;
		break;
	}
}

      out.write("\r\n\r\n\r\n<table BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\">Settings</FONT></TD>\r\n  </TR>\r\n</table>\r\n<P>\r\n<table border=1>\r\n<tr>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nSetting\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nSet to\r\n</B></CENTER></font></tH>\r\n</tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nState\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"state\">\r\n");
// A default virtual server is offered only the on option, so this form cannot turn it off or
// disable it. Otherwise the current state is listed first and marked selected, and any state other
// than off or on falls to the disable branch.
if(isDefault) { /* if VS is default Virtual Server */
          	out.write("\r\n<option value=\"on\"> On\r\n");
	    } else { /* if VS is not default VS */
          	out.write("\r\n");
	    
		if(vsinfo.getState().equals("off")) {

      out.write("\r\n<option value=\"off\" selected> Off\r\n<option value=\"on\"> On\r\n<option value=\"disable\" > Disable\r\n");
	
		} else if(vsinfo.getState().equals("on")) {

      out.write("\r\n<option value=\"on\" selected> On\r\n<option value=\"off\" > Off\r\n<option value=\"disable\" > Disable\r\n");

		} else {

      out.write("\r\n<option value=\"disable\" selected> Disable\r\n<option value=\"off\" > Off\r\n<option value=\"on\" > On\r\n");

		}
          	out.write("\r\n");
	    }

      out.write("\r\n</select>\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nDocument Root:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"docroot\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getDocroot()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nAccess Log:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"accesslog\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getAccesslog()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nError Log:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"errorlog\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getErrorlog()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nACL Files:\r\n</FONT></td>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<a href=\"javascript:pop_up('aclfile.jsp?id=");
      // The id is URL-encoded as UTF-8 because it lands in a query string inside a JavaScript call
      // in an href.
      out.print( java.net.URLEncoder.encode(vsinfo.getId(), "UTF-8"));
      out.write("')\" >     Edit</a>\r\n</FONT></TD>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nMIME File:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT NAME=\"mime\">\r\n");

              	// Writes one option per index. Whatever isSelected returns for the current mime id
              	// and this id is printed between the value attribute and the closing angle
              	// bracket, so the current type can be marked.
              	int ind =0;
		for (ind=0; ind < length ; ind++){

          	out.write("\r\n<option value=\"");
          	out.print( allMimeIds[ind]);
          	out.write("\" ");
          	out.print( mimebean.isSelected(vsinfo.getMime(), allMimeIds[ind]));
          	out.write("> ");
          	out.print( allMimeTypes[ind]);
          	out.write("\r\n</UL>\r\n");

        	}

      out.write("\r\n</select>\r\n</TD>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nCGI User:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"user\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getUser()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nCGI Group:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"group\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getGroup()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nCGI Directory:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"dir\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getDir()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nCGI Nice:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"nice\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getNice()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nChroot Directory:\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"chroot\" SIZE=\"30\" VALUE=\"");
      out.print( escapeHtml(vsinfo.getChroot()));
      out.write("\">\r\n</FONT></td>\r\n</tr>\r\n</table>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
      // Hidden modification time of server.xml under sRoot, read at render time and posted back
      // with the form.
      out.print( com.iplanet.iws.admin.beans.AdminConfig.getXmlLastModified(sRoot, "server.xml", request));
      out.write("\r\n\r\n");
      // Includes the shared footer with token=vsadmin; per the JSP contract, include flushes the
      // buffered output first.
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=vsadmin");
      out.write("\r\n");
}
      // Closing markup is written in both modes and for any other type value. The script stores
      // this page's URL in an adminReferer cookie on the client.
      out.write("\r\n</form>\r\n</BODY>\r\n<SCRIPT language=JavaScript>\r\n\r\ndocument.cookie='adminReferer=' + window.location.href;\r\n\r\n</SCRIPT>\r\n</html>\r\n");
    } catch (Exception e) {
      // Discards unsent buffered output so error output does not follow a half-written page.
      // Anything already flushed, such as by the footer include, stays sent.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(e);
    } finally {
      // Runs after success or failure: flushing sends buffered output to the response before the
      // page context is returned to the factory.
      out.flush();
      JspFactory.getDefaultFactory().releasePageContext(pageContext);
    }
  }

  // Escapes characters that would break out of an HTML attribute or element
  private static String escapeHtml(String s)
  {
    // Null passes through unchanged, and JspWriter.print then writes the text "null".
    if (s == null)
      return null;
    // Sized to the input length; escaped characters grow the output past that, and the buffer
    // expands.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Each special character maps to one entity: a"<b> becomes a&quot;&lt;b&gt;. The single
      // quote maps to &#39;, so the result also suits single-quoted attributes.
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

}
