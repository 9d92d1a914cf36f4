/*
 * Shows cache statistics for one server process id, or for "All", using a CacheStatsBean that is
 * created fresh for each request in page scope. An optional all-digit pollInterval adds a meta
 * Refresh and is carried into the embedded getStats script, which reloads the page with the
 * process chosen in the select. When bean init returns a negative value, the page hands over to
 * returnError instead of drawing anything. Otherwise it reads the limits, the process list and
 * three parallel category arrays, and renders a table with one bar per category whose width is
 * that category's percentage string.
 */
package _jsps;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _cacheStats_jsp extends HttpJspBase {
    String sRoot;
    static private boolean _jspx_inited = false;

  public _cacheStats_jsp( ) {
  }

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

    private static String jsEscape(String s) {
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) sb.append('0');
                sb.append(hex);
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
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            out = pageContext.getOut();


    out.write("<HTML>\r\n");
  String pid 		= request.getParameter("pid");
    out.write('\r');
    out.write('\n');
  String pollInterval	= request.getParameter("pollInterval");
  // String.matches tests the whole string, and "+" needs at least one digit. So "30" is kept,
  // while "" and "30;url=x" both become null and no refresh is emitted.
  if( pollInterval != null && !pollInterval.matches("[0-9]+") ) pollInterval = null; // a delay in seconds, nothing after it
    out.write('\r');
    out.write('\n');
  if( pollInterval != null ){ 
    out.write("\r\n<meta http-equiv=\"Refresh\" Content=\"");
    out.print( escapeHtml( pollInterval ) );
    out.write("\">\r\n");
 } 
    // The script drops any existing query string from the current URL and appends the selected
    // pid; location.replace then loads it without adding a history entry.
    out.write("\r\n<HEAD>\r\n<TITLE>Cache Statistics</TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction getStats(select)\r\n{\r\n    var pid = select.options[select.selectedIndex].value;\r\n\tvar loc = \"\";\r\n\tvar oldhref = location.href;\r\n\tvar qindex = oldhref.indexOf(\"?\");\r\n\tif ( qindex == -1 ) {\r\n\t\tloc = oldhref + \"?pid=\" + pid;\r\n\t}\r\n\telse {\r\n\t\tvar newres = oldhref.substring(0, qindex);\r\n\t\tloc = newres + \"?pid=\" + pid;\r\n\t}\r\n");
 if( pollInterval != null ){ 
    out.write("\r\n        loc += \"&pollInterval=");
    // jsEscape is used because the value lands inside a JavaScript string literal; the digits that
    // the check above allows pass through unchanged.
    out.print( jsEscape( pollInterval ) );
    out.write("\";\r\n");
 } 
    out.write("\r\n\tlocation.replace(loc);\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
  com.iplanet.iws.admin.beans.CacheStatsBean cacheStatsBean = null;
        // Page-scope attributes belong to this request's page context, so the lookup finds nothing
        // at first and a new bean is made for every request.
        synchronized (pageContext) {
            cacheStatsBean = (com.iplanet.iws.admin.beans.CacheStatsBean) pageContext.getAttribute("cacheStatsBean", PageContext.PAGE_SCOPE);
            if (cacheStatsBean == null){
                try {
                    cacheStatsBean = (com.iplanet.iws.admin.beans.CacheStatsBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.CacheStatsBean");
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.CacheStatsBean");
                }
                pageContext.setAttribute("cacheStatsBean", cacheStatsBean, PageContext.PAGE_SCOPE);
            }
        }
    out.write("\r\n");
    // A missing pid defaults to "All", which also decides below whether the process-count row is
    // shown.
    if( pid == null ) pid = "All";
    out.write("\r\n");
     // init's int result chooses the branch: zero or more renders the statistics, and a negative
     // value goes to the error branch.
     if ( cacheStatsBean.init(request, pid, sRoot, response )  >= 0 ){ 
    out.write("\r\n\r\n");
  String[] allPids 		= cacheStatsBean.getAllPids();
    out.write("\r\n");
  long   maxAge 			= cacheStatsBean.getMaxAge();
    out.write("\r\n");
  long   maxHeapCacheSize 	= cacheStatsBean.getMaxHeapCacheSize();
    out.write("\r\n");
  long   maxMmapCacheSize 	= cacheStatsBean.getMaxMmapCacheSize();
    out.write("\r\n");
  int    numberOfPids 	= cacheStatsBean.getNumberOfPids();
    out.write("\r\n");
  String[] categoryNameList 	= cacheStatsBean.getCategoryNameList();
    out.write("\r\n");
  // The name, value and percentage arrays are read with the same index i, so the value and
  // percentage lists must be at least as long as the name list.
  long[]   categoryValueList 	= cacheStatsBean.getCategoryValueList();
    out.write("\r\n");
  String[] categoryPercentageList = cacheStatsBean.getCategoryPercentageList();
    out.write("\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Cache Statistics For Process Id ");
    out.print( escapeHtml( pid ) );
    out.write("</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<form name=cachestat>\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<B> Select Process Id </B><SELECT NAME=\"pid\" ONCHANGE=\"getStats(this)\">\r\n");
 for( int i = 0; i < allPids.length; i++ ){ 
    out.write("\r\n<option value=\"");
    out.print( allPids[i] );
    out.write("\" ");
    // Whatever isSelected returns is printed verbatim inside the option tag, after the quoted
    // value.
    out.print( cacheStatsBean.isSelected( allPids[i], pid ) );
    out.write("> ");
    out.print( allPids[i] );
    out.write("\r\n");
 } 
    out.write("\r\n</SELECT>\r\n</FONT>\r\n\r\n<TABLE>\r\n\t<TR><TD>Maximum Cache Age (seconds):</TD><TD>");
    out.print( maxAge );
    out.write("</TD></TR>\r\n\t<TR><TD>Maximum Heap Cache Size:</TD><TD>");
    out.print( maxHeapCacheSize );
    out.write("</TD></TR>\r\n\t<TR><TD>Maximum Memory Cache Map Size:</TD><TD>");
    out.print( maxMmapCacheSize );
    out.write("</TD></TR>\r\n");
 // The process count is meaningful only for the aggregate view, so the row appears only when pid
 // is exactly "All".
 if( pid.equals( "All" )){ 
    out.write("\r\n\t<TR><TD>Number Of Processes:</TD><TD>");
    out.print( numberOfPids );
    out.write("</TD></TR>\r\n");
 } 
    out.write("\r\n</TABLE>\r\n<P>\r\n<center>\r\n<TABLE border=4 width=100%>\r\n<TR><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Category</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Percent</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Total</B></FONT></TD><TD align=center><FONT\r\nFACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Bar Graph</B></FONT></TD>\r\n</TR>\r\n");
 for( int i = 0; i < categoryNameList.length; i++ ) { 
    out.write("\r\n<TR><TD width=20% align=left><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
    out.print( categoryNameList[i] );
    out.write("</FONT></TD>\r\n<TD width=5% align=right><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
    out.print( categoryPercentageList[i] );
    out.write("</FONT></TD>\r\n<TD width=5% align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
    out.print( categoryValueList[i] );
    // The percentage string is reused unquoted as the hr width; for example, "25%" draws a bar a
    // quarter of the cell wide.
    out.write("</FONT></TD>\r\n<TD width=70%><hr noshade align=left size=4 width=");
    out.print( categoryPercentageList[i] );
    out.write("></TD>\r\n</TR>\r\n");
 } 
    out.write("\r\n</TABLE>\r\n</center>\r\n</form>\r\n</html>\r\n");
  }else{ 
	// The message, a link back to the monitoring page and the response are all given to the bean,
	// which produces the error output instead of this page's tables.
	cacheStatsBean.returnError( "Could not get statistics.  Server to be monitored is not running or statistics are disabled.", "../monitorStats.html", response);
} 
        } catch( Exception ex ) {
            // Discards buffered output before the exception is handled, so partial markup is not
            // sent ahead of the error response.
            if( out.getBufferSize() != 0 ) out.clearBuffer();
            pageContext.handlePageException( ex );
        } finally {
            // Runs on both paths, flushing the output and releasing the page context.
            out.flush();
            _jspxFactory.releasePageContext(pageContext);
        }
    }
    public final void _jspx_init() throws JasperException {
    }
    public void jspInit() {
        // Read once per servlet instance; a missing "docRoot" leaves sRoot null for every bean
        // init call.
        sRoot = 
            this.getServletConfig().getServletContext().getInitParameter("docRoot");
    }
}
