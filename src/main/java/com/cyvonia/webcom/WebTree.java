/*
 * Renders a lazily loaded, paged tree control and answers the XML requests that the tree sends
 * back to the same page. The constructor sets the image path and colours, opens the response
 * writer, and writes a block of client functions whose names start with the tree id, so each tree
 * on a page has its own set. CreatTree must be called next. On a plain page request it writes the
 * onload script and an XML data island. When the request carries do-type "1", "2" or "3", it
 * instead writes an XML document built from getNodes, delNode or insertNode. strErrorInfor is the
 * channel through which those hooks report failure, and it decides each succeed flag and the
 * method's return value.
 */
package com.cyvonia.webcom;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * Abstract base for a server-rendered tree. The constructor writes the tree's client-side script
 * straight to the response writer. Every generated function and global starts with the tree id, so
 * several trees can share one page without clashing. The script reads page globals with the same
 * prefix (_xmldoc, _clockobj, _allcolor, _ccolor, _cnodeid and others) and expects them to be
 * declared elsewhere on the page.
 * <p>
 * Base for a server-rendered tree control: a request without a do-type parameter emits the client
 * init script, and do-types "1", "2" and "3" answer with an XML document for load, delete and
 * insert, using the subclass hooks.
 */
public abstract class WebTree {

	/**
	 * 是否自动搜索第一个叶子结点，缺省为false。当设置为true时，页面加载后自动展开树形结构，直到第一个叶子结点
	 */
	public boolean autosearchfirstleaf=false;
	/**
	 * 搜索第一个叶子结点的最大层数，缺省为10层。
	 */
	public int maxsearchdeeps=10;

	public String strSelectedNodeID = "";
	public String strSelectedNodeName = "";
	public Hashtable SelectedNodeAttributes = new Hashtable();
	public boolean strSelectedNodeIscontainer;
	/**
	 * 图标路径
	 */
	public String strImgPath ;
	/**
	 * 树形结构结点的正常态下字符颜色
	 */
	public String strNodeTextColor ;
	/**
	 * 树形结构结点的选中态下字符颜色
	 */
	public String strNodeTextSelectedColor ;

	/**
	 * 服务端向客户端输出的字符输出流
	 */
	protected JspWriter out0 ;
	/**
	 * 服务端向客户端输出的字符输出流
	 */
	protected PrintWriter out;

	/**
	 * WEB请求
	 */
	protected HttpServletRequest request;

	protected HttpServletResponse response;

	/**
	 * 树控件序列ＩＤ
	 */
	public String strWebTreeid ;
	public String strWebTreeidParentPath="";
	/**
	 * Error text shared by the hooks and CreatTree. A subclass hook sets it to report a failure.
	 * CreatTree clears it before handling a request, copies it into the ExecuteResult element when
	 * it is non-empty, and returns false when it is still non-empty at the end.
	 */
	public String strErrorInfor = "";
	/**
	 * Set to true only after one of the three XML answers has been written and the response writer
	 * closed. It stays false when the page render writes the init script instead.
	 */
	public boolean ifReturn = false;
	/**
	 * 用以做自检的标志
	 * Holds the self-sign parameter from this request, or null on the first render.
	 */
	public String _JQWebTreeViewClassIDForSelfSign = null;
	/**
	 * Raw query string of the current request, or null. An escaped copy is spliced into every
	 * generated load, delete and insert URL, so the page's own parameters reach the server again
	 * on each XML call.
	 */
	public String cQueryString = null;

	/**
	 * Returns its argument unchanged. Every message placed inside an ExecuteResult element passes
	 * through here, so all such text goes through one point.
	 */
	public static String getStr(String aStr)
	{
		return aStr ;
	}

	/**
	 * Splits source on a literal separator and drops empty pieces. With separator ";_;", the
	 * source ";_;a;_;;_;b" gives ["a","b"]: the empty piece before the first separator and the one
	 * between the two adjacent separators are skipped. An empty source returns null rather than an
	 * empty Vector, so callers must check for null.
	 */
	protected Vector stringSplit(String source, String splitstring) {
		Vector returnarr = new Vector();
		int mysite = 0;
		String mysub = "";
		String nextstring = source;
		if (source.length() == 0) {
			return null;
		}
		// With an empty separator, indexOf would match at position 0 forever and the loop would
		// not end, so the whole source is returned as a single element instead.
		if (splitstring.length() == 0) {
			returnarr.add(source);
			return returnarr;
		}
		// Each pass cuts off the text before the next separator and keeps only the remainder.
		// indexOf therefore always searches from 0 on the shortened string.
		mysite = nextstring.indexOf(splitstring, 0);
		while (mysite >= 0) {
			mysub = nextstring.substring(0, mysite);
			if (mysub.length() > 0) {
				returnarr.add(mysub);
			}
			// Skips past the separator itself. For "a,_,b" with ",_,", mysite is 1 and the
			// remainder becomes "b".
			nextstring = nextstring.substring(mysite + splitstring.length());
			mysite = nextstring.indexOf(splitstring, 0);
		}
		// Whatever follows the last separator is the final piece. It is dropped only when the
		// source ends exactly with a separator.
		if (nextstring.length() > 0) {
			returnarr.add(nextstring);
		}
		return returnarr;
	}
	/**
	 * Sets up the tree for one request. Blank or null image-path and colour arguments get
	 * defaults. The writer is opened after the content type is set. The client script is written
	 * only when this request belongs to this tree and carries no do-type, so XML answers never
	 * contain it.
	 */
	public WebTree(	JspWriter jspWriter,
					HttpServletRequest req,
					HttpServletResponse resp,
					String strWebTreeHomeid,
					String strTreeImgPath,
					String strTextColor,
					String strTextSelectedColor)
	{
		// Null and empty both fall back to the default folder. A missing trailing slash is added,
		// so "img" becomes "img/". The generated script then appends file names such as
		// "Node3.gif" directly.
		if (!"".equals(strTreeImgPath) && strTreeImgPath != null) {
			if (strTreeImgPath.substring(strTreeImgPath.length() - 1).equals("/")) {
				this.strImgPath = strTreeImgPath;
			} else {
				this.strImgPath = strTreeImgPath + "/";
			}
		} else 
		{
			this.strImgPath = "JQwebTreeImages/";
		}
		// A null or empty colour falls back to the default. The value is written verbatim into the
		// script as the unselected text colour (_allcolor).
		if (!"".equals(strTextColor) && strTextColor != null) 
		{
			this.strNodeTextColor = strTextColor;
		} else
		{
			this.strNodeTextColor = "#5f5f5f";
		}
		// The selected-text colour becomes _ccolor on the client. _onnodetextclick and
		// _localselected use it to highlight the current node.
		if (!"".equals(strTextSelectedColor) && strTextSelectedColor != null)
		{
			this.strNodeTextSelectedColor = strTextSelectedColor;
		} else
		{
			this.strNodeTextSelectedColor = "#509bad";
		}
		// The charset has to be set before getWriter so that the writer encodes in GBK. This
		// matches the encoding declared in the XML answers CreatTree writes.
		resp.setContentType("text/html; charset=GBK") ;
		// If getWriter fails, the exception is only printed and out stays null. The later write of
		// the script then fails inside its own try, which records the message in strErrorInfor.
		try {
			out = resp.getWriter();
		} catch (Exception err) {
			System.out.println("树型控件中response1.getWriter()出现导异常");
			err.printStackTrace();
		}
		// Two writers are kept. out0 is the JSP writer, used only so that its buffer can be
		// cleared before an XML answer. out is the raw response writer that receives every byte
		// this class produces.
		out0 = jspWriter;
		request = req ;
		response = resp ;

		// The page id is the last path segment of the request URL; a URL ending in /app/tree.jsp
		// gives "tree.jsp". The generated URLs are relative to it, so the XML requests come back
		// to the same page and reach CreatTree.
		String strPageID = request.getRequestURL().toString();
		strPageID = strPageID.substring(strPageID.lastIndexOf("/") + 1);

		// The raw query string is kept in cQueryString. The escaped copies made next replace
		// backslash first, so backslashes added for quotes are not doubled. They turn < into \x3c,
		// so a value containing </script> cannot end the script block early.
		cQueryString = request.getQueryString() ;
		// values from the request are embedded in single-quoted JavaScript strings
		String jsPageID = strPageID.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
		// A missing query string adds nothing to the generated request URLs.
		String jsQueryString = (cQueryString == null ? "" : cQueryString).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
		// strWebTreeid takes the home id. Both names are spliced into the generated script below
		// and hold the same text.
		strWebTreeid = strWebTreeHomeid;
		//防止本对象的组件被其它对象污染
		_JQWebTreeViewClassIDForSelfSign = request.getParameter("_JQWebTreeViewClassIDForSelfSign");
		if((_JQWebTreeViewClassIDForSelfSign == null) || _JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid)){
			// A missing do-type parameter means a normal page render rather than an XML call. Only
			// then do the client functions go out.
			if((request.getParameter(strWebTreeid + "_JQWebTreeViewDoType")) == null){
				// The whole script is built in one string and written once at the end. A write
				// failure is therefore reported once, through strErrorInfor.
				String JQWebTreeFun = "";
				JQWebTreeFun = JQWebTreeFun + "<script language=javascript>\n";
				JQWebTreeFun = JQWebTreeFun + "<!--\n";
	
				// Generated client function that opens the tree down to its first leaf. It waits
				// until the given container holds its table, then clicks the first leaf's text in
				// it. If that level has no leaf, it opens the first container and repeats one
				// level lower.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid +"_firstleafclick(cdiv)\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "  if(typeof(cdiv)=='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "  {\n";
				JQWebTreeFun = JQWebTreeFun + "    alert('容器对象或者树对象不存在!');\n";
				JQWebTreeFun = JQWebTreeFun + "    return false;\n";
				JQWebTreeFun = JQWebTreeFun + "  }\n";
				JQWebTreeFun = JQWebTreeFun + "  var waitsign=false;\n";
				// _expandingfolder fills the container only after the XML load completes. Until a
				// TABLE is its first child the rows are not there yet, so the function schedules a
				// retry instead of reading them.
				JQWebTreeFun = JQWebTreeFun + "  if(cdiv.firstChild==null){\n";
				JQWebTreeFun = JQWebTreeFun + "    waitsign=true;\n";
				JQWebTreeFun = JQWebTreeFun + "  }else{\n";
				JQWebTreeFun = JQWebTreeFun + "    if(cdiv.firstChild.nodeName!='TABLE') waitsign=true;\n";
				JQWebTreeFun = JQWebTreeFun + "  }\n";
				JQWebTreeFun = JQWebTreeFun + "  if(waitsign)\n";
				JQWebTreeFun = JQWebTreeFun + "  {\n";
				JQWebTreeFun = JQWebTreeFun + "    if(" + strWebTreeHomeid + "_firstleafsearchtimes>2000){\n";//2000 setTimeout 时间以100毫秒计算的话最长等待时间应该是200秒
				JQWebTreeFun = JQWebTreeFun + "      alert('容器的第一个对象==null');\n";
				JQWebTreeFun = JQWebTreeFun + "      return false;\n";
				JQWebTreeFun = JQWebTreeFun + "    }else{\n";
				JQWebTreeFun = JQWebTreeFun + "      " + strWebTreeHomeid + "_firstleafsearchtimes++;\n";
				JQWebTreeFun = JQWebTreeFun + "      " + strWebTreeHomeid + "_firstleafsearchcdiv=cdiv;\n";
				// setTimeout receives a string that is evaluated at global scope. The local cdiv
				// is therefore parked in the global _firstleafsearchcdiv so that the retry can
				// reach it.
				JQWebTreeFun = JQWebTreeFun + "      setTimeout('" + strWebTreeHomeid + "_firstleafclick(" + strWebTreeHomeid + "_firstleafsearchcdiv)',100);\n";
				JQWebTreeFun = JQWebTreeFun + "      return false;\n";
				JQWebTreeFun = JQWebTreeFun + "    }\n";
				JQWebTreeFun = JQWebTreeFun + "  }\n";
				JQWebTreeFun = JQWebTreeFun + "  var treetable=cdiv.firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "  if(treetable.rows.length>0){\n";
				JQWebTreeFun = JQWebTreeFun + "    if(treetable.rows(0).cells.length>0){\n";
				JQWebTreeFun = JQWebTreeFun + "      var hasleafsign=0;\n";
				JQWebTreeFun = JQWebTreeFun + "      var cleaftextobj=null;\n";
				JQWebTreeFun = JQWebTreeFun + "      var firstcontainerdivobj=null,firstcontainerimgobj=null;\n";
				// Each row's cell has four children, laid out by _expandingfolder: indent images,
				// the font holding the node image (with iscontainer), the A text, and the child
				// DIV. The loop reads children(1) to test for a leaf, children(2) to click it and
				// children(3) as the next container.
				JQWebTreeFun = JQWebTreeFun + "      for(var i=0;i<treetable.rows.length;i++){\n";
				JQWebTreeFun = JQWebTreeFun + "        if(treetable.rows(i).cells(0).children(1).firstChild.iscontainer=='0'){\n";
				JQWebTreeFun = JQWebTreeFun + "          hasleafsign=1;\n";
				JQWebTreeFun = JQWebTreeFun + "          cleaftextobj=treetable.rows(i).cells(0).children(2);\n";
				JQWebTreeFun = JQWebTreeFun + "          break;\n";
				JQWebTreeFun = JQWebTreeFun + "        }else{\n";
				JQWebTreeFun = JQWebTreeFun + "          if(firstcontainerdivobj==null){\n";
				JQWebTreeFun = JQWebTreeFun + "            firstcontainerimgobj=treetable.rows(i).cells(0).children(1).firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "            firstcontainerdivobj=treetable.rows(i).cells(0).children(3);\n";
				JQWebTreeFun = JQWebTreeFun + "          }\n";
				JQWebTreeFun = JQWebTreeFun + "        }\n";
				JQWebTreeFun = JQWebTreeFun + "      }\n";
				JQWebTreeFun = JQWebTreeFun + "      if(hasleafsign==1){\n";
				// A leaf found anywhere at this level wins over containers. Otherwise, clicking
				// the first container image starts _getnodes, which loads asynchronously, so the
				// recursive call waits in the retry branch. The retry counter is reset for the new
				// level first.
				JQWebTreeFun = JQWebTreeFun + "        cleaftextobj.click();\n";
				JQWebTreeFun = JQWebTreeFun + "      }else{\n";
				JQWebTreeFun = JQWebTreeFun + "        if(firstcontainerdivobj!=null){\n";
				JQWebTreeFun = JQWebTreeFun + "          firstcontainerimgobj.click();\n";
				JQWebTreeFun = JQWebTreeFun + "          " + strWebTreeHomeid + "_firstleafsearchtimes=0;\n";
				JQWebTreeFun = JQWebTreeFun + "          " + strWebTreeHomeid + "_firstleafsearchdeeps++;\n";
				// The depth counter starts at 2 in the onload script. With the default maximum of
				// 10, the search descends at most eight levels below the root list, then stops
				// silently.
				JQWebTreeFun = JQWebTreeFun + "          if(" + strWebTreeHomeid + "_firstleafsearchdeeps<=" + strWebTreeHomeid + "_firstleafsearchmaxdeeps){\n";
				JQWebTreeFun = JQWebTreeFun + "            " + strWebTreeHomeid + "_firstleafclick(firstcontainerdivobj);\n";
				JQWebTreeFun = JQWebTreeFun + "          }else{\n";
				JQWebTreeFun = JQWebTreeFun + "            //alert('搜索深度超出设定值');\n";
				JQWebTreeFun = JQWebTreeFun + "          }\n";
				JQWebTreeFun = JQWebTreeFun + "        }\n";
				JQWebTreeFun = JQWebTreeFun + "      }\n";
				JQWebTreeFun = JQWebTreeFun + "    }\n";
				JQWebTreeFun = JQWebTreeFun + "  }\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated helper that builds the node descriptor from a text (A) element. Index
				// 0 is the node id, 1 the shown text, 2 the container flag, 3 the parent id, 4 the
				// text element and 5 the image element. Each name in attribnames also gets a keyed
				// entry. It also records the node as _selectednodeid, which later refreshes use to
				// find it again.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_getcnodeobjbytextobj(cobj)\n";//-------cobj 是textobj,不是imgobj或者divobj
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	var NodeObj=[];//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
				// The image that carries nodeid, iscontainer and parentid sits inside the font
				// element just before the A. This follows the row layout written by
				// _expandingfolder.
				JQWebTreeFun = JQWebTreeFun + "	var cimgobj=cobj.previousSibling.firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "	var attribnames=cobj.attribnames;\n";
				JQWebTreeFun = JQWebTreeFun + "	var myattributes='';\n";
				JQWebTreeFun = JQWebTreeFun + "	var arrnames=[];\n";
				JQWebTreeFun = JQWebTreeFun + "	NodeObj[0]=cimgobj.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_selectednodeid=cimgobj.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "	NodeObj[1]=cobj.innerText;\n";
				JQWebTreeFun = JQWebTreeFun + "	NodeObj[2]=cimgobj.iscontainer;\n";
				JQWebTreeFun = JQWebTreeFun + "	NodeObj[3]=cimgobj.parentid;\n";
				JQWebTreeFun = JQWebTreeFun + "	NodeObj[4]=cobj;\n";
				JQWebTreeFun = JQWebTreeFun + "	NodeObj[5]=cimgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "	if(attribnames.length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				// attribnames is the comma list built from the node's XML attributes. Each name is
				// also an expando attribute on the A element, so cobj[name] reads its value. Empty
				// names are skipped.
				JQWebTreeFun = JQWebTreeFun + "		arrnames=attribnames.split(',');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	for(var i=0;i<arrnames.length;i++)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		if(arrnames[i].length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			NodeObj[arrnames[i]]=cobj[arrnames[i]];\n";
				JQWebTreeFun = JQWebTreeFun + "			myattributes+=arrnames[i] + '=' + NodeObj[arrnames[i]] + ';';\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	return NodeObj;\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated click handler for node text. An optional page hook
				// on_<id>_befornodetextclick receives the node id and can cancel by returning
				// false. Otherwise the previous selection goes back to _allcolor, this text takes
				// _ccolor, and the page hook on_<id>_nodetextclick gets the descriptor. An alert
				// appears if that hook is not defined.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_onnodetextclick(cobj)\n";//-------cobj 是textobj,不是imgobj或者divobj
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(on_" + strWebTreeHomeid + "_befornodetextclick)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "         if(!on_" + strWebTreeHomeid + "_befornodetextclick(cobj.previousSibling.firstChild.nodeid))\n";
				JQWebTreeFun = JQWebTreeFun + "         return false;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				// _cnodetextobj is the single current selection. Insert, delete, update and
				// _getSeletedNode all start from it, so it is set before the page hook runs.
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodetextobj!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cnodetextobj.style.color=" + strWebTreeHomeid + "_allcolor;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_cnodetextobj=cobj;\n";
				JQWebTreeFun = JQWebTreeFun + "	cobj.style.color=" + strWebTreeHomeid + "_ccolor;\n";
				JQWebTreeFun = JQWebTreeFun + "	var cNodeObj=" + strWebTreeHomeid + "_getcnodeobjbytextobj(cobj);//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(on_" + strWebTreeHomeid + "_nodetextclick)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		on_" + strWebTreeHomeid + "_nodetextclick(cNodeObj);\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('没有自定义事件:on_" + strWebTreeHomeid + "_nodetextclick(cNodeObj);');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Double-click counterpart of the click handler, with its own optional veto and
				// page hooks. It also moves the selection. A missing on_<id>_nodetextdblclick hook
				// is silently ignored.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_onnodetextdblclick(cobj)\n";//-------cobj 是textobj,不是imgobj或者divobj
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(on_" + strWebTreeHomeid + "_befornodetextdblclick)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "         if(!on_" + strWebTreeHomeid + "_befornodetextdblclick(cobj.previousSibling.firstChild.nodeid))\n";
				JQWebTreeFun = JQWebTreeFun + "         return false;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodetextobj!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cnodetextobj.style.color=" + strWebTreeHomeid + "_allcolor;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_cnodetextobj=cobj;\n";
				JQWebTreeFun = JQWebTreeFun + "	cobj.style.color=" + strWebTreeHomeid + "_ccolor;\n";
				JQWebTreeFun = JQWebTreeFun + "	var cNodeObj=" + strWebTreeHomeid + "_getcnodeobjbytextobj(cobj);//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(on_" + strWebTreeHomeid + "_nodetextdblclick)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		on_" + strWebTreeHomeid + "_nodetextdblclick(cNodeObj);\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		//alert('没有自定义事件:on_" + strWebTreeHomeid + "_nodetextdblclick(cNodeObj);');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated toggle for a container image whose children are already loaded. With
				// expanded '0' it shows the child area and switches to the open pictures, for
				// example imgno 3 gives Node33.gif and openfolder.gif. It then calls the optional
				// on_<id>_openFolder hook with the node's descriptor. Otherwise it hides the area
				// and goes back to Node3.gif and folder.gif.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_expandnode(eventobj)\n";//------eventobj是与节点相关联的IMGOBJ
	
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	var nodeid='';\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(eventobj.nodeid)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	nodeid=eventobj.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "	var expanded='';\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(eventobj.expanded)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	expanded=eventobj.expanded;\n";
				JQWebTreeFun = JQWebTreeFun + "	var pageno='';\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(eventobj.pageno)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	pageno=eventobj.pageno;\n";
				// _cnodeid is empty while the root list is being loaded. The root container has no
				// image to toggle, so nothing changes in that case.
				JQWebTreeFun = JQWebTreeFun + " if(" + strWebTreeHomeid + "_cnodeid!='')\n";//------cnodeid是本节点所在的容器节点ID
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		if(expanded=='0')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			if(pageno!='')\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				if(eventobj.parentElement!=null)\n";//省略号
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				// A "more data" image is marked by parentid equal to nodeid. For it, the enclosing
				// div (two parents up) is shown or hidden. For a normal node it is the row's last
				// child, the child DIV.
				JQWebTreeFun = JQWebTreeFun + "					if(eventobj.parentid==eventobj.nodeid)\n";
				JQWebTreeFun = JQWebTreeFun + "						eventobj.parentElement.parentElement.style.display=''\n";
				JQWebTreeFun = JQWebTreeFun + "					else\n";
				JQWebTreeFun = JQWebTreeFun + "						eventobj.parentElement.parentElement.lastChild.style.display='';\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "			eventobj.expanded=1;\n";
				JQWebTreeFun = JQWebTreeFun + "			var imgno=eventobj.imgno;\n";
				JQWebTreeFun = JQWebTreeFun + "			var imghsrc='" + strImgPath + "Node' + imgno + imgno + '.gif';\n";//------展开识别符
				JQWebTreeFun = JQWebTreeFun + "			eventobj.src=imghsrc;\n";
				JQWebTreeFun = JQWebTreeFun + "			imghsrc='" + strImgPath + "openfolder.gif';\n";//------展开图标
				JQWebTreeFun = JQWebTreeFun + "			if(eventobj.nextSibling!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				eventobj.nextSibling.src=imghsrc;\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "\t                if(typeof(on_" + strWebTreeHomeid + "_openFolder)!='undefined'){\n";
				JQWebTreeFun = JQWebTreeFun + "\t                  var cnodeObj=" + strWebTreeHomeid + "_getNodeObjByNodeID(nodeid);\n";
				JQWebTreeFun = JQWebTreeFun + "			  on_" + strWebTreeHomeid + "_openFolder(cnodeObj);";
				JQWebTreeFun = JQWebTreeFun + "			}";
				JQWebTreeFun = JQWebTreeFun + "		}else\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			if(pageno!='')\n";
				JQWebTreeFun = JQWebTreeFun + "				if(eventobj.parentid==eventobj.nodeid)\n";//判断是否是省略号
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					eventobj.parentElement.parentElement.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "				else\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					eventobj.parentElement.parentElement.lastChild.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "			eventobj.expanded=0;\n";
				JQWebTreeFun = JQWebTreeFun + "			var imgno=eventobj.imgno;\n";
				JQWebTreeFun = JQWebTreeFun + "			var imghsrc='" + strImgPath + "Node' + imgno +'.gif';\n";//------收缩识别符
				JQWebTreeFun = JQWebTreeFun + "			eventobj.src=imghsrc;\n";
				JQWebTreeFun = JQWebTreeFun + "			imghsrc='" + strImgPath + "folder.gif';\n";//------收缩图标
				JQWebTreeFun = JQWebTreeFun + "			if(eventobj.nextSibling!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				eventobj.nextSibling.src=imghsrc;\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				// The loading image is repositioned after every toggle, because expanding or
				// collapsing can change the page's scroll size.
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_setclocksite();\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated helper that places the loading image a little left of and above the
				// viewport centre, adjusted for scrolling. With a body width of 1000 and an image
				// width of 40, left is 500 - 20 - 100 = 380 plus scrollLeft. The top uses an
				// eighth of the height the same way.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_setclocksite()\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	window." + strWebTreeHomeid + "_clockobj.style.left=document.body.clientWidth/2-window." + strWebTreeHomeid + "_clockobj.clientWidth/2-document.body.clientWidth/10 + window.document.body.scrollLeft;\n";
				JQWebTreeFun = JQWebTreeFun + "	window." + strWebTreeHomeid + "_clockobj.style.top=document.body.clientHeight/2-window." + strWebTreeHomeid + "_clockobj.clientHeight/2-document.body.clientHeight/8 + window.document.body.scrollTop;\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated entry point for opening a node or loading the root. Only one server
				// call at a time is allowed, guarded by _isdownloading. It records the target in
				// _cnodeid, _cnodeimgobj and _cimgno for _expandingfolder to use. Already
				// downloaded nodes are only toggled. Otherwise a do-type 1 request is loaded into
				// the XML island, and _datasetcomplete continues when it finishes.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_getnodes(eventobj)\n";//------eventobj是展开节点所打开的imgobj或者当前容器的divobj
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_isdownloading==1)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('节点数据正在下载');\n";
				JQWebTreeFun = JQWebTreeFun + "		return;\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=1;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.style.display='';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_setclocksite();\n";
				JQWebTreeFun = JQWebTreeFun + "	var nodeid='';\n";
				JQWebTreeFun = JQWebTreeFun + "	var pageno='';\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(eventobj.nodeid)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	nodeid=eventobj.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(eventobj.pageno)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	pageno=eventobj.pageno;\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_cnodeid=nodeid;\n";//------本div所在容器是nodeid(父)的子节点
				// The container element is reachable as a global named after the tree id. Loading
				// for it means the root list, so _cnodeimgobj is null and _expandingfolder falls
				// back to the container.
				JQWebTreeFun = JQWebTreeFun + "	if(eventobj==" + strWebTreeHomeid + ")\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_cnodeimgobj=null\n";//------root节点
				JQWebTreeFun = JQWebTreeFun + "		else\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_cnodeimgobj=eventobj;\n";//------本div所在容器的imgidobj
				JQWebTreeFun = JQWebTreeFun + " if(typeof(eventobj.imgno)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_cimgno=eventobj.imgno\n";
				JQWebTreeFun = JQWebTreeFun + "	else\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cimgno='';\n";
				JQWebTreeFun = JQWebTreeFun + "	var downloaded='';\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(eventobj.downloaded)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	downloaded=eventobj.downloaded;\n";
				// downloaded is set to '1' at the end of _expandingfolder. A second click
				// therefore only clears the busy state and toggles, with no new request.
				JQWebTreeFun = JQWebTreeFun + "	if(downloaded=='1')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_expandnode(eventobj);\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
	
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cdotype='1';\n";
				// For tree id t1, page tree.jsp and query a=1 this yields
				// tree.jsp?_JQWebTreeViewClassIDForSelfSign=t1&a=1&t1_JQWebTreeViewDoType=1&t1_NodeId=<id>&t1_Page=<n>.
				// The root sends an empty node id and page. CreatTree turns an empty page into 1.
				JQWebTreeFun = JQWebTreeFun + "		var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeHomeid + "_JQWebTreeViewDoType=1&" + strWebTreeHomeid + "_NodeId=' + nodeid + '&" + strWebTreeHomeid + "_Page=' + pageno ;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_xmldoc.load(xmlhref);\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated helper that drops the current selection and gives its text the normal
				// colour back. _reflash calls it before reloading, so _localselected can pick the
				// node again from _selectednodeid.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_cancleselect()\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodetextobj!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cnodetextobj.style.color=" + strWebTreeHomeid + "_allcolor;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_cnodetextobj=null;\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated helper that returns the node id of the row above the given text's row,
				// or the row below when there is none, or '' when the row stands alone. Its
				// parameter has the same name as the tree's selection global, so it works only on
				// the argument passed in.
				JQWebTreeFun = JQWebTreeFun + "function getNeighbor("+strWebTreeHomeid+"_cnodetextobj){\n";
				JQWebTreeFun = JQWebTreeFun + "  var ctr="+strWebTreeHomeid+"_cnodetextobj.parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "  var nextTextobj=ctr.previousSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "  var nextSiblingboj=null;\n";
				JQWebTreeFun = JQWebTreeFun + "  var returnstr='';\n";
				JQWebTreeFun = JQWebTreeFun + "  if(nextTextobj==null){\n";
				JQWebTreeFun = JQWebTreeFun + "    nextTextobj=ctr.nextSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "  }\n";
				JQWebTreeFun = JQWebTreeFun + "  if(nextTextobj!=null){\n";
				JQWebTreeFun = JQWebTreeFun + "    if(typeof(nextTextobj.firstChild.children[1])!='undefined'){\n";
				JQWebTreeFun = JQWebTreeFun + "      if(typeof(nextTextobj.firstChild.children[1].firstChild)!='undefined'){\n";
				JQWebTreeFun = JQWebTreeFun + "        returnstr=nextTextobj.firstChild.children[1].firstChild.nodeid\n";
				JQWebTreeFun = JQWebTreeFun + "      }\n";
				JQWebTreeFun = JQWebTreeFun + "    }\n";
				JQWebTreeFun = JQWebTreeFun + "  }\n";
				JQWebTreeFun = JQWebTreeFun + "  return returnstr;\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated handler for a delete answer. The result element is the first child
				// here, because a delete answer has no nodes list. On success it picks the folder
				// to reload and the neighbour to select, then calls _reflash. On failure it clears
				// the busy state and alerts the server's message.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_delreturn()\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_xmldoc.documentElement != null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var rootNode=" + strWebTreeHomeid + "_xmldoc.documentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "		var succeed=rootNode.childNodes[0].attributes.getNamedItem('succeed').value;\n";
				JQWebTreeFun = JQWebTreeFun + "		if(succeed=='1')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			var isTreeroot=0;\n";
				JQWebTreeFun = JQWebTreeFun + "			var parentImgobj;\n";
				// The five parents lead from the A element through td, tr, tbody and table to the
				// DIV that holds this list. That DIV's parent is the cell of the folder row, and
				// children[1].firstChild of that cell is the folder's image. A top-level node
				// finds no such image, so the tree container is reloaded instead.
				JQWebTreeFun = JQWebTreeFun + "			var myparentdiv=" + strWebTreeHomeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "			if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					isTreeroot=1;\n";
				JQWebTreeFun = JQWebTreeFun + "					parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "					" + strWebTreeHomeid + "_cnodeimgobj=parentImgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "			if(isTreeroot==0)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				" + strWebTreeHomeid + "_cnodeimgobj=" + strWebTreeHomeid + ";\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				// The neighbour is chosen before the reload, while the deleted row still exists.
				// _localselected later highlights it in the rebuilt list.
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_selectednodeid=getNeighbor(" + strWebTreeHomeid + "_cnodetextobj);//在REFLASH之前，设置下一个当前的SELECTID\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_reflash();\n";
				JQWebTreeFun = JQWebTreeFun + "			//alert(myparentdiv);\n";
				JQWebTreeFun = JQWebTreeFun + "		}else\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			var errorinfo=rootNode.childNodes[0].text;\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_clockobj.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "			alert(errorinfo);\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('文档内容为空！');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated completion handler of the XML island. It dispatches on the root
				// element's dotype attribute, which CreatTree writes as "1", "2" or "3", to the
				// expand, delete or insert handler. After a load, the optional
				// window.<id>_getNodeContentEnd is called with the remembered selected id.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_datasetcomplete()\n";
	
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_xmldoc.documentElement != null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var rootNode=" + strWebTreeHomeid + "_xmldoc.documentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "		var dotype=rootNode.attributes.getNamedItem('dotype').value;\n";
				JQWebTreeFun = JQWebTreeFun + "		if(dotype=='1')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_expandingfolder();\n";
				JQWebTreeFun = JQWebTreeFun + "			if(window." + strWebTreeHomeid + "_getNodeContentEnd!=null){\n";
				JQWebTreeFun = JQWebTreeFun + "			  " + strWebTreeHomeid + "_getNodeContentEnd(" + strWebTreeHomeid + "_selectednodeid);}\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		else\n";
				JQWebTreeFun = JQWebTreeFun + "			if(dotype=='2')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_delreturn();\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		else\n";
				JQWebTreeFun = JQWebTreeFun + "			if(dotype='3')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_insertOneNodeReturn();\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('文档内容为空！');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated escaping helper. & is replaced first, so the entities it produces are
				// not escaped twice. Every server-supplied name, id and attribute goes through it
				// before being placed in the generated HTML.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_htmlencode(s)\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	return String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;').replace(/'/g,'&#39;');\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated builder for one page of children from a do-type 1 answer. Under the
				// root element, childNodes[0] is the nodes element with pagecount and pageno, and
				// childNodes[1] is ExecuteResult. In each node element, the first child holds the
				// text, the second the id, and an optional third holds named values. It renders
				// the rows, an optional "more data" row, inserts them and expands the target.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_expandingfolder()\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	var indivhtml=\"<table cellSpacing=0 cellPadding=0 border=0 style='font-size:10pt' height=10>\";\n";
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_xmldoc.documentElement != null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var rootNode=" + strWebTreeHomeid + "_xmldoc.documentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "		var intoobjimg=" + strWebTreeHomeid + "_cnodeimgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "		if(intoobjimg==null)\n";
				JQWebTreeFun = JQWebTreeFun + "			intoobjimg=" + strWebTreeHomeid + ";\n";
	
				JQWebTreeFun = JQWebTreeFun + "		if(rootNode.childNodes.length==0)\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			alert('xml\u6587\u6863\u5185\u5bb9\u4e0d\u5168');\n";
				JQWebTreeFun = JQWebTreeFun + "			indivhtml='';\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		else\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				// The result element sits at index 1 here, after the nodes list. A failure stops
				// the expansion, clears the busy state and shows the server's message.
				JQWebTreeFun = JQWebTreeFun + "			var succeed=rootNode.childNodes[1].attributes.getNamedItem('succeed').value;\n";
				JQWebTreeFun = JQWebTreeFun + "			if(succeed==0){ \n";
				JQWebTreeFun = JQWebTreeFun + "			  var errorinfo=rootNode.childNodes[1].text;\n";
				JQWebTreeFun = JQWebTreeFun + "			  " + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "	                  " + strWebTreeHomeid + "_clockobj.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "			  alert('展开节点时发生错误,错误信息为:' + errorinfo);\n";
				JQWebTreeFun = JQWebTreeFun + "			  return false;\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "			var pagecount=parseInt(rootNode.childNodes[0].attributes.getNamedItem('pagecount').value);\n";
				JQWebTreeFun = JQWebTreeFun + "			var pageno=parseInt(rootNode.childNodes[0].attributes.getNamedItem('pageno').value);\n";
				JQWebTreeFun = JQWebTreeFun + "			var pandingimg='';\n";
				JQWebTreeFun = JQWebTreeFun + "			var nodes=rootNode.firstChild;\n";
				// A "more data" image has parentid equal to nodeid. The connector style then comes
				// from the parentimgno saved on it, so the next page's rows are indented like the
				// first page's.
				JQWebTreeFun = JQWebTreeFun + "			if(typeof(intoobjimg.parentid)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				if((intoobjimg.parentid==intoobjimg.nodeid))\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					" + strWebTreeHomeid + "_cimgno=intoobjimg.parentimgno;\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				// The extra indent column follows the parent's marker. After a last-in-level
				// parent (imgno 4 or 2) it is blank, and after any other parent it is a vertical
				// line. Root rows get none. For example, children of a container with imgno 3 get
				// lineicon.gif.
				JQWebTreeFun = JQWebTreeFun + "			if(" + strWebTreeHomeid + "_cimgno=='4' || " + strWebTreeHomeid + "_cimgno=='2' )\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					pandingimg=\"<img height='18' src='" + strImgPath + "emptyicon.gif'align='middle'>\";\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "			else\n";
				JQWebTreeFun = JQWebTreeFun + "				if(" + strWebTreeHomeid + "_cimgno!='')\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					pandingimg=\"<img height='18' src='" + strImgPath + "lineicon.gif'align='middle'>\";\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "			var fillhtml;\n";
				// Each row copies the parent row's indent cell and then appends one padding image.
				// Depth therefore accumulates one column per level, and root rows start with no
				// indent.
				JQWebTreeFun = JQWebTreeFun + "			if(" + strWebTreeHomeid + "_cnodeid=='')\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				fillhtml='';\n";
				JQWebTreeFun = JQWebTreeFun + "			}else\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				fillhtml=intoobjimg.parentElement.parentElement.firstChild.innerHTML;\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "			for (var i=0;i<nodes.childNodes.length;i++)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				var cnode=nodes.childNodes[i];\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=\"<tr><td vAlign='bottom' noWrap align='left' height=10  title='\" + " + strWebTreeHomeid + "_htmlencode(cnode.firstChild.text) + \"'><font>\";\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+= fillhtml;\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=pandingimg;\n";
				JQWebTreeFun = JQWebTreeFun + "				var imgno='';\n";
				JQWebTreeFun = JQWebTreeFun + "				var cnodeiscontainer=cnode.attributes.getNamedItem('iscontainer').value;\n";
				JQWebTreeFun = JQWebTreeFun + "				if (cnodeiscontainer=='1')\n";//容器
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				// Containers get marker 3 and leaves marker 1. The "last" forms 4 and 2 go only to
				// the final node of the final page. With pagecount 3 and pageno 2, no row on the
				// page gets them, because a "more data" row follows.
				JQWebTreeFun = JQWebTreeFun + "					if((i==nodes.childNodes.length-1)&&(pageno>=pagecount))\n";
				JQWebTreeFun = JQWebTreeFun + "					{\n";
				JQWebTreeFun = JQWebTreeFun + "						imgno='4';\n";// 容器记号
				JQWebTreeFun = JQWebTreeFun + "					}else\n";
				JQWebTreeFun = JQWebTreeFun + "					{\n";
				JQWebTreeFun = JQWebTreeFun + "						imgno='3';\n";// 展开记号
				JQWebTreeFun = JQWebTreeFun + "					}\n";
				JQWebTreeFun = JQWebTreeFun + "				}else\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					if((i==nodes.childNodes.length-1)&&(pageno>=pagecount))\n";
				JQWebTreeFun = JQWebTreeFun + "					{\n";
				JQWebTreeFun = JQWebTreeFun + "						imgno='2';\n";
				JQWebTreeFun = JQWebTreeFun + "					}else\n";
				JQWebTreeFun = JQWebTreeFun + "					{\n";
				JQWebTreeFun = JQWebTreeFun + "						imgno='1';\n";
				JQWebTreeFun = JQWebTreeFun + "					}\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+='</font>';\n";
				JQWebTreeFun = JQWebTreeFun + "				var tempstyle='';\n";
				JQWebTreeFun = JQWebTreeFun + "				var tempclickstr='';\n";
				// Only containers get the hand cursor and an onclick that calls _getnodes. Leaf
				// images stay inert; only their text reacts to clicks.
				JQWebTreeFun = JQWebTreeFun + "				if(imgno=='3' || imgno=='4')\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					tempstyle=\"style='cursor:hand'\";\n";
				JQWebTreeFun = JQWebTreeFun + "					tempclickstr=\"onclick='" + strWebTreeHomeid + "_getnodes(this)'\";\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				// The image carries the node's client state: container flag, parent id, its own
				// marker, id, and expanded and downloaded both '0'. The image name is Node plus
				// the marker, for example Node3.gif.
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+='<font><img iscontainer=\"' + " + strWebTreeHomeid + "_htmlencode(cnodeiscontainer) + '\"  ' + tempclickstr + \" height='18' parentid='\" + " + strWebTreeHomeid + "_htmlencode(" + strWebTreeHomeid + "_cnodeid) + \"' pageno='1' imgno='\" + imgno + \"' nodeid='\" + " + strWebTreeHomeid + "_htmlencode(cnode.childNodes[1].text) + \"' expanded='0' downloaded='0' src='" + strImgPath + "Node\" + imgno + \".gif' align='top' \" + tempstyle + \" >\";\n";
				JQWebTreeFun = JQWebTreeFun + "				if(imgno=='3' || imgno=='4')\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=\"<img height='18' src='" + strImgPath + "folder.gif'align='top'>\"\n";
				JQWebTreeFun = JQWebTreeFun + "				else\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=\"<img height='18' src='" + strImgPath + "leaf.gif'align='top'>\";\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+='</font>';\n";
				JQWebTreeFun = JQWebTreeFun + "				var myattribnamestr='';\n";
				JQWebTreeFun = JQWebTreeFun + "				var myattribstr='';\n";
				JQWebTreeFun = JQWebTreeFun + "				if(cnode.childNodes.length>2)\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					if(cnode.childNodes[2].childNodes.length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "					{\n";
				JQWebTreeFun = JQWebTreeFun + "						var myarribobj=cnode.childNodes[2];\n";
				JQWebTreeFun = JQWebTreeFun + "						for(var j=0;j<myarribobj.childNodes.length;j++)\n";
				JQWebTreeFun = JQWebTreeFun + "						{\n";
				// attribnames collects the names with a trailing comma, which is cut off below.
				// Each name and value pair is also written as an escaped expando attribute on the
				// A element, which the descriptor builders read back by name.
				JQWebTreeFun = JQWebTreeFun + "							myattribnamestr+=myarribobj.childNodes[j].text + ',';\n";
				JQWebTreeFun = JQWebTreeFun + "							myattribstr+=" + strWebTreeHomeid + "_htmlencode(myarribobj.childNodes[j].text) + \"='\" + " + strWebTreeHomeid + "_htmlencode(myarribobj.childNodes[j].attributes.getNamedItem('value').value) + \"' \";\n";
				JQWebTreeFun = JQWebTreeFun + "						}\n";
				JQWebTreeFun = JQWebTreeFun + "					}\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "				if(myattribnamestr.length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "				myattribnamestr=myattribnamestr.substr(0,myattribnamestr.length-1);\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=\"<a nodeid='\" + " + strWebTreeHomeid + "_htmlencode(cnode.childNodes[1].text) + \"' attribnames='\" + " + strWebTreeHomeid + "_htmlencode(myattribnamestr) + \"' \" + myattribstr + \" style='cursor:hand;color:\" + " + strWebTreeid + "_allcolor + \"' onclick='" + strWebTreeid + "_onnodetextclick(this)' ondblclick='" + strWebTreeid + "_onnodetextdblclick(this)'>\" + " + strWebTreeHomeid + "_htmlencode(cnode.firstChild.text) + '</a>';\n";
				// The child DIV's id has the form <treeid>_<nodeid>_1. _getNodeObjByNodeID finds a
				// node through this id, and the node's children are later rendered into this DIV.
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=\"<div id='" + strWebTreeid + "_\" + " + strWebTreeHomeid + "_htmlencode(cnode.childNodes[1].text) + \"_1' style='display:none' ></div>\";\n";//-----放置下级节点的容器
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+='</td></tr>';\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "			var nextpageno=parseInt(pageno)+1;\n";
				// When more pages remain, a final row holds a div with id
				// <treeid>_<parentid>_<nextpage>. Its image has nodeid equal to parentid, which
				// marks it as the "more data" entry. Clicking it loads the next page of the same
				// parent into that div.
				JQWebTreeFun = JQWebTreeFun + "			if (pagecount>pageno)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=\"<tr><td vAlign='bottom' noWrap align='left' height=10 style=''><div id='" + strWebTreeid + "_\" + " + strWebTreeHomeid + "_htmlencode(" + strWebTreeid + "_cnodeid) + '_' + nextpageno + \"' style='display:'>\";\n";//----省略号容器
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+='<font>' + fillhtml  + '</font>' + pandingimg;\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+=\"<font><img style='cursor:hand'height='18' parentid='\" + " + strWebTreeHomeid + "_htmlencode(" + strWebTreeid + "_cnodeid) + \"' pageno='\" + nextpageno + \"'parentimgno='\" + " + strWebTreeHomeid + "_htmlencode(" + strWebTreeid + "_cimgno) + \"' imgno='4' nodeid='\" + " + strWebTreeHomeid + "_htmlencode(" + strWebTreeid + "_cnodeid) + \"' expanded='0' downloaded='0' onclick='" + strWebTreeHomeid + "_getnodes(this)' src='" + strImgPath + "Node4.gif' align='top' ></font>\";\n";//“更多”图标，下载地址是cnodeid节点所在的容器的下一页
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+='<a style=\"color:" + strNodeTextColor + "\">更多数据......</a>';\n";
				JQWebTreeFun = JQWebTreeFun + "				indivhtml+='</div></td></tr>';\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "			if(nodes.childNodes.length==0)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				// null signals an empty page. The code below either removes an empty "more data"
				// row or inserts an empty table.
				JQWebTreeFun = JQWebTreeFun + "				indivhtml=null;\n";
				JQWebTreeFun = JQWebTreeFun + "			}else\n";
				JQWebTreeFun = JQWebTreeFun + "			indivhtml+='</table>';\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
	
				// The target is chosen by kind: the tree container for the root, the enclosing div
				// for a "more data" image, or the node row's child DIV otherwise. The var declared
				// in the else branch is function-scoped, so the root branch assigns the same
				// variable.
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodeid=='')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		intoobj=" + strWebTreeHomeid + ";\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var intoobj;\n";
				JQWebTreeFun = JQWebTreeFun + "		if(intoobjimg.parentid==intoobjimg.nodeid)\n";
				JQWebTreeFun = JQWebTreeFun + "		intoobj=intoobjimg.parentElement.parentElement\n";
				JQWebTreeFun = JQWebTreeFun + "		else\n";
				JQWebTreeFun = JQWebTreeFun + "		intoobj=intoobjimg.parentElement.parentElement.lastChild;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
	
				// When a "more data" page comes back empty, its row is emptied. The marker of the
				// row above is raised by one, so Node3 becomes Node4 and Node1 becomes Node2, and
				// that row is shown as the last in its level.
				JQWebTreeFun = JQWebTreeFun + "	if ((indivhtml==null)&&(intoobjimg.parentid==intoobjimg.nodeid)&&(" + strWebTreeHomeid + "_cnodeid!=''))\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var tempobj=intoobj.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "		tempobj.innerHTML='';\n";
				JQWebTreeFun = JQWebTreeFun + "		tempobj.style.height='0';\n";
	
				JQWebTreeFun = JQWebTreeFun + "		if(typeof(tempobj.parentElement.previousSibling.firstChild.children[1].firstChild)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			var preimgobj=tempobj.parentElement.previousSibling.firstChild.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "			var tempimgno=preimgobj.imgno;\n";
	
				JQWebTreeFun = JQWebTreeFun + "			if(tempimgno!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				tempimgno=parseInt(tempimgno);\n";
				JQWebTreeFun = JQWebTreeFun + "				tempimgno++;\n";
				JQWebTreeFun = JQWebTreeFun + "				preimgobj.imgno=tempimgno;\n";
				JQWebTreeFun = JQWebTreeFun + "				preimgobj.src='" + strImgPath + "Node' + tempimgno +'.gif';\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				// An empty result still gets an empty table, so a later _firstleafclick finds a
				// TABLE and does not wait. _expandnode then opens the target.
				JQWebTreeFun = JQWebTreeFun + "		if(indivhtml==null)\n";
				JQWebTreeFun = JQWebTreeFun + "		indivhtml='<table></table>';\n";
				JQWebTreeFun = JQWebTreeFun + "			intoobj.innerHTML=indivhtml;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_expandnode(intoobjimg);\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_clockobj.style.display='none';\n";
				// _reflash sets _reflashsign before reloading. The selection is therefore restored
				// only after a refresh, and the flag is cleared so that normal expansions do not
				// reselect anything.
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_reflashsign==1)\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_localselected();\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_reflashsign=0;\n";
				JQWebTreeFun = JQWebTreeFun + "	if(typeof(intoobjimg)!='undefined')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		intoobjimg.downloaded='1';\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated readystate handler of the XML island. When the loaded document fails
				// to parse, it alerts the reason, line and source text, and releases the busy
				// state that the request had set.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_iferror()\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_xmldoc.parseError.errorCode != 0)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var errorinfor='';\n";
				JQWebTreeFun = JQWebTreeFun + "		errorinfor+='XML文档的结构错误：';\n";
				JQWebTreeFun = JQWebTreeFun + "		errorinfor+=" + strWebTreeHomeid + "_xmldoc.parseError.reason;\n";
				JQWebTreeFun = JQWebTreeFun + "		errorinfor+=' 第' + " + strWebTreeHomeid + "_xmldoc.parseError.line + '行处 ';\n";
				JQWebTreeFun = JQWebTreeFun + "		errorinfor+=" + strWebTreeHomeid + "_xmldoc.parseError.srcText;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "		alert(errorinfor);\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
	
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated lookup from a node id to its descriptor, in the same layout as
				// _getcnodeobjbytextobj. It finds the node's child DIV through the global named
				// <treeid>_<id>_1. An empty id or an unknown node alerts and returns null.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_getNodeObjByNodeID(strNodeID)\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "		if(strNodeID=='')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			alert('参数不能为空');\n";
				JQWebTreeFun = JQWebTreeFun + "			return null;\n";
				JQWebTreeFun = JQWebTreeFun + "		}else\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			if(typeof(window['" + strWebTreeHomeid + "_' + strNodeID + '_1'])!='undefined' && typeof(window['" + strWebTreeHomeid + "_' + strNodeID + '_1'])!='unknown')\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				var NodeObj=[];//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
				JQWebTreeFun = JQWebTreeFun + "				var cDivObj=window['" + strWebTreeHomeid + "_' + strNodeID + '_1'];\n";
				// When several elements share the id, the global is a collection and the first
				// element is used. The image and text are then read from the DIV's parent cell, at
				// children 1 and 2.
				JQWebTreeFun = JQWebTreeFun + "				if(cDivObj.length>=1)\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					//alert('发现有'+ cDivObj.length + '个节点的ID都重复设置为'+strNodeID +'，各种操作均以第一个对象为准' );\n";
				JQWebTreeFun = JQWebTreeFun + "					cDivObj=cDivObj[0];	\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "				if(cDivObj.length==0) return null;\n";
				JQWebTreeFun = JQWebTreeFun + "				var cImgObj=cDivObj.parentElement.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "				var cTextObj=cDivObj.parentElement.children[2];\n";
				JQWebTreeFun = JQWebTreeFun + "				var cattribnames=cTextObj.attribnames;\n";
				JQWebTreeFun = JQWebTreeFun + "				var carrnames='';\n";
				JQWebTreeFun = JQWebTreeFun + "				NodeObj[0]=strNodeID;\n";
				JQWebTreeFun = JQWebTreeFun + "				NodeObj[1]=cTextObj.innerText;\n";
				JQWebTreeFun = JQWebTreeFun + "				NodeObj[2]=cImgObj.iscontainer;\n";
				JQWebTreeFun = JQWebTreeFun + "				NodeObj[3]=cImgObj.parentid;\n";
				JQWebTreeFun = JQWebTreeFun + "	                        NodeObj[4]=cTextObj;\n";
				JQWebTreeFun = JQWebTreeFun + "	                        NodeObj[5]=cImgObj;\n";
				JQWebTreeFun = JQWebTreeFun + "				if(cattribnames.length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					carrnames=cattribnames.split(',');\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "					for(var i=0;i<carrnames.length;i++)\n";
				JQWebTreeFun = JQWebTreeFun + "					{\n";
				JQWebTreeFun = JQWebTreeFun + "						if(carrnames[i].length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "					{\n";
				JQWebTreeFun = JQWebTreeFun + "						NodeObj[carrnames[i]]=cTextObj[carrnames[i]];\n";
				JQWebTreeFun = JQWebTreeFun + "					}\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "				return NodeObj;\n";
				JQWebTreeFun = JQWebTreeFun + "			}else\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				alert('找不到节点：' + strNodeID + '对象，请检查参数是否正确！')\n";
				JQWebTreeFun = JQWebTreeFun + "				return null;\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated request to delete the selected node. It takes the busy state, reads
				// the node id from the selected row's image, and loads a do-type 2 answer.
				// DelAllChild goes to the server unchanged, and CreatTree treats only "1" as true.
				// Without a selection it releases the busy state and alerts.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_delSelectedNode(DelAllChild)//DelAllChild=1时删除所有了节点，DelAllChild=0时只删除当前节点，被删除节点的孩子自动变为上一级节点的子节点\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_isdownloading==1)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('与服务器的交互操作正在进行.....请稍候！');\n";
				JQWebTreeFun = JQWebTreeFun + "		return;\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=1;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_setclocksite();\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.style.display='';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodetextobj!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var mynodeid=" + strWebTreeHomeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\t\n";
				JQWebTreeFun = JQWebTreeFun + "		var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeHomeid + "_JQWebTreeViewDoType=2&" + strWebTreeHomeid + "_NodeId=' + mynodeid + '&" + strWebTreeHomeid + "_DelAllChild=' + DelAllChild ;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_xmldoc.load(xmlhref);\n";
				JQWebTreeFun = JQWebTreeFun + "		//alert(xmlhref);\t\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('请选择节点，然后才能删除！');\n";
				JQWebTreeFun = JQWebTreeFun + "	}	\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated reload of the folder recorded in _cnodeimgobj, treating null as the
				// root. It sets _reflashsign, clears the selection and marks the folder as not
				// downloaded. It then clicks the folder image, or calls _getnodes for the root,
				// which fetches a fresh list.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_reflash()//在FLASH之前一定要得到imgobj,和SELECTnodeid两个元素，并在此过程内做清楚当前节点在FOME内的值\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	var isTreeroot=0;//表示是根节点\n";
				JQWebTreeFun = JQWebTreeFun + "	var parentImgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_reflashsign=1;\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodeimgobj==null) " + strWebTreeHomeid + "_cnodeimgobj=" + strWebTreeHomeid + ";\n";
	
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodeimgobj!=" + strWebTreeHomeid + ")\n";//cnodeimgobj=null必然等于treeroot
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		parentImgobj=" + strWebTreeHomeid + "_cnodeimgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "		parentImgobj.downloaded='0';\n";
				JQWebTreeFun = JQWebTreeFun + "		parentImgobj.expanded='0';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cancleselect();\n";
				// Clicking the image runs its inline _getnodes handler. Because downloaded is now
				// '0', that issues a new load instead of only toggling.
				JQWebTreeFun = JQWebTreeFun + "		parentImgobj.click();\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cancleselect();\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + ".downloaded='0';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_getnodes(" + strWebTreeHomeid + ");\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated reselection after a refresh. It scans the rebuilt rows of the reloaded
				// folder for the image whose nodeid equals _selectednodeid, then selects and
				// clicks that text. If no id was remembered and the folder is not the root, the
				// folder's own text is selected.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_localselected()\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	var myTbody;\n";
				JQWebTreeFun = JQWebTreeFun + "	if((" + strWebTreeHomeid + "_cnodeimgobj==" + strWebTreeHomeid + ")||(" + strWebTreeHomeid + "_cnodeimgobj==null))\n";
				JQWebTreeFun = JQWebTreeFun + "		myTbody=" + strWebTreeHomeid + ".firstChild.firstChild\n";
				JQWebTreeFun = JQWebTreeFun + "			else\n";
				JQWebTreeFun = JQWebTreeFun + "		myTbody=" + strWebTreeHomeid + "_cnodeimgobj.parentElement.parentElement.lastChild.firstChild.firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "	var hasnodesign=0\n";
				JQWebTreeFun = JQWebTreeFun + "		if(" + strWebTreeHomeid + "_selectednodeid!='')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			for(var i=0;i<myTbody.rows.length;i++)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				var myImgObj=myTbody.rows[i].firstChild.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "				if(" + strWebTreeHomeid + "_selectednodeid==myImgObj.nodeid)\n";
				JQWebTreeFun = JQWebTreeFun + "				{\n";
				JQWebTreeFun = JQWebTreeFun + "					" + strWebTreeHomeid + "_cnodetextobj=myImgObj.parentElement.parentElement.children[2];\n";
				JQWebTreeFun = JQWebTreeFun + "					hasnodesign=1;\n";
				// Setting i to the row count ends the loop after the first match, so duplicate ids
				// select only the first row.
				JQWebTreeFun = JQWebTreeFun + "					i=myTbody.rows.length;\n";
				JQWebTreeFun = JQWebTreeFun + "					" + strWebTreeHomeid + "_cnodetextobj.style.color=" + strWebTreeHomeid + "_ccolor;\n";
				JQWebTreeFun = JQWebTreeFun + "				}\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "		}else\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			if((" + strWebTreeHomeid + "_cnodeimgobj!=" + strWebTreeHomeid + ")&&(" + strWebTreeHomeid + "_cnodeimgobj!=null))\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_cnodetextobj=" + strWebTreeHomeid + "_cnodeimgobj.parentElement.parentElement.children[2];\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodetextobj!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_cnodetextobj.click();\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated request to insert a node under the current selection. A selected
				// container becomes the parent. For a selected leaf, the parent is the enclosing
				// folder, and a top-level leaf hands over to _addOneRootNode. The name and
				// attributes are URI-encoded and sent with do-type 3.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_insertOneNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n";
				//串，节点名称,节点是否为容器
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_cnodetextobj!=null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		if(nodename=='')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			alert('节点名称不能空！');\n";
				JQWebTreeFun = JQWebTreeFun + "			return;\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				// Loose comparison accepts both numbers and strings, so '1' and 1 both pass. The
				// value is sent as-is and the server treats only "1" as a container.
				JQWebTreeFun = JQWebTreeFun + "		if(iscontainer!=1 && iscontainer!=0)\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			alert('第二个参数表示是否是容器节点，只能是1或者0！');\n";
				JQWebTreeFun = JQWebTreeFun + "			return;\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		if(" + strWebTreeHomeid + "_isdownloading==1)\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			alert('节点数据正在下载！');\n";
				JQWebTreeFun = JQWebTreeFun + "			return;\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		var ciscontainer=" + strWebTreeHomeid + "_cnodetextobj.parentElement.children[1].firstChild.iscontainer;\n";//判断是否是容器节点
				JQWebTreeFun = JQWebTreeFun + "		var parentnodeid='';\n";
				JQWebTreeFun = JQWebTreeFun + "		var isTreeroot=0;\n";
				JQWebTreeFun = JQWebTreeFun + "		if(ciscontainer!='1')\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			  var myparentdiv=" + strWebTreeHomeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "			  if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n";
				JQWebTreeFun = JQWebTreeFun + "			  {\n";
				JQWebTreeFun = JQWebTreeFun + "			          if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n";
				JQWebTreeFun = JQWebTreeFun + "			          {\n";
				JQWebTreeFun = JQWebTreeFun + "			                  isTreeroot=1;\n";
				JQWebTreeFun = JQWebTreeFun + "			                  parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "			                  parentnodeid=parentImgobj.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "			          }\n";
				JQWebTreeFun = JQWebTreeFun + "			  }\n";
				JQWebTreeFun = JQWebTreeFun + "			  if(isTreeroot==0){\n";
				JQWebTreeFun = JQWebTreeFun + "			    " + strWebTreeHomeid + "_addOneRootNode(nodename,iscontainer,attributes);\n";
				JQWebTreeFun = JQWebTreeFun + "			    return;\n";
				JQWebTreeFun = JQWebTreeFun + "			  }\n";
				JQWebTreeFun = JQWebTreeFun + "		}else{\n";
				JQWebTreeFun = JQWebTreeFun + "		  parentnodeid=" + strWebTreeHomeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "	        }\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_isdownloading=1;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.style.display='';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_setclocksite();\n";
				JQWebTreeFun = JQWebTreeFun + "		var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeHomeid + "_JQWebTreeViewDoType=3&" + strWebTreeHomeid + "_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeHomeid + "_NodeId=' + parentnodeid + '&" + strWebTreeHomeid + "_isContainer=' + iscontainer + '&" + strWebTreeHomeid + "_attributes='+ encodeURIComponent(attributes) ;\n";
				JQWebTreeFun = JQWebTreeFun + "		//alert(xmlhref);\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_xmldoc.load(xmlhref);\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('请选择节点，然后插入');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
	
				// Generated handler for an insert answer. On success the ExecuteResult text is the
				// new node's id, and isrootnode chooses the folder to reload: the tree container,
				// the selected container, or a leaf's enclosing folder. The new id becomes
				// _selectednodeid, so _reflash ends with the new node selected.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_insertOneNodeReturn()\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_xmldoc.documentElement != null)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var rootNode=" + strWebTreeHomeid + "_xmldoc.documentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "		var succeed=rootNode.childNodes[0].attributes.getNamedItem('succeed').value;\n";
				JQWebTreeFun = JQWebTreeFun + "		var newnodeid=rootNode.childNodes[0].text;\n";
				JQWebTreeFun = JQWebTreeFun + "		if(succeed=='1')//插入成功\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			var isrootnode=rootNode.childNodes[0].attributes.getNamedItem('isrootnode').value;\n";
				JQWebTreeFun = JQWebTreeFun + "			if(isrootnode=='1')\n";
				JQWebTreeFun = JQWebTreeFun + "				" + strWebTreeHomeid + "_cnodeimgobj=" + strWebTreeHomeid + "\n";
				JQWebTreeFun = JQWebTreeFun + "         else{\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_cnodeimgobj=" + strWebTreeHomeid + "_cnodetextobj.parentElement.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "			if(" + strWebTreeHomeid + "_cnodeimgobj.iscontainer!='1'){\n";
				// Starting from the image, six parents lead through font, td, tr, tbody and table
				// to the list's DIV. This is one step more than the walks that start from the A
				// text, because the image sits inside a font element.
				JQWebTreeFun = JQWebTreeFun + "			  var myparentdiv=" + strWebTreeHomeid + "_cnodeimgobj.parentElement.parentElement.parentElement.parentElement.parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "			  if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n";
				JQWebTreeFun = JQWebTreeFun + "			  {\n";
				JQWebTreeFun = JQWebTreeFun + "			          if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n";
				JQWebTreeFun = JQWebTreeFun + "			          {\n";
				JQWebTreeFun = JQWebTreeFun + "			                  //isTreeroot=1;\n";
				JQWebTreeFun = JQWebTreeFun + "			                  parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "			                  " + strWebTreeHomeid + "_cnodeimgobj=parentImgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "			          }\n";
				JQWebTreeFun = JQWebTreeFun + "			  }\n";
				JQWebTreeFun = JQWebTreeFun + "			}}\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_selectednodeid=newnodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_reflash();\n";
	
				JQWebTreeFun = JQWebTreeFun + "		}else\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			var errorinfo=rootNode.childNodes[0].text;\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_clockobj.style.display='none';\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_isdownloading=0;\n";
				JQWebTreeFun = JQWebTreeFun + "			alert(errorinfo);\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "	}else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('文档内容为空！');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated helper for the page to call after it has changed the selected node by
				// other means. It reloads the folder that holds the selection, or the whole root
				// list for a top-level node, and then selects the same node again.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_updateSelectedNodeReturn()//完成\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
	
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_cnodetextobj != null)\n";//当前被选对象是否存在
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var isTreeroot=0;\n";
				JQWebTreeFun = JQWebTreeFun + "		var parentImgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "		var myparentdiv=" + strWebTreeHomeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "		if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				isTreeroot=1;\n";
				JQWebTreeFun = JQWebTreeFun + "				parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "				" + strWebTreeHomeid + "_cnodeimgobj=parentImgobj;\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		if(isTreeroot==0)\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			" + strWebTreeHomeid + "_cnodeimgobj=" + strWebTreeHomeid + ";\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_selectednodeid=" + strWebTreeHomeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "		" + strWebTreeHomeid + "_reflash();\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('请先选择节点然后更新！');\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated getter for the current selection. It returns the same descriptor
				// layout as the click handlers, or null when nothing is selected. It never calls
				// the server.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_getSeletedNode()//得到当前被选中对象\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_cnodetextobj != null)\n";//当前被选对象是否存在
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		var NodeObj=[];\n";
				JQWebTreeFun = JQWebTreeFun + "		var cImgObj=" + strWebTreeHomeid + "_cnodetextobj.parentElement.children[1].firstChild;\n";
				JQWebTreeFun = JQWebTreeFun + "		var cTextObj=" + strWebTreeHomeid + "_cnodetextobj;\n";
				JQWebTreeFun = JQWebTreeFun + "		var cattribnames=cTextObj.attribnames;\n";
				JQWebTreeFun = JQWebTreeFun + "		var carrnames=[];\n";
				JQWebTreeFun = JQWebTreeFun + "		var strNodeID=cImgObj.nodeid;\n";
				JQWebTreeFun = JQWebTreeFun + "		NodeObj[0]=strNodeID;\n";
				JQWebTreeFun = JQWebTreeFun + "		NodeObj[1]=cTextObj.innerText;\n";
				JQWebTreeFun = JQWebTreeFun + "		NodeObj[2]=cImgObj.iscontainer;\n";
				JQWebTreeFun = JQWebTreeFun + "		NodeObj[3]=cImgObj.parentid;\n";
				JQWebTreeFun = JQWebTreeFun + "	        NodeObj[4]=cTextObj;\n";
				JQWebTreeFun = JQWebTreeFun + "	        NodeObj[5]=cImgObj;\n";
				JQWebTreeFun = JQWebTreeFun + "		if(cattribnames.length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			carrnames=cattribnames.split(',');\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		for(var i=0;i<carrnames.length;i++)\n";
				JQWebTreeFun = JQWebTreeFun + "		{\n";
				JQWebTreeFun = JQWebTreeFun + "			if(carrnames[i].length>0)\n";
				JQWebTreeFun = JQWebTreeFun + "			{\n";
				JQWebTreeFun = JQWebTreeFun + "				NodeObj[carrnames[i]]=cTextObj[carrnames[i]];\n";
				JQWebTreeFun = JQWebTreeFun + "			}\n";
				JQWebTreeFun = JQWebTreeFun + "		}\n";
				JQWebTreeFun = JQWebTreeFun + "		return NodeObj;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	else\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		return null;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated helper that moves the selected row one place up (when moveToUp is
				// true) or down, by swapping it with its sibling row. It only changes the page,
				// and nothing happens at either end of the list.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_moveOnceInPage(moveToUp)//当前对象上移\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_cnodetextobj != null){\n";
				JQWebTreeFun = JQWebTreeFun + "	  var crow=" + strWebTreeHomeid + "_cnodetextobj.parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "	  var changeRow=null;\n";
				JQWebTreeFun = JQWebTreeFun + "	  if(moveToUp){\n";
				JQWebTreeFun = JQWebTreeFun + "	    changeRow=crow.previousSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "	  }else{\n";
				JQWebTreeFun = JQWebTreeFun + "	    changeRow=crow.nextSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "	  }\n";
				JQWebTreeFun = JQWebTreeFun + "	  if(changeRow!=null){\n";
				JQWebTreeFun = JQWebTreeFun + "	    var cNodeRow=crow.swapNode(changeRow);\n";
				JQWebTreeFun = JQWebTreeFun + "	  }\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated helper that removes the selected row from the page only. The row's
				// table (two parents up from the row) deletes it by index. It returns the text
				// element of the next row, or else the previous one, so the caller can select a
				// neighbour; otherwise it returns null.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_deleteSelectedNodeInPage()//删除当前对象\n";
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if (" + strWebTreeHomeid + "_cnodetextobj != null){\n";
				JQWebTreeFun = JQWebTreeFun + "	  var crow=" + strWebTreeHomeid + "_cnodetextobj.parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "	  var changeRow=crow.nextSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "	  if(changeRow==null){\n";
				JQWebTreeFun = JQWebTreeFun + "	    changeRow=crow.previousSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "	  }\n";
				JQWebTreeFun = JQWebTreeFun + "	  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n";
				JQWebTreeFun = JQWebTreeFun + "	  if(changeRow!=null){\n";
				JQWebTreeFun = JQWebTreeFun + "	    return changeRow.cells[0].children[2];\n";
				JQWebTreeFun = JQWebTreeFun + "	  }\n";
				JQWebTreeFun = JQWebTreeFun + "	  return null;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	return null;\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated helper that swaps the rows of two nodes found by id, on the page only.
				// A missing node returns early, and any error raised by the swap is ignored.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_swapNodeInPage(nodeId1,nodeId2){//交换两个节点\n";
				JQWebTreeFun = JQWebTreeFun + "	var nodeObj1=" + strWebTreeHomeid + "_getNodeObjByNodeID(nodeId1);\n";
				JQWebTreeFun = JQWebTreeFun + "	var nodeObj2=" + strWebTreeHomeid + "_getNodeObjByNodeID(nodeId2);\n";
				JQWebTreeFun = JQWebTreeFun + "	if(nodeObj1==null || nodeObj2==null) return;\n";
				JQWebTreeFun = JQWebTreeFun + "	try{\n";
				JQWebTreeFun = JQWebTreeFun + "	  nodeObj1[4].parentElement.parentElement.swapNode(nodeObj2[4].parentElement.parentElement);\n";
				JQWebTreeFun = JQWebTreeFun + "	}catch(e){}\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				// Generated helper that removes the row of a node found by id, on the page only.
				// As with the selected-row variant, it returns the text of the row after it, or
				// before it, or null.
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_deleteNodeInPage(nodeId){//删除一个节点\n";
				JQWebTreeFun = JQWebTreeFun + "	var nodeObj=" + strWebTreeHomeid + "_getNodeObjByNodeID(nodeId);\n";
				JQWebTreeFun = JQWebTreeFun + "	if (nodeObj != null){\n";
				JQWebTreeFun = JQWebTreeFun + "	  var crow=nodeObj[4].parentElement.parentElement;\n";
				JQWebTreeFun = JQWebTreeFun + "	  var changeRow=crow.nextSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "	  if(changeRow==null){\n";
				JQWebTreeFun = JQWebTreeFun + "	    changeRow=crow.previousSibling;\n";
				JQWebTreeFun = JQWebTreeFun + "	  }\n";
				JQWebTreeFun = JQWebTreeFun + "	  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n";
				JQWebTreeFun = JQWebTreeFun + "	  if(changeRow!=null){\n";
				JQWebTreeFun = JQWebTreeFun + "	    return changeRow.cells[0].children[2];\n";
				JQWebTreeFun = JQWebTreeFun + "	  }\n";
				JQWebTreeFun = JQWebTreeFun + "	  return null;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	return null;\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";

				//=====================插入根节点
				JQWebTreeFun = JQWebTreeFun + "function " + strWebTreeHomeid + "_addOneRootNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n";
				//串，节点名称,节点是否为容器
				JQWebTreeFun = JQWebTreeFun + "{\n";
				JQWebTreeFun = JQWebTreeFun + "	if(nodename=='')\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('节点名称不能空！');\n";
				JQWebTreeFun = JQWebTreeFun + "		return;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	if(iscontainer!=1 && iscontainer!=0)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('第二个参数表示是否是容器节点，只能是1或者0！');\n";
				JQWebTreeFun = JQWebTreeFun + "		return;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				JQWebTreeFun = JQWebTreeFun + "	if(" + strWebTreeHomeid + "_isdownloading==1)\n";
				JQWebTreeFun = JQWebTreeFun + "	{\n";
				JQWebTreeFun = JQWebTreeFun + "		alert('节点数据正在下载！');\n";
				JQWebTreeFun = JQWebTreeFun + "		return;\n";
				JQWebTreeFun = JQWebTreeFun + "	}\n";
				// An empty parent id is what marks a root insert. CreatTree then reports
				// isrootnode="1", and _insertOneNodeReturn reloads the whole root list.
				JQWebTreeFun = JQWebTreeFun + "	var parentnodeid='';\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_isdownloading=1;\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_clockobj.style.display='';\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_setclocksite();\n";
				JQWebTreeFun = JQWebTreeFun + "	var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeHomeid + "_JQWebTreeViewDoType=3&" + strWebTreeHomeid + "_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeHomeid + "_NodeId=' + parentnodeid + '&" + strWebTreeHomeid + "_isContainer=' + iscontainer + '&" + strWebTreeHomeid + "_attributes='+ encodeURIComponent(attributes) ;\n";
				JQWebTreeFun = JQWebTreeFun + "	" + strWebTreeHomeid + "_xmldoc.load(xmlhref);\n";
				JQWebTreeFun = JQWebTreeFun + "}\n";
				JQWebTreeFun = JQWebTreeFun + "//-->\n";
				JQWebTreeFun = JQWebTreeFun + "</script>\n";
				// The script is written in one call. A failure is stored in strErrorInfor, which
				// CreatTree clears at its start.
				try{
				out.write(JQWebTreeFun);
				}catch(Exception anyerr){
					strErrorInfor = "初始化错误:"+anyerr;
				}
			}
		}
	}

	/**
	 * 生成
	 */
	public boolean CreatTree()
	{
		//----------------自检
		if ((_JQWebTreeViewClassIDForSelfSign!=null)&&(!(_JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid))))
		{
			// A request sent by another tree on the same page is ignored. Nothing is written, and
			// true is returned, so that tree's own CreatTree can answer.
			return true;
		}
                // The message is cleared first, so that an error left by the constructor or an
                // earlier request cannot mark this request as failed.
                strErrorInfor="";//需要在处理之前执行
		try
		{
			String strTreeDoType = request.getParameter(strWebTreeid+"_JQWebTreeViewDoType");
			String strNodeId = request.getParameter(strWebTreeid+"_NodeId");
			String strPageNo = request.getParameter(strWebTreeid+"_Page");
			// A missing or empty page parameter means page 1. A non-numeric value makes parseInt
			// throw, and the catch below turns that into an error and a false result.
			if (strPageNo==null) strPageNo="1";
			if (strPageNo.length()==0) strPageNo="1";
			int intPage=Integer.parseInt(strPageNo);
			if (strTreeDoType==null)
			{
				String JQWebTreeINI="";
				JQWebTreeINI+="<SCRIPT LANGUAGE=javascript>\n";
				JQWebTreeINI+="<!--\n";
				// The onload function creates the hidden, absolutely positioned loading image next
				// to the container. It sets every per-tree global used by the script functions,
				// then starts the root load with _getnodes on the container. An alert appears if
				// no element carries the tree id.
				JQWebTreeINI+="function "+strWebTreeid+"_onload(){\n";
				JQWebTreeINI+="  if(typeof("+strWebTreeid+")=='undefined')\n";
				JQWebTreeINI+="  {";
				JQWebTreeINI+="\talert('用户定义容器对象"+strWebTreeid+"无效！');\n";
				JQWebTreeINI+="  }else{\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_clockobj=document.createElement('IMG');\n";
				JQWebTreeINI+="\t"+strWebTreeid+"_clockobj.src='"+strImgPath+"clock_new.gif';\n";
				JQWebTreeINI+="\t"+strWebTreeid+".parentElement.appendChild("+strWebTreeid+"_clockobj);\n";
				JQWebTreeINI+="\t"+strWebTreeid+"_clockobj.style.display='none';\n";
				JQWebTreeINI+="\t"+strWebTreeid+"_clockobj.style.position='absolute';\n";
				JQWebTreeINI+="\t"+strWebTreeid+"_clockobj.style.zIndex=99;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_cnodeid='';\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_cdotype='';\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_cimgno='';\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_cnodeimgobj;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_isdownloading=0;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_allcolor='"+strNodeTextColor+"';\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_ccolor='"+strNodeTextSelectedColor+"';\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_cnodetextobj=null;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_reflashsign=0;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_selectednodeid='';\n";
				// The root load is asynchronous, so the first-leaf globals set just below already
				// exist by the time _firstleafclick reads them.
				JQWebTreeINI+="\t"+strWebTreeid+"_getnodes("+strWebTreeid+");\n";
				//----------自动搜索第一个叶子结点相关内置参数的定义----开始-------
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchtimes=0;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchcdiv=null;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchdeeps=2;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchmaxdeeps="+maxsearchdeeps+";\n";
				if (autosearchfirstleaf)
				{
					JQWebTreeINI+="\t"+strWebTreeid+"_firstleafclick("+strWebTreeid+");\n";
				}
				//----------自动搜索第一个叶子结点相关内置参数的定义----结束-------
				JQWebTreeINI+="  }\n";
				JQWebTreeINI+="}\n";
				// The function is attached to window onload because the container element must
				// exist before it can be found by its id.
				JQWebTreeINI+="window.attachEvent('onload',"+strWebTreeid+"_onload);\n";
				JQWebTreeINI+="//-->\n";
				JQWebTreeINI+="</SCRIPT>\n";
				// Data island that the script functions load into. Its id is <tree>_xmldoc. A
				// finished dataset calls _datasetcomplete, and each ready-state change calls
				// _iferror to detect parse errors.
				JQWebTreeINI+="<XML id='"+strWebTreeid+"_xmldoc' ondatasetcomplete='"+strWebTreeid+"_datasetcomplete()' onreadystatechange='"+strWebTreeid+"_iferror()' style='display:none'></xml>\n";
				out.write(JQWebTreeINI);
			}else{
				// Node-list request. getNodes fills one page. A null result becomes an empty nodes
				// element with pagecount and pageno 0. out0.clear drops any buffered page text, so
				// the body holds only the XML declaration, the root with dotype 1, the nodes list
				// and an ExecuteResult. Success is judged only by strErrorInfor after the hook.
				if (strTreeDoType.equals("1"))
				{
					//下载子结点信息
                                        strErrorInfor="";
					JQcTree objNodes=getNodes(strNodeId,intPage);
					String outxmlstr="";
					if (objNodes!=null)
					{
						outxmlstr=objNodes.getstrAllNodesXML();
					}else{
						outxmlstr="<nodes pagecount=\"0\" pageno=\"0\">";
						outxmlstr+="</nodes>";
					}
					out0.clear();
					out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
					out.write("<JQwebTreeView dotype=\"1\">");
					out.write(outxmlstr);
					if (strErrorInfor.equals(""))
					{
						out.write("<ExecuteResult succeed=\"1\">"+getStr("下载成功")+"</ExecuteResult>");
					}else{
						out.write("<ExecuteResult succeed=\"0\">"+getStr(strErrorInfor)+"</ExecuteResult>");
					}
					out.write("</JQwebTreeView>");
					ifReturn=true;
					out.close();
				}
				// Delete request. The hook's boolean result decides succeed. On failure, the
				// hook's strErrorInfor text becomes the element's content, and _delreturn alerts
				// it.
				if (strTreeDoType.equals("2")) //删除结点
				{
                                    out0.clear();
                                    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                                    out.write("<JQwebTreeView dotype=\"2\">");
                                    strErrorInfor="";
                                    String DelAllChild=request.getParameter(strWebTreeid+"_DelAllChild");
                                    boolean isDelAllChild=false;
                                    // A missing parameter, or any value other than "1", means only
                                    // the node itself is deleted.
                                    if (DelAllChild!=null)
                                    {
                                        if (DelAllChild.equals("1")) isDelAllChild=true;
                                        else  isDelAllChild=false;
                                    }

                                    if (delNode(strNodeId,isDelAllChild))
                                    {
                                        out.write("<ExecuteResult succeed=\"1\">"+getStr("删除成功")+"</ExecuteResult>");
                                    }else{
                                        out.write("<ExecuteResult succeed=\"0\">"+getStr(strErrorInfor)+"</ExecuteResult>");
                                    }
                                    out.write("</JQwebTreeView>");
                                    ifReturn=true;
                                    out.close();
				}
				if (strTreeDoType.equals("3")) //增加结点
				{
					// The three parameters come from the generated insert URL. The browser had
					// URI-encoded the name and the attributes, and the container decodes them when
					// reading the parameters.
					String strAttributes=request.getParameter(strWebTreeid+"_attributes");//属性格式为：名称1,_,值1;_;名称2,_,值2...属性之间用“;_;”分隔，名称与值之间用“,_,”分隔
					String strContainer=request.getParameter(strWebTreeid+"_isContainer");
					String strNewNodeName=request.getParameter(strWebTreeid+"_Name");
					out0.clear();
					out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
					out.write("<JQwebTreeView dotype=\"3\">");
					// Only the exact string "1" marks the new node as a container.
					boolean isContainer=strContainer.equals("1");
					//---分割属性-------
					String attributeSeparator=";_;";
					String valueSeparator=",_,";
					Vector arrAttributes=null;
					Hashtable listAttributes=null;
					// For "color,_,red;_;size,_,2;_;flag" the outer split gives three entries.
					// Each entry split on ",_," yields color=red and size=2, and flag gets ""
					// because it has no value part. An entry with more than two parts also gets
					// "". A repeated name keeps its last value. Without the parameter the hook
					// receives null.
					if (strAttributes!=null)
					{
						arrAttributes=stringSplit(strAttributes,attributeSeparator);
						listAttributes=new Hashtable();
						if (arrAttributes!=null)
						{
							for(int i=0;i<arrAttributes.size();i++)
							{
								Vector arroneAttributes=stringSplit(arrAttributes.elementAt(i).toString(),valueSeparator);//属性名称在第一个元素，值在第二个元素
								if (arroneAttributes.size()!=0)
								{
									Object cValue="";
									if (arroneAttributes.size()==2)
									{
										cValue=arroneAttributes.elementAt(1);
									}
									listAttributes.put(arroneAttributes.elementAt(0),cValue);
								}
							}
						}
					}
					//增加结点
					 strErrorInfor="";
					 // Success needs a non-null return and an untouched strErrorInfor. The
					 // returned text is written into ExecuteResult unescaped, and
					 // _insertOneNodeReturn reads it as the new node's id.
					 String strInsertReturn=insertNode(strNodeId,strNewNodeName,isContainer,listAttributes);
					 if ((strInsertReturn!=null)&&(strErrorInfor.equals("")))
					 {
                                                String addroot="0";
                                                // An empty parent id means the node was added at the
                                                // root. The flag tells the client to reload the root
                                                // list instead of a folder.
                                                if (strNodeId.equals("")) addroot="1";
                                                out.write("<ExecuteResult succeed=\"1\" isrootnode=\""+addroot+"\">"+strInsertReturn+"</ExecuteResult>");
                                         }else{
                                                out.write("<ExecuteResult succeed=\"0\">"+getStr(strErrorInfor)+"</ExecuteResult>");
                    	                 }
					 out.write("</JQwebTreeView>");
					 ifReturn=true;
					 out.close();
				}
			}
		}catch(Exception e){
			// Any exception, including a failing hook or a bad page number, is reduced to a
			// message. That makes CreatTree return false.
			strErrorInfor="生成错误:"+e;
			e.printStackTrace();
		}
		// The result reports only whether strErrorInfor is empty. The XML answer, if any, has
		// already been written and closed.
		if (strErrorInfor.equals(""))
		{
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Subclass hook that returns one page of children of nodeId; an empty id means the root, and
	 * pageno starts at 1. getstrAllNodesXML must yield the nodes element that _expandingfolder
	 * reads: pagecount and pageno attributes, each node with text then id, and optional named
	 * values. Return null for an empty page, and set strErrorInfor to report a failure.
	 */
	public abstract JQcTree getNodes(String nodeId,int pageno);

	/**
	 * Subclass hook that deletes a node, or the node and all its descendants when the flag is
	 * true. Return false and set strErrorInfor to send a message to the client.
	 */
	public abstract boolean delNode(String DelNodeId,boolean ifDelAllNodes);

	/**
	 * Subclass hook that creates a node under ParentNodeId, which is empty for a root node. The
	 * attributes may be null. Return the new node's id, which the client selects after the
	 * refresh, or return null or set strErrorInfor to report a failure.
	 */
	public abstract String insertNode(String ParentNodeId,String NewNodeText,boolean isContainer,Hashtable NewNodeAttributes);//返回String为XML
}
