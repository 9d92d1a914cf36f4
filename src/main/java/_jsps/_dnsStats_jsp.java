/*
 * Renders an HTML page of DNS cache statistics for one server process or for all of them, chosen
 * by the pid request parameter. Each request reads pid and pollInterval and creates a page-scoped
 * statistics bean. It then calls the bean's init with the request, the pid and the docRoot value
 * that jspInit stored in sRoot. The getters are read and the tables written only when init returns
 * zero or more; otherwise the bean sends an error response. A small script reloads the page with a
 * new pid when the process selector changes, and it carries the poll interval along so
 * auto-refresh keeps working.
 */
package _jsps;

import java.beans.Beans;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _dnsStats_jsp extends HttpJspBase {

  
/**
 * Set by jspInit from the docRoot context init parameter and passed to the bean on every request;
 * it stays null when that parameter is not configured.
 */
String sRoot;


  public _dnsStats_jsp( ) {
  }

  /**
   * Static, so it is shared by every instance; it becomes true once the first request has run
   * _jspx_init, whose body is empty.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  // Escapes request text so it cannot break out of the HTML or script context it is written into.
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    // The buffer starts at the input length and grows as entities are added; for example a<b
    // becomes a&lt;b.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        case '\\': sb.append("&#92;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments mean no error page, no session, an 8192-character buffer and autoflush; the
      // buffer is what lets the catch block discard a partly written page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      out = pageContext.getOut();

      out.write("<HTML>\r\n");
      String pid;
    	
	pid = request.getParameter("pid");
	out.write("\r\n");
       String pollInterval;
     
	pollInterval = request.getParameter("pollInterval");
	// The whole value must be digits, so 30 is kept, while 30abc or a negative number is dropped
	// to null and no refresh is emitted.
	if ( pollInterval != null && !pollInterval.matches("[0-9]+") ) pollInterval = null; // a delay in seconds, nothing after it
	out.write("\r\n");
if ( pollInterval != null ) {  
      // With a numeric interval, the meta refresh reloads the page every that many seconds;
      // without one, the page stays static.
      out.write("\r\n<meta http-equiv=\"Refresh\" Content=\"");
      out.print(escapeHtml(pollInterval));
      out.write("\">\r\n");
}
      out.write("\r\n<HEAD>\r\n<TITLE>DNS Statistics</TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction getStats(select)\r\n{\r\n    var pid = select.options[select.selectedIndex].value;\r\n\tvar loc = \"\";\r\n\tvar oldhref = location.href;\r\n\tvar qindex = oldhref.indexOf(\"?\");\r\n\tif ( qindex == -1 ) {\r\n\t\tloc = oldhref + \"?pid=\" + pid;\r\n\t}\r\n\telse {\r\n\t\tvar newres = oldhref.substring(0, qindex);\r\n\t\tloc = newres + \"?pid=\" + pid;\r\n\t}\r\n");
if ( pollInterval != null) {  
      // The interval is appended to the reload URL built by getStats, so choosing another process
      // keeps the same polling rate.
      out.write("\r\n        loc += \"&pollInterval=");
      out.print(escapeHtml(pollInterval));
      out.write("\";\r\n");
}
      out.write("\r\n\tlocation.replace(loc);\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      com.iplanet.iws.admin.beans.DNSStatsBean dnsStatsBean = null;
      // Page scope lasts only for this request's page context, so each request normally finds no
      // bean and instantiates a fresh one.
      synchronized (pageContext) {
          dnsStatsBean = (com.iplanet.iws.admin.beans.DNSStatsBean) pageContext.getAttribute("dnsStatsBean", PageContext.PAGE_SCOPE);
          if (dnsStatsBean == null){
	    try {
              dnsStatsBean = (com.iplanet.iws.admin.beans.DNSStatsBean) Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.DNSStatsBean");
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.DNSStatsBean");
            }
            pageContext.setAttribute("dnsStatsBean", dnsStatsBean, PageContext.PAGE_SCOPE);
	  } 
      }
      out.write("\r\n");
      // A missing pid becomes All, which the heading, the selector's isSelected check and the
      // process-count row below all rely on.
      if ( pid == null ) {
        pid = "All";
       }
      out.write("\r\n");
// A negative result from init means statistics could not be gathered, and the else branch then
// sends the bean's error page linking back to monitorStats.html.
if ( dnsStatsBean.init(request,pid,sRoot,response) >= 0) {
      out.write("\r\n\r\n");
String[] allPids = dnsStatsBean.getAllPids(); 
      out.write("\r\n");
long maxDNSCacheEntries = dnsStatsBean.getMaxDNSCacheEntries(); 
      out.write("\r\n");
int numberOfPids = dnsStatsBean.getNumberOfPids(); 
      out.write("\r\n");
String[] categoryNameList = dnsStatsBean.getCategoryNameList();
      out.write("\r\n");
long[] categoryValueList = dnsStatsBean.getCategoryValueList();
      out.write("\r\n");
String[] categoryPercentageList = dnsStatsBean.getCategoryPercentageList();  
      out.write("\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>DNS Statistics For Process Id ");
      out.print( escapeHtml( pid ) );
      out.write("</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<form name=dnsstat>\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<B> Select Process Id </B><SELECT NAME=\"pid\" ONCHANGE=\"getStats(this)\">\r\n");
for ( int i =0; i< allPids.length; i++) { 
      out.write("\r\n<option value=\"");
      out.print( allPids[i] );
      out.write("\" ");
      // The text returned by isSelected is printed inside the option tag, which is where the
      // current pid's option can be marked.
      out.print( dnsStatsBean.isSelected(allPids[i],pid));
      out.write("> ");
      out.print(  allPids[i] );
      out.write("\r\n");
}
      out.write("\r\n</SELECT>\r\n</FONT>\r\n\r\n<TABLE>\r\n\t<TR><TD>Maximum DNS Cache Entries:</TD><TD>");
      out.print( maxDNSCacheEntries );
      out.write("</TD></TR>\r\n");
// The number of processes is shown only in the aggregate All view.
if ( pid.equals("All") ) {  
      out.write("\r\n\t<TR><TD>Number Of Processes:</TD><TD>");
      out.print( numberOfPids );
      out.write("</TD></TR>\r\n");
} 
      out.write("\r\n</TABLE>\r\n<P>\r\n<center>\r\n<TABLE border=4 width=100%>\r\n<TR><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Category</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Percent</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Total</B></FONT></TD><TD align=center><FONT\r\nFACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Bar Graph</B></FONT></TD>\r\n</TR>\r\n");
// The name, percentage and value arrays are read in parallel by index, and the loop is bounded by
// the name list, so the other two must be at least as long.
for ( int i = 0; i < categoryNameList.length; i++ ) { 
      out.write("\r\n<TR><TD width=20% align=left><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print( categoryNameList[i] );
      out.write("</FONT></TD>\r\n<TD width=5% align=right><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print(  categoryPercentageList[i]);
      out.write("</FONT></TD>\r\n<TD width=5% align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
      out.print(  categoryValueList[i]);
      out.write("</FONT></TD>\r\n<TD width=70%><hr noshade align=left size=4 width=");
      // The percentage string is reused as the hr width attribute, so each bar's length follows
      // the printed percentage.
      out.print(categoryPercentageList[i]);
      out.write("></TD>\r\n</TR>\r\n");
  } 
      out.write("\r\n</TABLE>\r\n</center>\r\n</form>\r\n</html>\r\n");
      } else {
        dnsStatsBean.returnError("Could not get statistics.  Server to be monitored is not running or statistics are disabled.",
                "../monitorStats.html", response);
      }

    } catch (Exception ex) {
      // Buffered output is discarded before the exception is handed to the page context, so the
      // error output is not appended to half a page.
      if (out.getBufferSize() != 0)
   	out.clearBuffer();
      pageContext.handlePageException(ex);
    } finally {
      // This runs on every path, flushing whatever remains and returning the page context to the
      // factory.
      out.flush();
      _jspxFactory.releasePageContext(pageContext);
    }
  }

	/**
	 * Runs once before any request is served, so sRoot is in place before _jspService uses it.
	 */
	public void jspInit() {
		javax.servlet.ServletContext sCntxt = getServletConfig().getServletContext();
		sRoot = sCntxt.getInitParameter("docRoot");
	}
}
