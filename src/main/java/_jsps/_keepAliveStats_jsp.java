/*
 * Renders keep-alive statistics for one server process or for all of them, with an optional
 * self-refresh. The pid and pollInterval parameters choose the process and the refresh delay. A
 * page-scoped KAStatsBean is initialised with the request, pid, sRoot and response, then queried
 * for process ids, keep-alive limits and per-category figures. If init returns a negative value,
 * returnError runs instead and no statistics are written.
 */
package _jsps;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public class _keepAliveStats_jsp extends HttpJspBase {

  String sRoot;

  public _keepAliveStats_jsp( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws org.apache.jasper.JasperException {
  }

  public void jspInit() {
    sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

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
      // The false argument keeps this page out of any session; output is still buffered up to 8192
      // characters.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      out = pageContext.getOut();

out.write("<HTML>\r\n");
  String pid = request.getParameter("pid");
out.write("\r\n");
  String pollInterval = request.getParameter("pollInterval");
  // Only an all-digit value survives. For example, 30 gives a 30-second refresh, while 30;url=x or
  // -5 is dropped. Then no refresh tag is written and the script adds no pollInterval.
  if ( pollInterval != null && !pollInterval.matches("[0-9]+") ) pollInterval = null; // a delay in seconds, nothing after it
out.write('\r');
out.write('\n');
 // The refresh tag names no address, so the browser reloads the current one, keeping its pid and
 // pollInterval values.
 if ( pollInterval != null ) {
out.write("\r\n<meta http-equiv=\"Refresh\" Content=\"");
out.print(pollInterval);
out.write("\">\r\n");
 }
// getStats keeps the current address up to the question mark and replaces the whole query with the
// chosen pid.
out.write("\r\n<HEAD>\r\n<TITLE>Keep-Alive Statistics</TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction getStats(select)\r\n{\r\n    var pid = select.options[select.selectedIndex].value;\r\n\tvar loc = \"\";\r\n\tvar oldhref = location.href;\r\n\tvar qindex = oldhref.indexOf(\"?\");\r\n\tif ( qindex == -1 ) {\r\n\t\tloc = oldhref + \"?pid=\" + pid;\r\n\t}\r\n\telse {\r\n\t\tvar newres = oldhref.substring(0, qindex);\r\n\t\tloc = newres + \"?pid=\" + pid;\r\n\t}\r\n");
 // Writes the validated delay back into the new address, so switching process keeps the automatic
 // refresh.
 if ( pollInterval != null ) {
out.write("\r\n        loc += \"&pollInterval=");
out.print(pollInterval);
out.write("\";\r\n");
 }
out.write("\r\n\tlocation.replace(loc);\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
	// page-scoped statistics bean, created on first use
	com.iplanet.iws.admin.beans.KAStatsBean statsBean = null;
	
	// Page scope belongs to this request's page context, so the lookup finds a bean only if one
	// was stored earlier in the same request; otherwise one is created.
	synchronized (pageContext) {
	    statsBean = (com.iplanet.iws.admin.beans.KAStatsBean)pageContext.getAttribute("kaStatsBean", PageContext.PAGE_SCOPE);
	    if ( statsBean == null) {
	        try {
		    // Any failure to create the bean, such as an unloadable class, becomes a
		    // ServletException naming the class.
		    statsBean = (com.iplanet.iws.admin.beans.KAStatsBean)java.beans.Beans.instantiate(getClass().getClassLoader(),
							  "com.iplanet.iws.admin.beans.KAStatsBean");
	        } catch (Exception cfe) {
		    throw new ServletException(" Cannot create bean of class " +
					   "com.iplanet.iws.admin.beans." + "KAStatsBean");
	        }
	        pageContext.setAttribute("kaStatsBean", statsBean, PageContext.PAGE_SCOPE);
	    }
	}

out.write('\r');
out.write('\n');

// With no pid the aggregate view is shown, and the All value later turns on the process-count row.
if ( pid == null ) {
    pid = "All";
}

out.write('\r');
out.write('\n');
// A negative result is treated as failure. returnError is passed a message, the
// ../monitorStats.html address and the response, and none of the statistics markup is written.
if ( statsBean.init( request, pid, sRoot, response ) < 0) {
statsBean.returnError("Could not get statistics.  Server to be monitored is not running or statistics are disabled.", "../monitorStats.html",response);
} else {
out.write("\r\n\r\n");

            String []allPids = statsBean.getAllPids();

out.write('\r');
out.write('\n');

            long maxKeepAliveConnections = statsBean.getMaxKeepAliveSockets();

out.write('\r');
out.write('\n');

            long keepAliveTimeout = statsBean.getKeepAliveTimeout();

out.write('\r');
out.write('\n');

            int numberOfPids = statsBean.getNumberOfPids();

out.write('\r');
out.write('\n');

            String [] categoryNameList = statsBean.getCategoryNameList();

out.write('\r');
out.write('\n');

            long [] categoryValueList = statsBean.getCategoryValueList();

out.write('\r');
out.write('\n');

            String [] categoryPercentageList = statsBean.getCategoryPercentageList();

out.write("\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Keep-Alive Statistics For Process ");
// The pid comes straight from the request and is passed through AdminConfig.escapeHtml before
// being printed in the heading.
out.print(com.iplanet.iws.admin.beans.AdminConfig.escapeHtml(pid));
out.write("</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<form name=vstat>\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<B> Select Process Id </B><SELECT NAME=\"pid\" ONCHANGE=\"getStats(this)\">\r\n");
 for(int i=0;i < allPids.length; i++ ) { 
out.write("\r\n<option value=\"");
out.print( allPids[i]);
out.write("\" ");
// isSelected receives each listed id and the current pid; its result is printed inside the option
// tag, after the value attribute.
out.print(statsBean.isSelected(allPids[i],pid));
out.write("> ");
out.print(allPids[i]);
out.write("\r\n");
 }
out.write("\r\n</SELECT>\r\n</FONT>\r\n\r\n<TABLE>\r\n\t<TR><TD>Maximum Keep-Alive Connections:</TD><TD>");
out.print(maxKeepAliveConnections);
out.write("</TD></TR>\r\n\t<TR><TD>Keep-Alive Timeout:</TD><TD>");
out.print(keepAliveTimeout);
out.write("</TD></TR>\r\n");
 // The process-count row also appears when a request passes pid=All explicitly.
 if ( pid.equals("All") ) { 
out.write("\r\n\t<TR><TD>Number Of Processes:</TD><TD>");
out.print(numberOfPids);
out.write("</TD></TR>\r\n");
 } 
out.write("\r\n</TABLE>\r\n<P>\r\n<center>\r\n<TABLE border=4 width=100%>\r\n<TR><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Category</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Percent</B></FONT></TD><TD align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Total</B></FONT></TD><TD align=center><FONT\r\nFACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"><B>Bar Graph</B></FONT></TD>\r\n</TR>\r\n");
 // The names list sets the loop length, and the value and percentage lists are read at the same
 // index. Both must therefore be at least as long as the names list, or the page ends in the error
 // handler.
 for( int i=0; i< categoryNameList.length; i++ ) { 
out.write("\r\n<TR><TD width=20% align=left><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
out.print(categoryNameList[i]);
out.write("</FONT></TD>\r\n<TD width=5% align=right><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
out.print(categoryPercentageList[i]);
out.write("</FONT></TD>\r\n<TD width=5% align=center><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">");
out.print(categoryValueList[i]);
// The percentage string also sets the rule's width, so the bar's length follows the Percent
// column.
out.write("</FONT></TD>\r\n<TD width=70%><hr noshade align=left size=4 width=");
out.print(categoryPercentageList[i]);
out.write("></TD>\r\n</TR>\r\n");
 } 
out.write("\r\n</TABLE>\r\n</center>\r\n</form>\r\n</html>\r\n");
}
    } catch (Exception ex) {
        if (out.getBufferSize() != 0)
            out.clearBuffer();
        pageContext.handlePageException(ex);
    } finally {
        out.flush();
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
