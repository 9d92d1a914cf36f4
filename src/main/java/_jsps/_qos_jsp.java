/*
 * Renders the quality-of-service admin form: two server-wide intervals, a global row, and one row
 * per class with bytes-per-second, bandwidth enforcement, max connections and connection
 * enforcement. jspInit reads the server root once from the servlet context. Each request then
 * takes a session-scoped SelectClassBean, initializes it with that root and the request, and
 * copies its getters into form fields. Embedded JavaScript checks the numeric fields before the
 * form posts to qosadmin. On an exception, buffered output is cleared and the exception goes to
 * the page context's error handling; the finally block flushes output and releases the page
 * context.
 */
package _jsps;

import com.iplanet.iws.admin.beans.AdminConfig;
import com.iplanet.iws.admin.beans.SelectClassBean;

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

public class _qos_jsp extends HttpJspBase {
    /**
     * Server root read from the context init parameter "docRoot" in jspInit and shared by all
     * requests; it is passed to the bean's init and to AdminConfig.getXmlLastModified, and is null
     * if the parameter is not set.
     */
    String sRoot;

    /**
     * Static, so it is shared by every instance of this class; it only records that the empty
     * _jspx_init has been called once.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JasperException {
    }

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
            // Arguments are an empty error page URL, a session required, an 8192-byte buffer and
            // autoflush on; requiring a session is what makes the session non-null for the
            // synchronized block below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

            // In the script, setDefault fills 100 and 30 when Set Default is ticked and blanks
            // both fields otherwise. validate requires both intervals and checks the optional
            // bps/connection fields only when non-blank. isNumber allows one leading sign followed
            // by digits, and isValidInteger then rejects anything below 1: "+" fails, "-3" passes
            // isNumber but fails s < 1, and "7" passes. With a single class row, document.qos.id
            // has no length, so bps and maxconn are checked as single inputs; with several rows
            // they are indexed by j.
            out.write("<HTML>\r\n<HEAD>\r\n<TITLE>Quality of Service Administration</TITLE>\r\n</HEAD>\r\n\r\n\r\n<BODY BGCOLOR=\"#ffffff\" LINK=\"#666699\" VLINK=\"#666699\" ALINK=\"#333366\" >\r\n<FONT SIZE=\"3\" FACE=\"PrimaSans BT, Verdana, sans-serif\">\r\n<TABLE BORDER=\"0\" BGCOLOR=\"#9999cc\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\">\r\n  <TR>\r\n   <TD NOWRAP><BR><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\" COLOR=\"white\"><B>Quality of Service (QOS)</B></FONT></TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<SCRIPT language = \"Javascript\">\r\n\r\nfunction setDefault()\r\n{\r\n  if (document.qos.checkdefault.checked == true)\r\n  {\r\n    document.qos.rinterval.value = 100 ;\r\n    document.qos.interval.value = 30;\r\n  }\r\n  else\r\n  {\r\n    document.qos.rinterval.value = '' ;\r\n    document.qos.interval.value = '';\r\n  }\r\n}\r\n\r\nfunction validate()\r\n{\r\n    var rinterval = document.qos.rinterval;\r\n    var interval = document.qos.interval;\r\n    var sbytes = document.qos.s_bps;\r\n    var scnx = document.qos.s_maxconn;\r\n    var bytesper = document.qos.bps;\r\n    var cnx = document.qos.maxconn;\r\n    var theOpt = document.qos.id\r\n\r\n    if ( !isValidInteger(rinterval.value) )\r\n    {\r\n        alert(rinterval.value + \" is not a valid recompute interval\");\r\n        return false;\r\n    }\r\n    if ( !isValidInteger(interval.value) )\r\n    {\r\n        alert(interval.value + \" is not a valid Metric interval\");\r\n        return false;\r\n    }\r\n    if (!isEmpty(sbytes.value) ) {\r\n      if ( (!isValidInteger(sbytes.value)) )\r\n      {\r\n        alert(sbytes.value + \" is not a valid entry\");\r\n        return false;\r\n      }\r\n    }\r\n    if (!isEmpty(scnx.value)) {\r\n      if ( (!isValidInteger(scnx.value) ))\r\n      {\r\n        alert(scnx.value + \" is not a valid entry\");\r\n        return false;\r\n      }\r\n    }\r\n\r\n    if (!theOpt.length) {\r\n    if (!isEmpty(bytesper.value) ) {\r\n      if ( (!isValidInteger(bytesper.value)) )\r\n      {\r\n        alert(bytesper.value + \" is not a valid entry\");\r\n        return false;\r\n      }\r\n    }\r\n    if (!isEmpty(cnx.value)) {\r\n      if ( (!isValidInteger(cnx.value) ))\r\n      {\r\n        alert(cnx.value + \" is not a valid entry\");\r\n        return false;\r\n      }\r\n    }\r\n    }\r\n    for ( var j = 0; j < theOpt.length; j++ )\r\n    {\r\n      if(!isEmpty(bytesper[j].value))\r\n      {\r\n        if ( (!isValidInteger(bytesper[j].value) ))\r\n        {\r\n           alert(bytesper[j].value + \" is not a valid entry\");\r\n           return false;\r\n        }\r\n      }\r\n      if(!isEmpty(cnx[j].value))\r\n      {\r\n        if ( (!isValidInteger(cnx[j].value) ))\r\n        {\r\n           alert(cnx[j].value + \" is not a valid entry\");\r\n           return false;\r\n        }\r\n      }\r\n    }\r\n    return true;\r\n}\r\n\r\nfunction isValidInteger(s)\r\n{\r\n    if ( isEmpty(s) )\r\n    {\r\n        return false;\r\n    }\r\n    else if (!isNumber(s))\r\n    {\r\n        return false;\r\n    }\r\n    else if (s < 1)\r\n    {\r\n        return false;\r\n    }\r\n    return true;\r\n}\r\n\r\nfunction isNumber(s)\r\n{\r\n    var number=\"0123456789\";\r\n    var flag = true ;\r\n    for (i = 0; i < s.length; i++)\r\n    {\r\n        c = s.charAt(i);\r\n        if (i==0 && ( (c == '-')  ||  (c == '+' )) )\r\n        {\r\n            if (s.length == 1)\r\n            flag = false;\r\n        }\r\n        else\r\n        {\r\n            if (number.indexOf(c) == -1)\r\n            flag = false;\r\n        }\r\n    }\r\n    return flag;\r\n}\r\n\r\nfunction isEmpty(s)\r\n{\r\n    var nonSpaceRegExp = /\\S+/;\r\n    if (s.match(nonSpaceRegExp)) return false;\r\n    else return true;\r\n}\r\n\r\n\r\n</SCRIPT>\r\n<FONT>\r\n<P>\r\n\r\n");
				out.write("\r\n\r\n");
				out.write("\r\n\r\n");
				out.write("\r\n\r\n");
SelectClassBean populate = null;
// Locking on the session keeps two concurrent requests in one session from each creating and
// storing a separate bean.
synchronized (session) {
    populate = (SelectClassBean) pageContext.getAttribute("populate", PageContext.SESSION_SCOPE);
    if (populate == null){
	    java.lang.String className = "com.iplanet.iws.admin.beans.SelectClassBean";
	try {
	    // The bean is created through the page's own class loader; any failure is rethrown as a
	    // ServletException naming the class.
	    populate = (SelectClassBean) Beans.instantiate(this.getClass().getClassLoader(), className);
	}
	catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class " + className);
	}
    pageContext.setAttribute("populate", populate, PageContext.SESSION_SCOPE);
    }
}
				out.write("\r\n");
// Because the bean lives for the whole session, init is called on every render with the current
// root and request before any getter is read.
populate.init(sRoot,request);
				out.write("\r\n\r\n");
String [] classes = populate.getClasses();
				out.write("\r\n");
String qosstate = populate.getQosstate();
				out.write("\r\n");
String qosmetric = populate.getQosmetric();
				out.write("\r\n");
String qosrecompute = populate.getQosrecompute();
				out.write("\r\n");
// bps, bw, maxconn and cnx are read in the loop below with the same index as classes, so each must
// be at least as long as classes.
String [] bps = populate.getBps();
				out.write("\r\n");
String [] bw = populate.getBw();
				out.write("\r\n");
String [] maxconn = populate.getMaxconn();
				out.write("\r\n");
String [] cnx = populate.getCnx();
				out.write("\r\n");
// The s_ getters supply the single global "Server (Global)" row rather than the per-class rows.
String sBps = populate.s_getBps();
				out.write("\r\n");
String sBw = populate.s_getBw();
				out.write("\r\n");
String sMaxconn = populate.s_getMaxconn();
				out.write("\r\n");
String sCnx = populate.s_getCnx();
				out.write("\r\n\r\n<form method=POST action=qosadmin name=qos onSubmit=\"return validate()\" >\r\n\r\n<TABLE>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>Enable Qos: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
// The checkbox is checked only when the state is exactly "on"; any other string leaves it
// unchecked, and a null state throws and goes to the catch block.
if (qosstate.equals("on"))                   
{
				out.write("\r\n<INPUT type=\"checkbox\" name=\"enable\" value=\"on\" checked> </FONT></TD>\r\n");
} else {
				out.write("\r\n<INPUT type=\"checkbox\" name=\"enable\" value=\"on\" > </FONT></TD>\r\n");
}
				out.write("\r\n\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B> Set Default: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT type=\"checkbox\" name=\"checkdefault\" value=\"off\" onclick=\"setDefault()\"> </FONT></TD>\r\n\r\n</TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>QOS Recompute Interval:  </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT name=\"rinterval\" size=30 value=");
// The current recompute interval is written unquoted as the field's initial value; qosmetric fills
// the metric interval the same way below.
out.print(qosrecompute);
				out.write("> </FONT></TD>\r\n</TR>\r\n<TR><TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<B>QOS Metric Interval: </B></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT name=\"interval\" size=30 value=");
out.print(qosmetric);
				out.write("> </FONT></TD>\r\n</TR>\r\n</TABLE>\r\n<HR>\r\n<table width=50% border=1>\r\n<TR>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nAction\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nApply to \r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nBytes per Sec\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nEnforce B/W\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nMax Connection\r\n</B></CENTER></font></tH>\r\n<TH BGCOLOR=\"#9999cc\" NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" COLOR=\"white\" SIZE=\"3\">\r\n<B><CENTER>\r\nEnforce Cnxs \r\n</B></CENTER></font></tH>\r\n</tr>\r\n<TR>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"s_Option\">\r\n<option value=\"edit\"> Enable\r\n<option value=\"delete\"> Disable\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\nServer (Global)\r\n<input TYPE=\"hidden\" NAME=\"sid\" SIZE=\"9\" VALUE=server>\r\n</FONT></td>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT name=\"s_bps\" size=20 value=");
out.print(sBps);
				out.write("> </FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"s_bw\">\r\n");
// The global bandwidth select pre-selects On only for exactly "on" and Off for every other value;
// the connection select and the per-class selects follow the same rule.
if (sBw.equals("on"))                   
{
				out.write("\r\n<option value=\"on\" SELECTED> On\r\n<option value=\"off\"> Off\r\n");
                                } else {
				out.write("\r\n<option value=\"on\" > On\r\n<option value=\"off\" SELECTED> Off\r\n");
                                }
				out.write("\r\n</select></FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<INPUT name=\"s_maxconn\" size=20 value=");
out.print(sMaxconn);
				out.write("> </FONT></TD>\r\n<TD NOWRAP><FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"s_cnx\">\r\n");
if (sCnx.equals("on"))                   
{
				out.write("\r\n<option value=\"on\" SELECTED> On\r\n<option value=\"off\"> Off\r\n");
                                } else {
				out.write("\r\n<option value=\"on\" > On\r\n<option value=\"off\" SELECTED> Off\r\n");
                                }
				out.write("\r\n</select></FONT></TD>\r\n</TR>\r\n");

// Emits one row per class. Every row reuses the field names Option, id, bps, bw, maxconn and cnx,
// so the post carries them as repeated parameters in row order, which is also the order validate
// walks with j.
for(int i=0; i < classes.length; i++) {
				out.write("\r\n<TR>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"Option\">\r\n<option value=\"edit\"> Enable\r\n<option value=\"delete\"> Disable\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n");
out.print(classes[i]);
				// The hidden id field carries the class name, which ties that row's values to
				// their class in the post.
				out.write("\r\n<input TYPE=\"hidden\" NAME=\"id\" SIZE=\"9\" VALUE=");
out.print(classes[i]);
				out.write(">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"bps\" SIZE=\"20\" VALUE=");
out.print(bps[i]);
				out.write(">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"bw\">\r\n");
if (bw[i].equals("on"))                   
{
				out.write("\r\n<option value=\"on\" SELECTED> On\r\n<option value=\"off\"> Off\r\n");
                                } else {
				out.write("\r\n<option value=\"on\" > On\r\n<option value=\"off\" SELECTED> Off\r\n");
                                }
				out.write("\r\n</select>\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<input TYPE=\"text\" NAME=\"maxconn\" SIZE=\"20\" VALUE=");
out.print(maxconn[i]);
				out.write(">\r\n</FONT></td>\r\n<TD NOWRAP> <FONT FACE=\"PrimaSans BT, Verdana, sans-serif\" SIZE=\"3\">\r\n<select NAME=\"cnx\">\r\n");
if (cnx[i].equals("on"))                   
{
				out.write("\r\n<option value=\"on\" SELECTED> On\r\n<option value=\"off\"> Off\r\n");
                                } else {
				out.write("\r\n<option value=\"on\" > On\r\n<option value=\"off\" SELECTED> Off\r\n");
                                }
				out.write("\r\n</select>\r\n</FONT></td>\r\n</TR>\r\n");
}
				out.write("\r\n\r\n</TABLE>\r\n<P>\r\n<input TYPE=\"hidden\" NAME=\"LAST_MODIFIED_TIME\" VALUE=");
// Writes the value AdminConfig.getXmlLastModified returns for "server.xml" into a hidden field, so
// it is posted back with the form.
out.print(AdminConfig.getXmlLastModified(sRoot,"server.xml",request));
				out.write("\r\n\r\n");

// The help footer is included before the form is closed, so its output lands inside the form.
pageContext.include("../https-admserv/bin/admin-app/footer_help.jsp?token=qos");
				out.write("\r\n</form>\r\n");
            } catch (Exception ex) {
                // Partial page output still in the buffer is discarded so the error handling does
                // not append to a half-written form.
                if (out.getBufferSize() != 0)
                    out.clearBuffer();
                pageContext.handlePageException(ex);
            } finally {
                // Flushing before releasing sends any remaining buffered output while the page
                // context still exists.
                out.flush();
                _jspxFactory.releasePageContext(pageContext);
            }
    }
	/**
	 * Runs once before any request is served, which is why sRoot can be read by _jspService
	 * without a null check on every call.
	 */
	public void jspInit() {
		sRoot = getServletConfig().getServletContext().getInitParameter("docRoot");
	}
  }
