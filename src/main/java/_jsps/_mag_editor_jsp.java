/*
 * Renders an HTML form that lists configuration entries and lets the user edit each one, posting
 * the result to the magnus action. Two beans held in the HTTP session, a PropFile that supplies
 * parallel arrays of names, types, descriptions and defaults and a MagObj that supplies current
 * values, are created on first use and re-initialised on every request with sRoot and the request.
 * Each entry becomes one table row: type "2" yields an off/on select, and any other type a text
 * field prefilled from the current value or the default. sRoot comes from jspInit, which the
 * container runs before any request.
 */
package _jsps;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _mag_editor_jsp extends HttpJspBase {


  /**
   * Holds the docRoot context init parameter, set once in jspInit and passed to both beans' init
   * calls; it is null if the parameter is absent.
   */
  String sRoot;

  public _mag_editor_jsp( ) {
  }

  /**
   * Guards the one-time call to the empty _jspx_init hook; being static, it is shared by every
   * instance of the page.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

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
      // Set before any output is written, since the charset is fixed once the response writer has
      // been obtained.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a session (true), an 8192-character buffer and auto-flush; the session is needed
      // for the beans below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<html>\r\n<head><title>Magnus Editor</title></head>\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n<TR>\r\n<TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Magnus Editor</B></FONT></TD>\r\n</TR>\r\n</TABLE>\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");

com.iplanet.iws.admin.beans.MagObj magnus_editor = null;
// Locking the session makes look-up-then-create atomic, so two concurrent requests in one session
// cannot each create and store their own MagObj.
synchronized (session) {
  magnus_editor = (com.iplanet.iws.admin.beans.MagObj) pageContext.getAttribute("magnus_editor", PageContext.SESSION_SCOPE);
  if (magnus_editor == null){
    try {
      // Creates the bean through this page's class loader; any failure is rethrown as a
      // ServletException that names the class but drops the cause.
      magnus_editor = (com.iplanet.iws.admin.beans.MagObj) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.MagObj");
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.MagObj");
    } // end of try-catch
    // Stored under the key it was looked up by, so later requests in the session reuse this
    // instance and its state.
    pageContext.setAttribute("magnus_editor", magnus_editor, PageContext.SESSION_SCOPE);
  } // end of if
} // end of synchronized

      out.write("\r\n");

com.iplanet.iws.admin.beans.PropFile prop_file = null;
// Same create-once-per-session pattern as above, for the PropFile bean.
synchronized (session) {
  prop_file = (com.iplanet.iws.admin.beans.PropFile) pageContext.getAttribute("prop_file", PageContext.SESSION_SCOPE);
  if (prop_file == null){
    try {
      prop_file = (com.iplanet.iws.admin.beans.PropFile) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.PropFile");
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.PropFile");
    } // end of try-catch
    pageContext.setAttribute("prop_file", prop_file, PageContext.SESSION_SCOPE);
  } // end of if
} // end of synchronized

      out.write("\r\n\r\n");

// Null when the request carries no magnus parameter; passed unchanged to prop_file.init.
String magnus= request.getParameter("magnus");

      out.write("\r\n");
      // Both beans are re-initialised on every request, before any getter below, so the arrays
      // reflect this request rather than an earlier one in the session.
      prop_file.init(sRoot, request,magnus);
      out.write("\r\n");
      magnus_editor.init(sRoot, request);
      out.write("\r\n");

// The four arrays are indexed together by i in the loop, which is bounded by names.length, so
// types, desc and def must be at least as long.
String names[]=prop_file.getNames();

      out.write("\r\n");

String types[]=prop_file.getTypes();

      out.write("\r\n");

String desc[]=prop_file.getDescription();

      out.write("\r\n");

String def[]=prop_file.getDefault();

      out.write("\r\n");


      out.write("\r\n\r\n");
      out.write("<P>\r\n<form method=POST ACTION=\"magnus\">\r\n<table width=50% border=1>\r\n<tr>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nName\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nValue\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nDescription\r\n</B></CENTER></font></tH>\r\n</tr>\r\n");

// Each entry writes its name as visible text and as a hidden name field, plus a hidden type field,
// so the posted form carries repeated name and type values in table order alongside one value
// field per entry.
for(int i=0;i<names.length;i++)
{

      out.write("\r\n<tr>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
      out.print(escapeHtml(names[i]));
      out.write("\r\n<input TYPE=\"hidden\" NAME=\"name\" SIZE=\"9\" VALUE=\"");
      out.print(escapeHtml(names[i]));
      out.write("\">\r\n<input TYPE=\"hidden\" NAME=\"type\" SIZE=\"9\" VALUE=\"");
      out.print(escapeHtml(types[i]));
      out.write("\">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");

     // Type "2" gives a two-option select; whatever isSelected returns is printed inside the
     // matching OPTION tag.
     if(types[i].equals("2"))
     {

      out.write("\r\n<SELECT name=\"");
      out.print(escapeHtml(names[i]));
      out.write("\">\r\n<OPTION value=\"off\" ");
      out.print(magnus_editor.isSelected(names[i],"off"));
      out.write("> Off\r\n<OPTION value=\"on\" ");
      out.print(magnus_editor.isSelected(names[i],"on"));
      out.write("> On\r\n</SELECT>\r\n");

     }
     else 
     {

		String value = magnus_editor.get_mag_var(names[i]);

		// && binds tighter than ||, so the current value is shown when it is non-blank, or when
		// def[i] is empty, where a null value becomes an empty field. Example: value "  " with
		// default "80" takes the else branch and shows 80; value "  " with default "" shows the
		// two spaces.
		if (value != null && !value.trim().equals("") || def[i].equals("")) {

      out.write("\r\n\r\n<input TYPE=\"text\" NAME=\"");
      out.print(escapeHtml(names[i]));
      out.write("\" SIZE=\"20\" VALUE=\"");
      out.print(escapeHtml(value == null ? "" : value));
      out.write("\" > \r\n");

		} else {

      // Current value is null or blank and a default exists, so the field is prefilled with the
      // default.
      out.write("\r\n<input TYPE=\"text\" NAME=\"");
      out.print(escapeHtml(names[i]));
      out.write("\" SIZE=\"20\" VALUE=\"");
      out.print(escapeHtml(def[i]));
      out.write("\" > \r\n");

		}

     }

      out.write("\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
      out.print(desc[i]);
      out.write("\r\n</FONT></td>\r\n</tr>\r\n");

}

      out.write("\r\n</table>\r\n");
      //  include file
      pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=mag_editor");
      out.write("\r\n</form>\r\n</BODY>\r\n</html>\r\n\r\n");
    } catch (Exception ex) {
      // Discards buffered, unsent page output before the exception is handed to the page context.
      if (out.getBufferSize() != 0)
        out.clearBuffer();
      pageContext.handlePageException(ex);
    }
    finally {
      out.flush();
      // Returns the page context to the factory after each request.
      _jspxFactory.releasePageContext(pageContext);
    }
  }

public void jspInit() {
  sRoot = this.getServletConfig().getServletContext().getInitParameter("docRoot");
}

/**
 * Replaces the five HTML-significant characters with entities so text can sit in element content
 * and in double- or single-quoted attributes; null passes through, and out.print then writes
 * "null". Example: a"<b becomes a&quot;&lt;b.
 */
private static String escapeHtml(String s) {
  if (s == null) {
    return null;
  }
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

}
