/*
 * Renders an HTML form for switching SSL version 2 on or off and choosing which SSL 2.0 ciphers
 * are allowed, posting the choices to lscipherm. jspInit caches the docRoot context parameter in
 * sRoot. Each request reads lsid and id, gets or creates a session-scoped ConnectionGroupBean, and
 * initializes it with sRoot and those ids. The bean's status and getChecked results then decide
 * which checkboxes start checked. Hidden fields send lsid, id, a service type and the server.xml
 * modification time back with the form.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;
import com.iplanet.iws.admin.beans.AdminConstants;
import com.iplanet.iws.admin.beans.ConnectionGroupBean;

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

public class _ls_ssl2Cipher_jsp extends HttpJspBase {


    String sRoot;
    String ssl2Ciphers = "";
    String ssl3Ciphers = "";

    /**
     * Each constant is the named AdminConstants array entry with "+" in front, so an entry X
     * becomes "+X"; the six built from SSL2_CIPHER_ARR are the ones this page passes to
     * getChecked.
     */
    static final String    fortezzaConst = "+"+ AdminConstants.SSL3_CIPHER_ARR[0];
    static final String    fortrc4Const =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[1];
    static final String    fortnullConst =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[7];
    static final String    rc4Const = "+"+ AdminConstants.SSL2_CIPHER_ARR[0];
    static final String    rc4exportConst =
        "+"+ AdminConstants.SSL2_CIPHER_ARR[1];
    static final String    rc2Const = "+"+ AdminConstants.SSL2_CIPHER_ARR[2];
    static final String    rc2exportConst =
        "+"+ AdminConstants.SSL2_CIPHER_ARR[3];
    static final String    desConst = "+"+ AdminConstants.SSL2_CIPHER_ARR[4];
    static final String    desede3Const =
        "+"+ AdminConstants.SSL2_CIPHER_ARR[5];
    // rsa ciphers
    static final String    rc4128md5Const =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[2];
    static final String    desede3cbcshaConst =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[4];
    static final String    descbcshaConst =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[5];
    static final String    rc440md5Const = "+"+ AdminConstants.SSL3_CIPHER_ARR[3];
    static final String    rc240md5Const = "+"+ AdminConstants.SSL3_CIPHER_ARR[6];
    static final String    rsanullmd5Const =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[10];
    static final String    des56shaConst = "+" + AdminConstants.TLS_CIPHER_ARR[0];
    static final String    rc456shaConst = "+" + AdminConstants.TLS_CIPHER_ARR[1];
    // fips
    static final String    fipsdesConst =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[8];
    static final String    fips3desConst =
        "+"+ AdminConstants.SSL3_CIPHER_ARR[9];

    /**
     * Static, so the flag is shared by every instance of this servlet class and set once, on the
     * first request.
     */
    private static boolean _jspx_inited = false;

    // Escapes a request value for output inside an HTML attribute; null stays null.
    private static String escapeHtml(String s) {
	if (s == null)
	    return null;
	// The ampersand must be replaced first; if it came last, the "&lt;" produced for "a<b" would
	// turn into "a&amp;lt;b".
	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
		.replace("\"", "&quot;").replace("'", "&#39;");
    }


    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory factory = null;
	PageContext pageContext = null;
	HttpSession session = null;
	JspWriter out = null;


	try {
	    // _jspx_init runs before the flag is set, so a request that fails inside it leaves the
	    // flag false and the next request retries.
	    if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	    }
	    factory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Arguments ask for a session, an 8192-byte buffer and autoflush; getSession on the next
	    // line relies on the session being enabled here.
	    pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
	    session = pageContext.getSession();
	    out = pageContext.getOut();

	    out.write("<HTML>\r\n<HEAD>\r\n<TITLE> Security Features </TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n    <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>SSL2 Encryption </B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n");

	    out.write("\r\n\r\n");
	    out.write("\r\n\r\n\r\n\r\n");
 // Both parameters may be null; they reach the bean unchanged and are escaped only when written
 // into hidden fields.
 String lsid        = request.getParameter("lsid");
	    out.write("\r\n");
 String id 	       = request.getParameter("id");
	    out.write("\r\n");
	    out.write("\r\n\r\n");
	    out.write("\r\n");
	    out.write("\r\n\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n \r\n\r\n");
 
	    ConnectionGroupBean connBean = null;
	// Locking on the session means two concurrent requests in one session cannot each create a
	// bean; the first stores it under "ssl2Class" and later requests reuse it.
	synchronized (session) {
	    connBean = (ConnectionGroupBean) pageContext.getAttribute("ssl2Class", PageContext.SESSION_SCOPE);
	    if (connBean == null){
		try {
	    
                    connBean = (ConnectionGroupBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.ConnectionGroupBean");
		} catch (Exception ex) {
		    // Any instantiation failure becomes a ServletException without the original exception
		    // attached.
		    throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.ConnectionGroupBean");
		}
		pageContext.setAttribute("ssl2Class", connBean, PageContext.SESSION_SCOPE);
	    }
	}


	    out.write("\r\n\r\n");
	    // Must run before the getters below, because they read whatever state init loads for this
	    // docRoot, lsid and id.
	    connBean.init(sRoot, request, lsid, id);
	    out.write("\r\n<form method=\"POST\" action=lscipherm name=\"ssl\">\r\n\r\n\r\n<P>\r\n<SCRIPT language=JavaScript>\r\n\r\nfunction dismiss() {\r\n    top.close();\r\n}\r\n\r\nvar hasseen=0;\r\n\r\nfunction warnaboutnull()  {\r\n    if(!hasseen)\r\n        alert(\"WARNING: This options turns off encryption entirely.\\nIt only performs message authentication.\\nThis prevents tampering, but does not prevent eavesdropping.\\n\\nBe sure that is what you want before you activate this setting!\");\r\n    hasseen=1;\r\n}\r\n\r\nfunction warnaboutciphers()  {\r\n    var ssl2 = document.ssl.ssl2;\r\n    if (ssl2.checked == false)\r\n      alert(\"WARNING: One of the cipher families have to be enabled for encryption to work.\\n\");\r\n}\r\n\r\n\r\n</SCRIPT>\r\n<pre>\r\n<B>Allow:</B>\r\n   ");
	    
	    // The comparison trims and ignores case, so " ON " also checks the box; a null status
	    // would throw in trim and end in the catch below.
	    if ((connBean.getSsl2Status()).trim().equalsIgnoreCase("on")){
	    
	    out.write("\r\n   <INPUT type=\"checkbox\" name=\"ssl2\" value=\"1\" checked onclick=\"warnaboutciphers()\"> SSL version 2\r\n   ");
	    } else {
	    
	    out.write("\r\n   <INPUT type=\"checkbox\" name=\"ssl2\" value=\"1\" > SSL version 2\r\n   ");
	    }
	    
	    out.write("\r\n</pre>\r\n\r\n<pre>\r\n<B>SSL 2.0 ciphers:</B>\r\n   ");

   // Stored in an instance field, so every request served by this servlet writes to the same
   // field.
   ssl2Ciphers = connBean.getSsl2Cipher(); 
   System.out.println("The ssl2Ciphes are " + ssl2Ciphers);
    
	    out.write("\r\n   <INPUT type=\"checkbox\" name=\"rc4\" value=\"1\" ");
	    // Whatever getChecked returns is printed inside the input tag, between the value attribute
	    // and the closing bracket, for the cipher given by its "+"-prefixed constant.
	    out.print( connBean.getChecked("ssl2Ciphers", rc4Const) );
	    out.write(" > RC4 with 128 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"rc4export\" value=\"1\" ");
	    out.print( connBean.getChecked("ssl2Ciphers", rc4exportConst) );
	    out.write(" > RC4 with 40 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"rc2\" value=\"1\" ");
	    out.print( connBean.getChecked("ssl2Ciphers", rc2Const) );
	    out.write("> RC2 with 128 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"rc2export\" value=\"1\" ");
	    out.print( connBean.getChecked("ssl2Ciphers", rc2exportConst) );
	    out.write(" > RC2 with 40 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"des\" value=\"1\" ");
	    out.print( connBean.getChecked("ssl2Ciphers", desConst) );
	    out.write("> DES with 56 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"desede3\" value=\"1\" ");
	    out.print( connBean.getChecked("ssl2Ciphers", desede3Const) );
	    // Escaping stops a quote in lsid or id from ending the attribute; a null value prints as
	    // the text "null".
	    out.write("> Triple DES with 168 bit encryption and MD5 message authentication\r\n   <INPUT type= \"HIDDEN\" name=\"lsid\" value=\"");
	    out.print( escapeHtml(lsid) );
	    out.write("\">\r\n   <INPUT type= \"HIDDEN\" name=\"id\" value=\"");
	    out.print( escapeHtml(id) );
	    // The value is printed without quotes, so it ends at the first space or bracket in the
	    // output.
	    out.write("\">\r\n   <INPUT type= \"HIDDEN\" name=\"typeOfService\" value=\"ssl2Type\">\r\n</pre>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
	    out.print( AdminConfig.getXmlLastModified( sRoot, "server.xml",request ) );
	    out.write("\r\n\r\n");

    // The footer is included with a token query parameter, and its output goes into this page's
    // writer before the form closes.
    pageContext.include("../https-admserv/bin/admin-app/footer_help_for_popups.jsp?token=ssl2Cipher");
	    out.write("\r\n</form>\r\n<SCRIPT language=JavaScript>\r\n\r\n</SCRIPT>\r\n<SCRIPT language=JavaScript>\r\n\r\ndocument.cookie='adminReferer=' + window.location.href + '; path=/https-admin1.example/';\r\n\r\n</SCRIPT>\r\n");
	} catch (Exception ex) {
	    // Output still in the buffer is discarded so the error page is not appended to a
	    // half-written form; handlePageException then applies the container's page error handling.
	    if (out.getBufferSize() != 0)
		out.clearBuffer();
	    pageContext.handlePageException(ex);
	} finally {
	    // Runs after success or failure, so the writer is flushed and the page context returned to
	    // the factory either way.
	    out.flush();
	    factory.releasePageContext(pageContext);
	}
    }
    
    /**
     * Has an empty body, so the one-time initialization step in _jspService does nothing.
     */
    public final void _jspx_init() throws JasperException {
    }
    
    public void jspInit() {
        
	// Read once when the servlet starts; if the docRoot parameter is absent, sRoot is null for the
	// bean init and AdminConfig calls.
	sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
    
    }
}
