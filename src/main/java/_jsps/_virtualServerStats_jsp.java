/*
 * Renders an HTML statistics page for one virtual server, or for all of them, from a page-scoped
 * VSStatsBean. The request parameters vsname and pollInterval choose the server and an optional
 * refresh delay, and jspInit supplies the docRoot path that the bean's init call receives on every
 * request. If init returns a negative value, the bean writes an error response and nothing more is
 * rendered. Otherwise the request, byte and category figures are read into locals and written as
 * tables, and a dropdown whose change handler reloads the page with a new vsname.
 */
package _jsps;

import com.iplanet.iws.admin.beans.VSStatsBean;

import java.beans.Beans;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * Servlet generated from the virtual server statistics JSP page.
 *
 * @see org.apache.jasper.runtime.HttpJspBase
 */
public class _virtualServerStats_jsp extends HttpJspBase {

    /**
     * Set once in jspInit from the docRoot context init parameter and passed to every bean init
     * call; null if that parameter is not configured.
     */
    String sRoot;
    /**
     * Static, so it is shared by every instance; the check and set in _jspService are not
     * synchronized, but _jspx_init has an empty body, so a repeated call does nothing.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    // Escapes request values before they are written into the page.
    private static String escapeHtml(String s) {
        // Maps each of the five markup characters to its entity and copies all others unchanged,
        // so "a<b" becomes "a&lt;b"; a null argument throws, and both callers pass non-null
        // values.
        StringBuilder sb = new StringBuilder(s.length());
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

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;

	try {
	    if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // The arguments give no error page URL, no session, an 8192-byte buffer and autoflush on.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
					      "", false, 8192, true);
	    out = pageContext.getOut();

	
out.write("<HTML>\r\n");
 String vsname = request.getParameter("vsname"); 
out.write("\r\n");
 String pollInterval = request.getParameter("pollInterval"); 
 // matches needs the whole string to be digits, so "30" is kept while "30;url=x", "-5" or ""
 // become null and suppress both refresh outputs below.
 if(pollInterval != null && !pollInterval.matches("[0-9]+")) pollInterval = null; // a delay in seconds, nothing after it
out.write("\r\n");
 if(pollInterval != null) { 
// Makes the browser reload this page every pollInterval seconds.
out.write("\r\n<meta http-equiv=\"Refresh\" Content=\"");
    out.print(escapeHtml(pollInterval));
out.write("\">\r\n");
 } 
// getStats keeps only the URL part before '?', dropping the old query, so pollInterval has to be
// appended again by the block that follows.
out.write("\r\n<HEAD>\r\n<TITLE>Virtual Server Statistics</TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction getStats(select)\r\n{\r\n    var vsname = select.options[select.selectedIndex].value;\r\n\tvar loc = \"\";\r\n\tvar oldhref = location.href;\r\n\tvar qindex = oldhref.indexOf(\"?\");\r\n\tif ( qindex == -1 ) {\r\n\t\tloc = oldhref + \"?vsname=\" + vsname;\r\n\t}\r\n\telse {\r\n\t\tvar newres = oldhref.substring(0, qindex);\r\n\t\tloc = newres + \"?vsname=\" + vsname;\r\n\t}\r\n");
 if(pollInterval != null) { 
out.write("\r\n        loc += \"&pollInterval=");
    out.print(escapeHtml(pollInterval));
out.write("\";\r\n");
 } 
out.write("\r\n\tlocation.replace(loc);\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");
 
out.write("\r\n\r\n");
 
out.write("\r\n");
 
out.write("\r\n");
 
out.write("\r\n");
 VSStatsBean vssb = null;
    // The bean is looked up under vsStatsBean in page scope and created with Beans.instantiate
    // only when absent, then stored back for the rest of this page context.
    synchronized (pageContext) {
      vssb = (com.iplanet.iws.admin.beans.VSStatsBean) pageContext.getAttribute("vsStatsBean", PageContext.PAGE_SCOPE);
      if (vssb == null){
        try {
          vssb = (com.iplanet.iws.admin.beans.VSStatsBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.VSStatsBean");
        }
        catch (Exception ee) {
          // The cause is dropped; only the class name reaches the message.
          throw new ServletException (" Cannot create bean of class " + "com.iplanet.iws.admin.beans.VSStatsBean");
        }
        pageContext.setAttribute("vsStatsBean", vssb, PageContext.PAGE_SCOPE);
      }
    }

out.write("\r\n");
 // "All" selects the aggregate view and is also the value that turns on the virtual server count
 // row further down.
 if(vsname == null)
		vsname = "All"; 
out.write("\r\n");
 // A negative init result means no statistics could be read; returnError sends the message with a
 // link back to ../monitorStats.html, and the else branch, holding all remaining output, is
 // skipped.
 if(vssb.init(request, vsname, sRoot, response) < 0){
		vssb.returnError("Could not get statistics.  Server to be monitored is not running or statistics are disabled.", "../monitorStats.html", response);
	}
	else {
 
out.write("\r\n\r\n");
 String[] vsNames  = vssb.getAllVS(); 
out.write("\r\n");
 long numRequests  = vssb.getTotalRequests(); 
out.write("\r\n");
 long bytesRecvd   = vssb.getBytesReceived(); 
out.write("\r\n");
 long bytesSent    = vssb.getBytesSent(); 
out.write("\r\n");
 int numOfVS       = vssb.getNumberOfVS(); 
out.write("\r\n");
 String[] categoryNames       = vssb.getCategoryNameList(); 
out.write("\r\n");
 long[] categoryValues        = vssb.getCategoryValueList(); 
out.write("\r\n");
 String[] categoryPercentages = vssb.getCategoryPercentageList(); 
out.write("\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Statistics For Virtual Server ");
    out.print(escapeHtml(vsname));
out.write("</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<form name=vstat>\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<B> Select Virtual Server </B><SELECT NAME=\"vsname\" ONCHANGE=\"getStats(this)\">\r\n");

	for (int i = 0; i < vsNames.length; i++) {

out.write("\r\n<option value=\"");
    out.print(vsNames[i]);
out.write("\" ");
    // Whatever isSelected returns is printed inside the option tag, so the entry matching the
    // current vsname can be marked as selected.
    out.print( vssb.isSelected(vsNames[i],vsname) );
out.write("> ");
    out.print(vsNames[i]);
out.write("\r\n");
 } 
out.write("\r\n</SELECT>\r\n</FONT>\r\n\r\n<TABLE>\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">Total Number Of Requests:</FONT></TD><TD>");
    out.print(numRequests);
out.write("</TD></TR>\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">Number Of Bytes Received:</FONT></TD><TD>");
    out.print(bytesRecvd);
out.write("</TD></TR>\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">Number Of Bytes Sent:</FONT></TD><TD>");
    out.print(bytesSent);
out.write("</TD></TR>\r\n");
 if (vsname.equals("All")){ 
out.write("\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"> Number Of Virtual Servers:</FONT></TD><TD>");
    out.print(numOfVS);
out.write("</TD></TR>\r\n");
 } 
out.write("\r\n</TABLE>\r\n<P>\r\n<center>\r\n<TABLE border=4 width=100%>\r\n<TR><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Category</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Percent</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Total</B></FONT></TD><TD align=center><FONT\r\nFACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Bar Graph</B></FONT></TD>\r\n</TR>\r\n");

	// Names, percentages and values share the index i, and only the names array bounds the loop,
	// so a shorter values or percentages array raises an exception that the outer catch hands to
	// the page context.
	for (int i = 0; i < categoryNames.length; i++) {

out.write("\r\n<TR><TD width=20% align=left><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
    out.print(categoryNames[i]);
out.write("</FONT></TD>\r\n<TD width=5% align=right><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
    out.print(categoryPercentages[i]);
out.write("</FONT></TD>\r\n<TD width=5% align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
    out.print(categoryValues[i]);
out.write("</FONT></TD>\r\n<TD width=70%><hr noshade align=left size=4 width=");
    // The same percentage string becomes the rule's width attribute, so the bar length follows the
    // printed percentage.
    out.print(categoryPercentages[i]);
out.write("></TD>\r\n</TR>\r\n");

	}

out.write("\r\n</TABLE>\r\n</center>\r\n</form>\r\n</html>\r\n");
	}
	} catch (Exception ex) {
	    // Partial page output is discarded before the exception is passed on for handling.
	    if (out.getBufferSize() != 0) {
		out.clearBuffer();
	    }
	    pageContext.handlePageException(ex);
	} finally {
	    // Runs on success and on failure, sending buffered output and returning the page context
	    // to the factory.
	    out.flush();
	    _jspxFactory.releasePageContext(pageContext);
	}
    }

    /**
     * Runs once before any request, so sRoot is already set when _jspService first reads it.
     */
    public void jspInit() {
        javax.servlet.ServletContext sc = getServletConfig().getServletContext();
        sRoot = sc.getInitParameter("docRoot");
     }

}
