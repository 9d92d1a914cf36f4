/*
 * Renders an HTML form showing the SSL3/TLS protocol switches and one checkbox per cipher, with
 * state read from a session-scoped ConnectionGroupBean. Each request reads the lsid and id
 * parameters, fetches or creates the bean under the session key "ssl3Class", and calls its init
 * with sRoot and those values. It then writes fixed HTML fragments in a strict order, with bean
 * results printed between them. The form posts to lscipherm and carries lsid and id back, escaped,
 * in hidden fields, along with the server.xml last-modified value. jspInit must run before any
 * request so that sRoot is set.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;
import com.iplanet.iws.admin.beans.AdminConstants;
import com.iplanet.iws.admin.beans.ConnectionGroupBean;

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

public class _ls_ssl3Cipher_jsp extends HttpJspBase {
/**
 * Holds the "docRoot" context init parameter set in jspInit, or null if the parameter is absent;
 * it is passed to both ssl3.init and AdminConfig.getXmlLastModified.
 */
String sRoot;
/**
 * Overwritten on every request with the bean's cipher strings; the markup below does not read
 * them.
 */
String ssl2Ciphers = "";
String ssl3Ciphers = "";

/**
 * Each cipher constant is "+" followed by one entry of an AdminConstants array, so if
 * SSL3_CIPHER_ARR[0] were X this would be "+X"; the exact string is what getChecked receives as
 * its second argument.
 */
static final String fortezzaConst =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[0];

static final String fortrc4Const =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[1];

static final String fortnullConst =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[7];

/**
 * Built from SSL2_CIPHER_ARR indexes 0 through 5; no checkbox on this page passes these to
 * getChecked.
 */
static final String rc4Const =
    "+"+ AdminConstants.SSL2_CIPHER_ARR[0];

static final String rc4exportConst =
    "+"+ AdminConstants.SSL2_CIPHER_ARR[1];

static final String rc2Const =
    "+"+ AdminConstants.SSL2_CIPHER_ARR[2];

static final String rc2exportConst =
    "+"+ AdminConstants.SSL2_CIPHER_ARR[3];

static final String desConst =
    "+"+ AdminConstants.SSL2_CIPHER_ARR[4];

static final String desede3Const =
    "+"+ AdminConstants.SSL2_CIPHER_ARR[5];

static final String rc4128md5Const =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[2];

static final String desede3cbcshaConst =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[4];

static final String descbcshaConst =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[5];

static final String rc440md5Const =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[3];

static final String rc240md5Const =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[6];

static final String rsanullmd5Const =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[10];

/**
 * Built from the same array entries as tlsCipher0 and tlsCipher1, so each pair holds equal
 * strings.
 */
static final String des56shaConst = "+" + AdminConstants.TLS_CIPHER_ARR[0];

static final String rc456shaConst = "+" + AdminConstants.TLS_CIPHER_ARR[1];

static final String fipsdesConst =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[8];

static final String fips3desConst =
    "+"+ AdminConstants.SSL3_CIPHER_ARR[9];

static final String tlsCipher0 =
    "+"+ AdminConstants.TLS_CIPHER_ARR[0];

static final String tlsCipher1 =
    "+"+ AdminConstants.TLS_CIPHER_ARR[1];

/**
 * Static, so it is shared by every instance of this class: _jspx_init runs on the first request
 * and is then skipped.
 */
private static boolean _jspx_inited = false;
final public void _jspx_init() throws JasperException {
}

// Escapes a request value for use inside a quoted HTML attribute
private static String escapeHtml(String value) {
    // A null value is returned unchanged, and out.print on a null String writes the text "null".
    if (value == null)
	return null;
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
	char c = value.charAt(i);
	// Ampersand must be replaced too, or an existing entity would be decoded by the browser; for
	// example a"<b becomes a&quot;&lt;b.
	switch (c) {
	case '&': buf.append("&amp;"); break;
	case '<': buf.append("&lt;"); break;
	case '>': buf.append("&gt;"); break;
	case '"': buf.append("&quot;"); break;
	case '\'': buf.append("&#39;"); break;
	default: buf.append(c);
	}
    }
    return buf.toString();
}

/**
 * Writes the page top to bottom; any exception clears the buffered output and is handed to
 * handlePageException, and the writer is always flushed and the page context released.
 */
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
	// No error page, session enabled, an 8192-character buffer and autoflush on; the session is
	// needed for the bean lookup below.
	pageContext = _jspxFactory.getPageContext(this, request, response,
				"", true, 8192, true);
	session = pageContext.getSession();
	out = pageContext.getOut();

	out.write( _jspx_html_0 );
	out.write( _jspx_html_1 );
	out.write( _jspx_html_2 );

    // Raw request value, which may be null; it goes unchanged to ssl3.init but is escaped before
    // being echoed into HTML.
    String lsid = request.getParameter("lsid");

    out.write( _jspx_html_3 );
    String id = request.getParameter("id");

    out.write( _jspx_html_4 );
    out.write( _jspx_html_5 );
    out.write( _jspx_html_6 );
    out.write( _jspx_html_7 );
    out.write( _jspx_html_8 );
    out.write( _jspx_html_9 );
    out.write( _jspx_html_10 );
    out.write( _jspx_html_11 );
    out.write( _jspx_html_12 );
    out.write( _jspx_html_13 );
    out.write( _jspx_html_14 );
    out.write( _jspx_html_15 );
    out.write( _jspx_html_16 );
    out.write( _jspx_html_17 );
    out.write( _jspx_html_18 );
    out.write( _jspx_html_19 );
    out.write( _jspx_html_20 );
    out.write( _jspx_html_21 );
    out.write( _jspx_html_22 );
    out.write( _jspx_html_23 );
    out.write( _jspx_html_24 );
    out.write( _jspx_html_25 );
    out.write( _jspx_html_26 );
    out.write( _jspx_html_27 );
    out.write( _jspx_html_28 );

        // Locking the session makes concurrent requests in one session create and store at most
        // one bean; later requests reuse it and only re-run init.
        ConnectionGroupBean ssl3;
        synchronized(session) {
	    ssl3=(ConnectionGroupBean)pageContext.getAttribute("ssl3Class", PageContext.SESSION_SCOPE);
	    if (ssl3 == null){
		try {
		    // Loads the bean through this class's loader; any failure becomes a ServletException
		    // and the rest of the page is not written.
		    ssl3=(ConnectionGroupBean)Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.ConnectionGroupBean");
		}
		catch (Exception ex) {
		    throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.ConnectionGroupBean");
		}
		    pageContext.setAttribute("ssl3Class", ssl3, PageContext.SESSION_SCOPE);
		}
	}
        out.write( _jspx_html_29 );

    // Runs on every request, even for a reused bean, so the getters below reflect this request's
    // lsid and id.
    ssl3.init(sRoot, request, lsid, id);

        out.write( _jspx_html_30 );

    // Comparison trims and ignores case, so " ON " counts as on; any other value renders the
    // unchecked box, and only the checked variant carries the warnaboutciphers onclick.
    if(ssl3.getSsl3Status().trim().equalsIgnoreCase("on")){
        out.write( _jspx_html_31 );
    } else
    {
        out.write( _jspx_html_32 );
    }
        out.write( _jspx_html_33 );
     if(ssl3.getTlsStatus().trim().equalsIgnoreCase("on")){
        out.write( _jspx_html_34 );
    } else {
        out.write( _jspx_html_35 );
    }
        out.write( _jspx_html_36 );
     // The checked rollback variant has no onclick handler, unlike the SSL3 and TLS boxes.
     if(ssl3.getRollbackStatus().trim().equalsIgnoreCase("on")){
        out.write( _jspx_html_37 );
    } else {
        out.write( _jspx_html_38 );
    }
        out.write( _jspx_html_39 );
    ssl2Ciphers = ssl3.getSsl2Cipher();
    ssl3Ciphers = ssl3.getSsl3Cipher();

        out.write( _jspx_html_40 );
       // Each result is printed inside an INPUT tag that the preceding fragment leaves open, so it
       // becomes attribute text of that checkbox, just before the label in the next fragment.
       out.print(ssl3.getChecked("ssl3Ciphers",fortezzaConst));
        out.write( _jspx_html_41 );
       out.print(ssl3.getChecked("ssl3Ciphers",fortrc4Const));
        out.write( _jspx_html_42 );
       out.print(ssl3.getChecked("ssl3Ciphers",rc4128md5Const));
        out.write( _jspx_html_43 );
       out.print(ssl3.getChecked("ssl3Ciphers",rc440md5Const));
        out.write( _jspx_html_44 );
       out.print(ssl3.getChecked("ssl3Ciphers",desede3cbcshaConst)); 
        out.write( _jspx_html_45 );
       out.print(ssl3.getChecked("ssl3Ciphers",descbcshaConst)); 
        out.write( _jspx_html_46 );
       out.print(ssl3.getChecked("ssl3Ciphers",rc240md5Const)); 
        out.write( _jspx_html_47 );
       out.print(ssl3.getChecked("ssl3Ciphers",fortnullConst)); 
        out.write( _jspx_html_48 );
       out.print(ssl3.getChecked("ssl3Ciphers",fipsdesConst));
        out.write( _jspx_html_49 );
       out.print(ssl3.getChecked("ssl3Ciphers",fips3desConst));
        out.write( _jspx_html_50 );
       // The fragment that follows attaches warnaboutnull to this box, so the first click shows a
       // one-time alert.
       out.print(ssl3.getChecked("ssl3Ciphers",rsanullmd5Const)); 
        out.write( _jspx_html_51 );
       out.print(ssl3.getChecked("ssl3Ciphers",tlsCipher0)); 
        out.write( _jspx_html_52 );
       out.print(ssl3.getChecked("ssl3Ciphers",tlsCipher1)); 
        out.write( _jspx_html_53 );
       // Escaping matters because the value lands inside a double-quoted value attribute; an
       // unescaped quote would end the attribute early.
       out.print(escapeHtml(lsid));
        out.write( _jspx_html_54 );
       out.print(escapeHtml(id));
        out.write( _jspx_html_55 );
       // Printed unescaped after the unquoted VALUE= of the LAST_MODIFIED_TIME hidden field, so
       // the browser treats it as an attribute value only while it contains no spaces or tag
       // characters.
       out.print(AdminConfig.getXmlLastModified(sRoot,"server.xml",request));
        out.write( _jspx_html_56 );
       /* footer for help page */ 

	  pageContext.include("../https-admserv/bin/admin-app/footer_help_for_popups.jsp?token=ssl3Cipher");

        // Closes the form and stores the current page URL in an adminReferer cookie.
        out.write( _jspx_html_57 );
    } catch (Exception ex) {
	// Discards output not yet sent so the error page is not mixed with partial form HTML.
	if (out.getBufferSize() != 0)
	    out.clearBuffer();
	pageContext.handlePageException(ex);
	return;
    }
    finally {
	// Runs after the return in the catch block as well, so the page context is released on both
	// paths.
	out.flush();
	_jspxFactory.releasePageContext(pageContext);
    }
}
/**
 * Called once per instance before requests are served; every later use of sRoot depends on it.
 */
public void jspInit() {
   sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
}
static final String _jspx_html_26 =
"\r\n";
static final String _jspx_html_21 =
"\r\n";
static final String _jspx_html_14 =
"\r\n";
static final String _jspx_html_29 =
"\r\n\r\n";
static final String _jspx_html_9 =
"\r\n";
static final String _jspx_html_16 =
"\r\n\r\n";
static final String _jspx_html_23 =
"\r\n";
static final String _jspx_html_3 =
"\r\n";
static final String _jspx_html_56 =
"\r\n\r\n";
static final String _jspx_html_49 =
"> (FIPS) DES with 56 bit encryption and SHA message authentication\r\n   <INPUT type=\"checkbox\" name=\"fips3des\" value=\"1\" ";
static final String _jspx_html_25 =
"\r\n";
static final String _jspx_html_13 =
"\r\n";
static final String _jspx_html_20 =
"\r\n";
/**
 * Opens the form: hasseen limits the no-encryption alert to one per page load, and
 * warnaboutciphers warns when both the ssl3 and tls boxes end up unchecked.
 */
static final String _jspx_html_30 =
"\r\n\r\n\r\n<form method=\"POST\" action=lscipherm name=\"ssl\">\r\n<P>\r\n\r\n<SCRIPT language=JavaScript>\r\n\r\nfunction dismiss() {\r\n    top.close();\r\n}\r\n\r\nvar hasseen=0;\r\nfunction warnaboutnull()  {\r\n    if(!hasseen)\r\n        alert(\"WARNING: This options turns off encryption entirely.\\nIt only performs message authentication.\\nThis prevents tampering, but does not prevent eavesdropping.\\n\\nBe sure that is what you want before you activate this setting!\");\r\n    hasseen=1;\r\n}\r\n\r\nfunction warnaboutciphers()  {\r\n    var ssl3 = document.ssl.ssl3;\r\n    var tls = document.ssl.tls;\r\n    if ( (ssl3.checked == false) && (tls.checked == false) )\r\n      alert(\"WARNING: One of the cipher families have to be enabled for encryption to work.\\n\");\r\n}\r\n</SCRIPT>\r\n<pre>\r\n<B>Allow:</B>\r\n   ";
static final String _jspx_html_43 =
" > RC4 with 128 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"rc440md5\" value=\"1\" ";
static final String _jspx_html_17 =
"\r\n";
static final String _jspx_html_5 =
"\r\n\r\n";
static final String _jspx_html_11 =
"\r\n";
static final String _jspx_html_6 =
"\r\n";
/**
 * LAST_MODIFIED_TIME is left unquoted here, unlike the lsid and id fields, which close their
 * quotes in this fragment and the one before.
 */
static final String _jspx_html_55 =
"\">\r\n   <INPUT type= \"HIDDEN\" name=\"typeOfService\" value=\"ssl3Type\">\r\n</pre>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=";
static final String _jspx_html_15 =
"\r\n";
static final String _jspx_html_2 =
"\r\n\r\n";
static final String _jspx_html_38 =
"\r\n   <INPUT type=\"checkbox\" name=\"rollback\" value=\"1\" > TLS Rollback\r\n    ";
static final String _jspx_html_42 =
" > RC4 with 128 bit encryption and Fortezza/SHA message authentication\r\n   <INPUT type=\"checkbox\" name=\"rc4128md5\" value=\"1\" ";
static final String _jspx_html_53 =
" > RC4 with 56 bit encryption with SHA message Authentication.\r\n   <INPUT type=\"HIDDEN\" name=\"lsid\" value=\"";
static final String _jspx_html_50 =
"> (FIPS) Triple DES with 168 bit encryption and SHA message authentication\r\n   <INPUT type=\"checkbox\" name=\"rsanullmd5\" value=\"1\"  ";
static final String _jspx_html_18 =
"\r\n";
static final String _jspx_html_19 =
"\r\n";
static final String _jspx_html_45 =
"> Triple DES with 168 bit encryption and SHA message authentication\r\n   <INPUT type=\"checkbox\" name=\"descbcsha\" value=\"1\" ";
/**
 * The onclick attribute here completes the rsanullmd5 INPUT tag that the previous fragment opened.
 */
static final String _jspx_html_51 =
" onclick=\"warnaboutnull()\"> No encryption, only MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"tlsCipher0\" value=\"1\" ";
static final String _jspx_html_48 =
" > No encryption, only Fortezza and SHA message authentication\r\n   <INPUT type=\"checkbox\" name=\"fipsdes\" value=\"1\" ";
static final String _jspx_html_1 =
"\r\n\r\n";
static final String _jspx_html_33 =
"\r\n   ";
static final String _jspx_html_39 =
"\r\n</pre>\r\n   ";
static final String _jspx_html_41 =
" > Fortezza with 80 bit encryption and SHA message authentication\r\n   <INPUT type=\"checkbox\" name=\"fortezza_rc4\" value=\"1\" ";
static final String _jspx_html_40 =
"\r\n<pre>\r\n<B>SSL/TLS 3.0 ciphers:</B>\r\n   <INPUT type=\"checkbox\" name=\"fortezza\" value=\"1\" ";
static final String _jspx_html_4 =
"\r\n";
static final String _jspx_html_35 =
"\r\n   <INPUT type=\"checkbox\" name=\"tls\" value=\"1\" > TLS\r\n    ";
static final String _jspx_html_7 =
"\r\n\r\n";
static final String _jspx_html_46 =
"> DES with 56 bit encryption and SHA message authentication\r\n   <INPUT type=\"checkbox\" name=\"rc240md5\" value=\"1\" ";
static final String _jspx_html_22 =
"\r\n";
static final String _jspx_html_27 =
"\r\n";
static final String _jspx_html_47 =
"> RC2 with 40 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"fortezza_null\" value=\"1\" ";
static final String _jspx_html_32 =
"\r\n   <INPUT type=\"checkbox\" name=\"ssl3\" value=\"1\" > SSL version 3\r\n    ";
static final String _jspx_html_12 =
"\r\n";
static final String _jspx_html_57 =
"\r\n</form>\r\n<SCRIPT language=JavaScript>\r\n\r\n</SCRIPT>\r\n<SCRIPT language=JavaScript>\r\n\r\ndocument.cookie='adminReferer=' + window.location.href + '; path=/https-admin-host.example/';\r\n\r\n</SCRIPT>\r\n\r\n\r\n";
static final String _jspx_html_8 =
"\r\n";
static final String _jspx_html_28 =
"\r\n \r\n\r\n";
static final String _jspx_html_36 =
"\r\n   ";
static final String _jspx_html_10 =
"\r\n";
static final String _jspx_html_52 =
" > RSA DES with 56 bit encryption and SHA message Authentication.\r\n   <INPUT type=\"checkbox\" name=\"tlsCipher1\" value=\"1\" ";
/**
 * Chosen when TLS status is on: the box is pre-checked and clicking it runs warnaboutciphers.
 */
static final String _jspx_html_34 =
"\r\n   <INPUT type=\"checkbox\" name=\"tls\" value=\"1\" onclick=\"warnaboutciphers()\" checked> TLS\r\n    ";
static final String _jspx_html_37 =
"\r\n   <INPUT type=\"checkbox\" name=\"rollback\" value=\"1\" checked> TLS Rollback\r\n    ";
static final String _jspx_html_24 =
"\r\n";
static final String _jspx_html_44 =
" > RC4 with 40 bit encryption and MD5 message authentication\r\n   <INPUT type=\"checkbox\" name=\"desede3cbcsha\" value=\"1\" ";
static final String _jspx_html_31 =
"\r\n   <INPUT type=\"checkbox\" name=\"ssl3\" value=\"1\" onclick=\"warnaboutciphers()\" checked> SSL version 3\r\n    ";
/**
 * Page head and title bar written before any parameter is read; the font stack falls back to
 * Verdana and then sans-serif.
 */
static final String _jspx_html_0 =
"<HTML>\r\n<HEAD>\r\n<TITLE> Security Features </TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n    <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>SSL3/TLS Encryption </B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n";
/**
 * Ends the lsid hidden field's quoted value and opens the id field's, so escapeHtml(id) is printed
 * between this fragment and the next.
 */
static final String _jspx_html_54 =
"\">\r\n   <INPUT type=\"HIDDEN\" name=\"id\" value=\"";
}
