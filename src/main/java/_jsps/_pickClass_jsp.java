/*
 * Shows the virtual server classes as a list of links, each opening ../class-<name>/classindex in
 * the frame named sentry. A SelectClassBean stored in the session as "pickClass" is fetched or
 * created under the session lock, then initialised with sRoot and the request before getClasses
 * supplies the names.
 */
package _jsps;

import com.iplanet.iws.admin.beans.SelectClassBean;

import java.beans.Beans;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class _pickClass_jsp extends HttpJspBase 
{

    /**
     * The docRoot context init parameter, read once in jspInit and passed to the bean's init on
     * every request.
     */
    String  sRoot;
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException 
    {

    }

    public void jspInit() {
        ServletContext context = getServletConfig().getServletContext();
        sRoot = context.getInitParameter("docRoot");
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException,  ServletException 
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;

        try {

	    if (_jspx_inited == false) {
	    	_jspx_init();
		_jspx_inited = true;
	    }

            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Session joining is requested here, so session is non-null for the lock below; output
            // is buffered in 8192 characters with auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response, 
			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

                out.write("<HTML>\r\n<HEAD>\r\n<TITLE></TITLE>\r\n</HEAD>\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Select a Class of Virtual Servers</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n\r\n");

		SelectClassBean bean = null;

		// The check and the store happen under the session lock, so concurrent requests in one
		// session end up sharing a single bean.
		synchronized (session) {
		    bean = (SelectClassBean) pageContext.getAttribute("pickClass", PageContext.SESSION_SCOPE);
		    if (bean == null){
			try{
		           bean = (SelectClassBean)Beans.instantiate(this.getClass().getClassLoader(), "com.iplanet.iws.admin.beans.SelectClassBean");
			}catch(Exception exc){
			    throw new ServletException(" Cannot create bean of class " + "com.iplanet.iws.admin.beans.SelectClassBean");
			}
			pageContext.setAttribute("pickClass", bean, PageContext.SESSION_SCOPE);
		    }
		}

                out.write("\r\n\r\n");

		// Re-initialising the reused bean on each request must precede getClasses, whose array
		// sets the number of rows.
		bean.init(sRoot, request);

	    out.write("\r\n");

		String classes[] = bean.getClasses();

	    out.write("\r\n");

		int seLength=classes.length;

	    out.write("\r\n\r\n<center><table width=100% >\r\n");

			for (int i=0; i<seLength; i++) {

	    // A class named default yields the link ../class-default/classindex with default as its
	    // visible text.
	    out.write("\r\n<tr>\r\n<td NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<A HREF=\"../class-");
                out.print( classes[i] );
                out.write("/classindex\" TARGET=\"sentry\"> ");
                out.print( classes [i] );
                out.write(" </A>\r\n</FONT></td>\r\n</tr>\r\n");

			}

	    out.write("\r\n</table>\r\n\r\n</html>\r\n");
        } catch (Exception ex) {
            // Unsent buffered output is dropped before the exception is handed to the page
            // context.
            if (out.getBufferSize() != 0) out.clearBuffer();
            pageContext.handlePageException(ex);
        } finally {
            // Always flushes and releases the page context, whether or not rendering failed.
            out.flush();
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}
