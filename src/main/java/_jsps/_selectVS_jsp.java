/*
 * Renders an HTML page listing the virtual servers of the class named by the CLASS_NAME request
 * parameter, or a warning when there are none. jspInit stores the "docRoot" context init parameter
 * in sRoot. Each request fetches or creates a session-scoped VSBean and calls its init with that
 * root and the request. It then reads the server names from VSBean's static getAllVS, given the
 * class name. Choosing a server and clicking Manage sends the top window to index.jsp with the
 * chosen name as the vsid query value.
 */
package _jsps;

import com.iplanet.iws.admin.beans.VSBean;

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

public class _selectVS_jsp extends HttpJspBase {

	
	/**
	 * Filled by jspInit from the servlet context and passed to the bean's init on each request.
	 */
	String sRoot;

    public void jspInit() {
         sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
    }

    public _selectVS_jsp() {
    }

    /**
     * Static, so it is shared across instances; after the first request sets it, _jspx_init is
     * skipped.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JasperException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;


        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments ask for session support, an 8192-character buffer and auto-flush, with no
            // error page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

            // changeVar appends the selected value to the query, e.g. choosing "vs1" loads
            // index.jsp?vsid=vs1 in the top window.
            out.write("<HTML>\r\n<HEAD>\r\n<TITLE></TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Manage Virtual Servers</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction changeVar(select)\r\n{\r\n  var type = select.options[select.selectedIndex].value;\r\n  loc = \"index.jsp?vsid=\" + type;\r\n  top.location = loc;\r\n}\r\n\r\n</SCRIPT>\r\n\r\n<P>\r\n\r\n");

	String sClassName;

            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            // Null when the request has no CLASS_NAME parameter; the value goes to getAllVS as is.
            sClassName = request.getParameter("CLASS_NAME");
            out.write("\r\n\r\n");

            out.write("\r\n");
             VSBean populate  = null;
// Reuse the session-scoped bean, creating it on first use.
synchronized (session) {
             // Synchronizing on the session keeps concurrent requests in one session from each
             // creating and storing their own bean.
             populate = (VSBean)pageContext.getAttribute("populate", PageContext.SESSION_SCOPE);
            if (populate == null ){
                final java.lang.String className = "com.iplanet.iws.admin.beans.VSBean";
                try {
                    populate = (VSBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), className);
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class "+className);
                }
                // Kept in session scope so that later requests in this session find it and skip
                // creation.
                pageContext.setAttribute("populate", populate, PageContext.SESSION_SCOPE);
            }
}
            out.write("\r\n\r\n");
 // Called on each request, so the bean is set up with the current root and request before the
 // server list is read.
 populate.init(sRoot, request); 
            out.write("\r\n\r\n<form method=GET TARGET=\"_self\" action=manageClass.jsp>\r\n");

	// Called on the class rather than through populate, with the class name taken from the
	// request.
	String[] aAllVSs = VSBean.getAllVS(sClassName);
            out.write("\r\n");
	int count = aAllVSs.length;

            out.write("\r\n\r\n");
 // A count of zero selects the warning instead of the selector.
 if (count > 0) { 
            out.write("\r\n<TABLE>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Select a Virtual Server: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"vsid\"> Virtual Servers\r\n\r\n\r\n");

	for (int i = 0; i < count; i++) {

            out.write("\r\n<option value=\"");
            // Each server name becomes both the option value that changeVar puts in the vsid query
            // and the visible label.
            out.print(aAllVSs[i]);
            out.write("\"> ");
            out.print(aAllVSs[i]);
            out.write("\r\n</UL>\r\n");

	}

            // The button hands the select named vsid to changeVar, which navigates directly
            // instead of submitting the form.
            out.write("\r\n</select>\r\n<INPUT TYPE=\"button\" NAME=\"sName\" VALUE=\"Manage\" ONCLICK=\"changeVar(vsid)\">\r\n</TR>\r\n</TABLE>\r\n");
 } else { 
            out.write("\r\n<center><b><FONT color=#AA0000>WARNING:</FONT> You do not have any Virtual Servers\r\nconfigured.</FONT></b></center>\r\n");
 } 

            out.write("\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
        } catch (Exception ex) {
            // Clears unsent buffered output so that the exception handling does not follow a
            // partly written page.
            if (out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            // Passes the exception to the page context to handle.
            pageContext.handlePageException(ex);
        } finally {
            // Runs on success and failure alike: it flushes the writer and releases the page
            // context back to the factory.
            out.flush();
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}
