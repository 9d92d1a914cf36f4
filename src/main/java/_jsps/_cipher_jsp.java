/*
 * Renders the encryption settings form for one server port and posts it to cipherm. A
 * session-scoped CipherBean is fetched or created under the session lock, then re-initialised on
 * every request from the docRoot path read in jspInit and from the request. Its status getters
 * choose which On/Off and Yes/No radios and SSL version checkboxes start selected. Each cipher
 * checkbox gets its checked text from getChecked with a list name and a "+"-prefixed cipher name.
 * The form also carries hidden ip, portNumber and server.xml modification time values, and then
 * the shared help footer.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;
import com.iplanet.iws.admin.beans.AdminConstants;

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

public class _cipher_jsp extends HttpJspBase {
     /**
      * Set once in jspInit from the "docRoot" context parameter, so it is null if that parameter
      * is absent; every request passes it to CipherBean.init and AdminConfig.getXmlLastModified.
      */
     String sRoot;
     /**
      * Instance field, so its value is shared by all requests on this servlet instance; it is
      * reassigned from the bean on each request.
      */
     String ssl2Ciphers = "";
     String ssl3Ciphers = "";

 /**
  * Each constant is "+" followed by one AdminConstants array entry; fortezzaConst, for example, is
  * "+" plus SSL3_CIPHER_ARR[0]. The SSL2 constants index SSL2_CIPHER_ARR 0 to 5 and the SSL3 ones
  * index SSL3_CIPHER_ARR 0 to 10, so those arrays must be at least that long or class loading
  * fails.
  */
 static final String fortezzaConst = "+" + AdminConstants.SSL3_CIPHER_ARR[0];
 static final String fortrc4Const = "+" + AdminConstants.SSL3_CIPHER_ARR[1];
 static final String fortnullConst = "+" + AdminConstants.SSL3_CIPHER_ARR[7];
 static final String rc4Const = "+" + AdminConstants.SSL2_CIPHER_ARR[0];
 static final String rc4exportConst = "+" + AdminConstants.SSL2_CIPHER_ARR[1];
 static final String rc2Const = "+" + AdminConstants.SSL2_CIPHER_ARR[2];
 static final String rc2exportConst = "+" + AdminConstants.SSL2_CIPHER_ARR[3];
 static final String desConst = "+" + AdminConstants.SSL2_CIPHER_ARR[4];
 static final String desede3Const = "+" + AdminConstants.SSL2_CIPHER_ARR[5];
 static final String rc4128md5Const = "+" + AdminConstants.SSL3_CIPHER_ARR[2];
 static final String desede3cbcshaConst = "+" + AdminConstants.SSL3_CIPHER_ARR[4];
 static final String descbcshaConst = "+" + AdminConstants.SSL3_CIPHER_ARR[5];
 static final String rc440md5Const = "+" + AdminConstants.SSL3_CIPHER_ARR[3];
 static final String rc240md5Const = "+" + AdminConstants.SSL3_CIPHER_ARR[6];
 static final String rsanullmd5Const = "+" + AdminConstants.SSL3_CIPHER_ARR[10];
 static final String des56shaConst = "+" + AdminConstants.TLS_CIPHER_ARR[0];
 static final String rc456shaConst = "+" + AdminConstants.TLS_CIPHER_ARR[1];
 static final String fipsdesConst = "+" + AdminConstants.SSL3_CIPHER_ARR[8];
 static final String fips3desConst = "+" + AdminConstants.SSL3_CIPHER_ARR[9];

  /**
   * Static, so it is set by the first request served by any instance of this class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Copies s one char at a time, replacing &, <, >, double quote and single quote with entities.
   * For example a"b<c becomes a&quot;b&lt;c. The buffer starts at s.length() and grows as entities
   * lengthen the text. Callers pass String.valueOf(...), so a null bean value arrives here as the
   * text "null".
   */
  private static String escapeHtml(String s) {
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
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
   * Empty hook; _jspService calls it once, before setting _jspx_inited.
   */
  public final void _jspx_init() throws JasperException {
  }

  /**
   * Builds the whole page on each request. The steps run in order: page context setup, bean
   * lookup, bean init, then HTML output.
   */
  public void _jspService(HttpServletRequest  request,
                          HttpServletResponse response)
	throws IOException, ServletException
  {	PageContext _jspx_page_context = null;
		JspFactory _jspx_factory = null;
	HttpSession session = null;

    JspWriter out = null;

    try { 

	if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }

    
       _jspx_factory = JspFactory.getDefaultFactory();
       // The content type must be set before the page context creates the writer, so the output is
       // encoded as ISO-8859-1.
       response.setContentType("text/html;charset=ISO-8859-1");
       // Arguments are: no error page URL, a session is required, an 8192-char buffer, and
       // autoflush. Because a session is required, getSession below returns a session for the
       // lock.
       _jspx_page_context = _jspx_factory.getPageContext(this, request, response, "", true, 8192, true);
       out = _jspx_page_context.getOut();
       session = _jspx_page_context.getSession();


    out.print("<HTML>\r\n<HEAD>\r\n<TITLE>");
    out.print( " Security Features " );
    out.print("</TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n");
    out.print("<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n    <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>");
    out.print("Encryption Features For Port ");
    out.print("</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n");
    out.print("\r\n\r\n");
    out.print("\r\n\r\n\r\n\r\n");
    out.print("\r\n\r\n");
    out.print("\r\n");
    out.print("\r\n\r\n");
    out.print("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
    out.print("\r\n\r\n");
    out.print("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
    out.print("\r\n \r\n\r\n");

    // the bean is kept in the session scope
    com.iplanet.iws.admin.beans.CipherBean populateClass = null;
	// Locking on the session makes the lookup and the store one step. Two concurrent requests in
	// the same session therefore can't each create and store their own bean.
	synchronized(session) {
		populateClass = (com.iplanet.iws.admin.beans.CipherBean)_jspx_page_context.getAttribute("populateClass", PageContext.SESSION_SCOPE);
		if(populateClass == null){
			try{
				// The bean is loaded through this page's class loader. Any failure becomes a
				// ServletException that names the class but drops the original exception.
				populateClass = (com.iplanet.iws.admin.beans.CipherBean)Beans.instantiate(this.getClass().getClassLoader(),"com.iplanet.iws.admin.beans.CipherBean");
			}catch(Exception ex){throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.CipherBean");}
			_jspx_page_context.setAttribute("populateClass", populateClass, PageContext.SESSION_SCOPE);
		}
	}


    out.print("\r\n\r\n");
    // Runs on every request, before any getter, so a bean kept from an earlier request in the
    // session is reloaded from sRoot and the current request.
    populateClass.init(sRoot, request);
    out.print("\r\n\r\n<form method=\"POST\" action=cipherm>\r\n\r\n<pre>\r\n");
    out.print("<B>Encryption:</B>");
    out.print("\r\n   ");
  // The status is trimmed and compared ignoring case, so " on " selects On. Any other value,
  // including empty, selects Off.
  if (populateClass.getSecurityStatus().trim().equalsIgnoreCase("ON")){
    out.print("\r\n   <INPUT type=\"radio\" name=\"security\" value=\"on\" checked  >");
    out.print( " On" );
    out.print("\r\n   <INPUT type=\"radio\" name=\"security\" value=\"off\" >");
    out.print( " Off" );
    out.print("\r\n    ");
  }else{
    out.print("\r\n   <INPUT type=\"radio\" name=\"security\" value=\"on\"  >");
    out.print( " On" );
    out.print("\r\n   <INPUT type=\"radio\" name=\"security\" value=\"off\" checked  >");
    out.print( " Off" );
    out.print("\r\n    ");
  }
  out.print("\r\n");
    // The script's hasseen flag makes warnaboutnull alert only on the first click per page load.
    // It is wired to the rsanullmd5 checkbox further down.
    out.print("\r\n\r\n</pre>\r\n\r\n<P>\r\n\r\n<SCRIPT language=JavaScript>\r\n\r\nvar hasseen=0;\r\nfunction warnaboutnull()  {\r\n    if(!hasseen)\r\n        alert(\"WARNING: This options turns off encryption entirely.\\nIt only performs message authentication.\\nThis prevents tampering, but does not prevent eavesdropping.\\n\\nBe sure that is what you want before you activate this setting!\");\r\n    hasseen=1;\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
 out.print("<pre>\r\n");

 out.print("<B>Allow:</B>");

out.print("\r\n   ");
  // Same trimmed, case-insensitive "ON" test as above; anything else leaves the SSL 2 box
  // unchecked.
  if (populateClass.getSsl2Status().trim().equalsIgnoreCase("ON")){
    out.print("\r\n   <INPUT type=\"checkbox\" name=\"ssl2\" value=\"1\" checked>");
    out.print( " SSL version 2" );
    out.print("\r\n   ");
}else{
    out.print("\r\n   <INPUT type=\"checkbox\" name=\"ssl2\" value=\"1\" >");
    out.print( " SSL version 2" );
    out.print("\r\n   ");
  }
    
  if (populateClass.getSsl3Status().trim().equalsIgnoreCase("ON")){
    
    out.print("\r\n\r\n   <INPUT type=\"checkbox\" name=\"ssl3\" value=\"1\" checked>");
    out.print( " SSL version 3" );
    out.print("\r\n    ");
  }else{
    out.print("\r\n   <INPUT type=\"checkbox\" name=\"ssl3\" value=\"1\" >");
    out.print( " SSL version 3" );
    out.print("\r\n    ");
  }
  out.print("\r\n   <INPUT type=\"HIDDEN\" name=\"ip\" value=\"");
  // Escaped because the value lands inside a double-quoted attribute.
  out.print(escapeHtml(String.valueOf(populateClass.getIp())) );
  out.print("\" >");
  out.print("\r\n   <INPUT type=\"HIDDEN\" name=\"portNumber\" value=\"");
  out.print(escapeHtml(String.valueOf(populateClass.getPortNumber())) );
  out.print("\" >");
  out.print("\r\n\r\n");
    out.print("</pre>\r\n\r\n<pre>\r\n");
    out.print("<B>Require client certificates (regardless of access control):</B>");
  out.print("\r\n   ");
  if (populateClass.getClientStatus().trim().equalsIgnoreCase("ON")){
  out.print("\r\n\r\n   <INPUT type=\"radio\" name=\"clauth\" value=\"on\" checked >");
  out.print( " Yes" );
  out.print("\r\n   <INPUT type=\"radio\" name=\"clauth\" value=\"off\" >");
  out.print( " No" );
  out.print("\r\n   ");
}else {
    out.print("\r\n   <INPUT type=\"radio\" name=\"clauth\" value=\"on\" >");
    out.print( " Yes" );
    out.print("\r\n   <INPUT type=\"radio\" name=\"clauth\" value=\"off\" checked>");
    out.print( " No" );
    out.print("\r\n    ");
  }     
  out.print("\r\n\r\n</pre>\r\n\r\n");
    
    out.print("<pre>\r\n");

 out.print("<B>SSL 2.0 ciphers:</B>");
    out.print("\r\n   ");
  // Both lists are read from the bean after init, so they reflect the current request.
  ssl2Ciphers = populateClass.getSsl2Cipher();
  ssl3Ciphers = populateClass.getSsl3Cipher();

   out.print("\r\n\r\n");
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rc4\" value=\"1\" ");
   // The first argument names the bean's list ("ssl2Ciphers" here, "ssl3Ciphers" below), not this
   // page's field. The returned text is written unescaped into the tag, just before ">".
   out.print(  populateClass.getChecked("ssl2Ciphers",rc4Const )  );
   out.print(" >");
   out.print( " RC4 with 128 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rc4export\" value=\"1\" ");
   out.print(  populateClass.getChecked("ssl2Ciphers",rc4exportConst )  );
   out.print(" >");
   out.print( " RC4 with 40 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rc2\" value=\"1\" ");
   out.print(populateClass.getChecked("ssl2Ciphers",rc2Const));
   out.print(">");
   out.print( " RC2 with 128 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rc2export\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl2Ciphers",rc2exportConst));
   out.print(" >");
   out.print( " RC2 with 40 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"des\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl2Ciphers",desConst));
   out.print(">");
   out.print( " DES with 56 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"desede3\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl2Ciphers",desede3Const));
   out.print(">");
   out.print( " Triple DES with 168 bit encryption and MD5 message authentication" );


    out.print("\r\n\r\n");
 out.print("<B>SSL 3.0 ciphers:</B>");
     // SSL 3.0 boxes use the same getChecked pattern, keyed by "ssl3Ciphers".
     out.print("\r\n   <INPUT type=\"checkbox\" name=\"fortezza\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",fortezzaConst));
   out.print(" >");
   out.print( " Fortezza with 80 bit encryption and SHA message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"fortezza_rc4\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",fortrc4Const));
   out.print(" >");
   out.print( " RC4 with 128 bit encryption and Fortezza/SHA message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rc4128md5\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",rc4128md5Const));
   out.print(" >");
   out.print( " RC4 with 128 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rc440md5\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",rc440md5Const));
   out.print(" >");
   out.print( " RC4 with 40 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"desede3cbcsha\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",desede3cbcshaConst));
   out.print(">");
   out.print( " Triple DES with 168 bit encryption and SHA message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"descbcsha\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",descbcshaConst));
   out.print(">");
   out.print( " DES with 56 bit encryption and SHA message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rc240md5\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",rc240md5Const));
   out.print(">");
   out.print( " RC2 with 40 bit encryption and MD5 message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"fortezza_null\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",fortnullConst));
   out.print(" >");
   out.print( " No encryption, only Fortezza and SHA message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"fipsdes\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",fipsdesConst));
   out.print(">");
   out.print( " (FIPS) DES with 56 bit encryption and SHA message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"fips3des\" value=\"1\" ");
   out.print( populateClass.getChecked("ssl3Ciphers",fips3desConst));
   out.print(">");
   out.print( " (FIPS) Triple DES with 168 bit encryption and SHA message authentication" );
   out.print("\r\n   <INPUT type=\"checkbox\" name=\"rsanullmd5\" value=\"1\"  ");
   out.print( populateClass.getChecked("ssl3Ciphers",rsanullmd5Const));
   // The onclick wires this box to the warnaboutnull script defined above.
   out.print(" onclick=\"warnaboutnull()\"> No encryption, only MD5 message authentication" );

// The value attribute is unquoted. The text returned by getXmlLastModified for server.xml under
// sRoot is written raw and submitted back with the form.
out.print("\r\n</pre>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
out.print( AdminConfig.getXmlLastModified(sRoot ,
          											"server.xml" ,
	  													 request)	);
out.print("\r\n\r\n");
// PageContext.include flushes the current output before running the footer page, which is selected
// by token=cipher.
_jspx_page_context.include("../https-admserv/bin/admin-app/footer_help.jsp?token=cipher");
// The cookie stores this page's full URL under adminReferer, scoped to the path given.
out.print("\r\n</form>\r\n<SCRIPT language=JavaScript>\r\n\r\n</SCRIPT>\r\n<SCRIPT language=JavaScript>\r\n\r\ndocument.cookie='adminReferer=' + window.location.href + '; path=/https-host1.example/';\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
} catch (Exception ex) {
		// Drops any buffered, unflushed output so handlePageException can report the error without
		// a partial page before it.
		if(out.getBufferSize() != 0)out.clearBuffer();
		_jspx_page_context.handlePageException(ex);

		} finally { out.flush(); _jspx_factory.releasePageContext(_jspx_page_context);

 }
  }

/**
 * Runs once when the servlet is initialised, before any request, so sRoot is ready for
 * _jspService.
 */
public void jspInit() {
          sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
    }
}
