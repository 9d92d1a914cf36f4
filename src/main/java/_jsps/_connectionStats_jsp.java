/*
 * Builds an HTML page of connection statistics for one server process, or for all processes when
 * no pid is given. The pid and pollInterval request parameters are read first. pollInterval drives
 * both a meta refresh tag and the script that reloads the page when a different pid is chosen from
 * the list. A page-scoped ConnectionStatsBean is fetched or created and then initialised with the
 * request, pid, sRoot and response. When init succeeds, the page reads the figures from the bean
 * and writes them as a table; when it fails, the bean's returnError handles the response.
 */
package _jsps;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _connectionStats_jsp extends HttpJspBase {
    /**
     * Set from the docRoot context init parameter in jspInit and passed to the bean's init on
     * every request; it is null when that parameter is not configured.
     */
    String sRoot;

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;

	try {
	    // The flag is static, so _jspx_init runs on the first request served by this class and not
	    // again.
	    if (!_jspx_inited) {
	      _jspx_init();
	      _jspx_inited = true;
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Per the JspFactory signature, no error page URL is given, no session is requested, the
	    // buffer is 8192 bytes and autoflush is on.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
				"", false, 8192, true);
	    out = pageContext.getOut();

      out.write("<HTML>\r\n");
      String pid = null;
      out.write("\r\n");
      String pollInterval = null;
      out.write("\r\n");
 
	pid = request.getParameter("pid");
       	pollInterval = request.getParameter("pollInterval");
        // String.matches must cover the whole value. For example, "30" is kept, while "30;url=x"
        // and "" become null, so neither the refresh tag nor the script parameter is written.
        if (pollInterval != null && !pollInterval.matches("[0-9]+")) pollInterval = null; // a delay in seconds, nothing after it

        if(pollInterval != null) {
          out.write("\r\n<meta http-equiv=\"Refresh\" Content=\"");
          // A digits-only value passes through escapeHtml unchanged.
          out.print(escapeHtml(pollInterval));
          out.write("\">\r\n");
        }

      // getStats drops any existing query from the current URL and adds only the chosen pid. For
      // example, "page?pid=1&x=2" with 4 selected becomes "page?pid=4".
      out.write("\r\n<HEAD>\r\n<TITLE>Connection Statistics</TITLE>\r\n</HEAD>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction getStats(select)\r\n{\r\n    var pid = select.options[select.selectedIndex].value;\r\n\tvar loc = \"\";\r\n\tvar oldhref = location.href;\r\n\tvar qindex = oldhref.indexOf(\"?\");\r\n\tif ( qindex == -1 ) {\r\n\t\tloc = oldhref + \"?pid=\" + pid;\r\n\t}\r\n\telse {\r\n\t\tvar newres = oldhref.substring(0, qindex);\r\n\t\tloc = newres + \"?pid=\" + pid;\r\n\t}\r\n");

        if(pollInterval != null) {
          // Carries the refresh delay into the new URL so that polling continues after the pid is
          // switched.
          out.write("\r\n        loc += \"&pollInterval=");
          out.print(escapeHtml(pollInterval));
          out.write("\";\r\n");
        }

      // location.replace swaps the current history entry instead of adding a new one.
      out.write("\r\n\tlocation.replace(loc);\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");

        // default to all processes when no pid is given
        if (pid==null) {
            pid = "All" ;
        }

      out.write("\r\n");

        // Initialize and instantiate if the variables are not already set.
        /** The bean itself. */

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      com.iplanet.iws.admin.beans.ConnectionStatsBean monBean = null;
      // Lookup or create in page scope. The attribute lives only as long as this page context,
      // which is released in the finally block.
      synchronized(pageContext) {
   	monBean = (com.iplanet.iws.admin.beans.ConnectionStatsBean) pageContext.getAttribute("conStatsBean", PageContext.PAGE_SCOPE);
   	if (monBean == null){
   	    try {
   		monBean = (com.iplanet.iws.admin.beans.ConnectionStatsBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.ConnectionStatsBean");
   	    	} catch (Exception _jspx_exception) {
   	    	    	// The outer catch turns this into a call to handlePageException.
   	    	    	throw new ServletException(" Cannot create bean of class com.iplanet.iws.admin.beans.ConnectionStatsBean");
   	    	}
   	    pageContext.setAttribute("conStatsBean", monBean, PageContext.PAGE_SCOPE);
      }
      }

      out.write("\r\n");

    String[] allPids = null;
    long totalConnections, maxQueued, peakQueued, countQueued; int numberOfPids ;

// Initialize the object
    if (monBean.init(request, pid, sRoot, response) >= 0) {

      out.write("\r\n\r\n");

    // Get the stats.
    allPids = monBean.getAllPids();
      out.write("\r\n");
    totalConnections = monBean.getTotalConnections();
      out.write("\r\n");
    maxQueued = monBean.getMaxQueued();
      out.write("\r\n");
    peakQueued = monBean.getPeakQueued();
      out.write("\r\n");
    countQueued = monBean.getCountQueued();
      out.write("\r\n");
    numberOfPids= monBean.getNumberOfPids();

      out.write("\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Connection Statistics For Process Id ");
      out.print(escapeHtml(pid));
      out.write("</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n<form name=connectionstat>\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<B> Select Process Id </B><SELECT NAME=\"pid\" ONCHANGE=\"getStats(this)\">\r\n");

    // Writes one option per pid, with the text returned by isSelected placed inside the option tag
    // after its value.
    for (int index=0; index < allPids.length; index++)  {

      out.write("\r\n<option value=\"");
      out.print(allPids[index]);
      out.write("\" ");
      out.print(monBean.isSelected(allPids[index], pid));
      out.write("> ");
      out.print(allPids[index]);
      out.write("\r\n");

    }

      out.write("\r\n</SELECT>\r\n</FONT>\r\n\r\n<TABLE>\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"> Total Number Of Connections:</FONT> </TD><TD>");
      out.print(totalConnections);
      out.write(" </TD></TR>\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"> Maximum Number Of Queued Connections:</FONT></TD><TD>");
      out.print(maxQueued);
      out.write(" </TD></TR>\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"> Peak Number Of Queued Connections:</FONT></TD><TD>");
      out.print(peakQueued);
      out.write(" </TD></TR>\r\n\t<TR><TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"> Current Number Of Queued Connections:</FONT></TD><TD>");
      out.print(countQueued);
      out.write(" </TD></TR>\r\n");
// Also true when no pid was sent, because pid was defaulted to "All" above.
if (pid.equals("All"))  {
      out.write("\r\n\t<TR> <TD><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\"> Number Of Processes:</FONT> </TD><TD>");
      out.print(numberOfPids);
      out.write("</TD></TR>\r\n");
}
      out.write("\r\n</TABLE>\r\n<P>\r\n</form>\r\n</html>\r\n");

    } else {
        String insideText = "Could not get Statistics, Server to be monitored is not running currently or Stats are disabled";
        // In this branch the page writes no body of its own; only the head and script already
        // buffered have been written.
        monBean.returnError(insideText, "../monitorStats.html", response);
       }

	} catch (Exception ex) {
            // Drops any partial page still in the buffer before the exception is handed on.
            if (out.getBufferSize() != 0)
               out.clearBuffer();
	    pageContext.handlePageException(ex);
        } finally {
           out.flush();
           _jspxFactory.releasePageContext(pageContext);
        }
    }

  // Escapes request values before they are written into the page
  private static String escapeHtml(String value) {
      if (value == null) {
          return null;
      }
      StringBuffer escaped = new StringBuffer(value.length());
      for (int index = 0; index < value.length(); index++) {
          char c = value.charAt(index);
          switch (c) {
              case '&': escaped.append("&amp;"); break;
              case '<': escaped.append("&lt;"); break;
              case '>': escaped.append("&gt;"); break;
              case '"': escaped.append("&quot;"); break;
              case '\'': escaped.append("&#39;"); break;
              default: escaped.append(c);
          }
      }
      return escaped.toString();
  }

  /**
   * Static, so it is shared by every instance of this class in the class loader.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * The container calls this once before any request, so sRoot is set before _jspService uses it.
   */
  public void jspInit() {

                // Get rootpath
                ServletContext sc = getServletConfig().getServletContext();
                sRoot = sc.getInitParameter("docRoot");
  }
}
