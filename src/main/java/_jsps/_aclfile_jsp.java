/*
 * Renders an HTML form that lists ACL ids as options of a multi-select, and pre-selects the ones
 * the VSInfoBean reports for the virtual server named by the "id" request parameter. Both beans
 * are kept in session scope: each is created on first use and reused afterwards. On every request
 * both are re-initialised with sRoot and the current request before their arrays are read. The
 * form posts back to "aclfile" with the escaped id and a hidden last-modified stamp of server.xml,
 * and it ends with a shared help footer included from another page.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;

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

public class _aclfile_jsp extends HttpJspBase {
    /**
     * Holds the "docRoot" context init parameter, set once in jspInit and passed to both bean init
     * calls and to AdminConfig; it is null when that parameter is not configured.
     */
    String sRoot;
    String sockets;
    static private boolean _jspx_inited = false;

  public _aclfile_jsp( ) {
  }

    /**
     * Replaces the five HTML-special characters with entities so the text can sit inside a
     * double-quoted attribute. String.valueOf turns null into the text "null", so a missing
     * parameter prints as null instead of throwing; for example a"b&c becomes a&quot;b&amp;c.
     */
    private static String escapeHtml(String s) {
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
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
            // Arguments: no error page URL, join or create a session, an 8192-byte output buffer,
            // and autoflush when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();


    out.write("<HTML>\r\n<HEAD>\r\n<TITLE> Pick ACL Files for Virtual Server</TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Pick ACL Files for Virtual Server</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction dismiss() {\r\n    top.close();\r\n}\r\n</SCRIPT>\r\n\r\n<P>\r\n");

    out.write('\r');
    out.write('\n');
    out.write('\r');
    out.write('\n');

		String id		= request.getParameter("id");
	
    out.write('\r');
    out.write('\n');
    out.write("\r\n\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n\r\n");
  com.iplanet.iws.admin.beans.VSInfoBean vsinfo = null;
        // Locking the session makes the check-then-create step atomic, so two concurrent requests
        // of one session end up sharing a single stored bean.
        synchronized (session) {
            vsinfo = (com.iplanet.iws.admin.beans.VSInfoBean) pageContext.getAttribute("vsinfo", PageContext.SESSION_SCOPE);
            if (vsinfo == null){
                try {
                    vsinfo = (com.iplanet.iws.admin.beans.VSInfoBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSInfoBean");
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.VSInfoBean");
                }
                pageContext.setAttribute("vsinfo", vsinfo, PageContext.SESSION_SCOPE);
            }
        }
    out.write("\r\n");
    com.iplanet.iws.admin.beans.AclBean aclBean = null;
        synchronized (session) {
            aclBean = (com.iplanet.iws.admin.beans.AclBean) pageContext.getAttribute("aclBean", PageContext.SESSION_SCOPE);
            if (aclBean == null){
                try {
                    aclBean = (com.iplanet.iws.admin.beans.AclBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.AclBean");
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.AclBean");
                }
                pageContext.setAttribute("aclBean", aclBean, PageContext.SESSION_SCOPE);
            }
        }
    out.write("\r\n\r\n");
  aclBean.init( this.sRoot, request );
    out.write('\r');
    out.write('\n');
  // id is passed as read and may be null when the request has no id parameter.
  vsinfo.init( this.sRoot, request, id );
    out.write("\r\n\r\n");
  String[] aclids  = aclBean.getAllAclIds();
    out.write('\r');
    out.write('\n');
  // aclfiles is read with the same index as aclids in the loop below, so it must be at least as
  // long as aclids; entry i is the visible label for id i.
  String[] aclfiles  = aclBean.getAllAclFiles();
    out.write('\r');
    out.write('\n');
    out.write('\r');
    out.write('\n');
  String[] vsaclids  = vsinfo.getAclids();
    out.write("\r\n\r\n<form method=POST action=aclfile>\r\n<input TYPE=\"hidden\" NAME=\"id\" VALUE=\"");
    out.print( escapeHtml( id ) );
    out.write("\">\r\n\r\n\r\n<TABLE>\r\n<tr>\r\n<td NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Access Control File:</B></FONT></TD>\r\n<td NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<SELECT NAME=\"acl\" MULTIPLE SIZE=4>\r\n");

       // Each ACL id is checked against every id of the virtual server, and a null vsaclids leaves
       // all options unselected. For example, aclids {a,b,c} with vsaclids {c} marks only c as
       // SELECTED.
       for( int i=0; i < aclids.length; i++ ){
            boolean selected = false;
            for( int j=0; vsaclids != null && j < vsaclids.length; j++ ){
                if( vsaclids[j].equals( aclids[i]) ){
                    selected = true;
                    break;
                }
            }
            if( selected == true ){
        
    out.write("\r\n       <option value=\"");
    out.print( aclids[i] );
    out.write("\" SELECTED>");
    out.print( aclfiles[i] );
    out.write("\r\n  ");

            }else{
        
    out.write("\r\n       <option value=\"");
    out.print( aclids[i] );
    out.write("\" >");
    out.print( aclfiles[i] );
    out.write("\r\n  ");
 
	    }
        } 
    out.write("\r\n</SELECT>\r\n</FONT></td>\r\n</tr>\r\n</table>\r\n\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
    // The stamp is written as an unquoted attribute value, directly after VALUE=.
    out.print( AdminConfig.getXmlLastModified( this.sRoot, "server.xml", request ) );
    out.write("\r\n\r\n");
    // The footer page runs with token=aclfile and writes into the same buffered output, so its
    // markup lands inside the form.
    pageContext.include("../https-admserv/bin/admin-app/footer_help_for_popups.jsp?token=aclfile");
    out.write("\r\n</form>\r\n</html>\r\n");
        } catch( Exception ex ) {
            // Discards buffered page output so the error handling does not start after a
            // half-written page.
            if( out.getBufferSize() != 0 ) out.clearBuffer();
            pageContext.handlePageException( ex );
        } finally {
            // Runs on success and failure alike, flushing the output and returning the page
            // context to the factory.
            out.flush();
            _jspxFactory.releasePageContext(pageContext);
        }
    }
    public final void _jspx_init() throws JasperException {
    }
    public void jspInit() {
        // jspInit runs once per servlet instance, before any request is served, so sRoot is set
        // before _jspService reads it.
        sRoot = 
            this.getServletConfig().getServletContext().getInitParameter("docRoot");
    }
}
