/*
 * Renders a tree widget for a servlet page. It generates one block of client-side JavaScript plus
 * a hidden XML element and writes both to the response writer while the object is being
 * constructed. The Java side only normalizes settings (image folder, colors, target page, query
 * string) and splices them, together with the tree id, into the script text. The tree itself runs
 * in the browser. The generated onload function initializes window-level variables named after the
 * tree id and requests the top level. Each request goes back to the target page with a DoType
 * parameter: 1 to expand, 2 to delete, 3 to insert. The reply lands in the XML element, and its
 * completion handler dispatches on the reply's dotype to rebuild table rows. A shared busy flag
 * lets only one request run at a time, and selection, check marks and refresh state live in the
 * same window variables.
 */
package com.cyvonia.webTreeCom;

import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds the settings that are spliced into the generated script, plus the request objects. All
 * output happens inside WebTreeClient0, which both constructors call. Creating an instance
 * therefore emits the tree script at the writer's current position.
 */
public class WebTreeClient {
	/**
	 * When true, the generated onload function calls the first-leaf search right after requesting
	 * the top level. The first leaf found is then clicked once its rows appear.
	 */
	public boolean autosearchfirstleaf=false;
	/**
	 * Written into the script as the depth limit for the first-leaf search. The search counter
	 * starts at 2, so the default of 10 allows descents while the counter runs from 3 through 10.
	 */
	public int maxsearchdeeps=10;
	public String strSelectedNodeID="";
	public String strSelectedNodeName="";
	public Hashtable SelectedNodeAttributes=new Hashtable();
	public boolean strSelectedNodeIscontainer;
	/**
	 * Folder prefix for every icon URL in the script. WebTreeClient0 makes sure it ends with a
	 * slash, so names such as folder.gif can be appended directly.
	 */
	public String strImgPath;
	public String strNodeTextColor;
	public String strNodeTextSelectedColor;
	/**
	 * The writer receives the whole script in a single write. The request is read for the page URL
	 * and the query string.
	 */
	protected Writer out;
	protected HttpServletRequest request;
	protected HttpServletResponse response;
	/**
	 * Prefix for every generated JavaScript function and window variable. It is also the id of the
	 * page element that hosts the tree, which the script uses as a global of that name. Two trees
	 * on one page need different ids, or the later function definitions replace the earlier ones.
	 */
	public String strWebTreeid;
	public String strWebTreeidParentPath ="";
	/**
	 * Receives the exception text when writing the script fails, because WebTreeClient0 catches
	 * that error instead of throwing it. Checking this string is the only way a caller learns of
	 * the failure.
	 */
	public String strErrorInfor = "";
	public String _JQWebTreeViewClassIDForSelfSign=null;
	/**
	 * Raw query string of the current request, repeated on every tree request. It is null when the
	 * request has none.
	 */
	public String cQueryString=null;
	public String serverPagePath=null;
	/**
	 * Turns the string's characters into ISO8859-1 bytes and decodes those bytes with the platform
	 * default charset. Any exception, including the NullPointerException from a null argument,
	 * makes it return the four-letter string "null" rather than a null reference.
	 */
	public String getStr(String str){
		try { 
			return new String(str.getBytes("ISO8859-1"));
		} 		
		catch(Exception e) { 
			return "null"; 
		} 
	}	
 	/**
 	 * Splits str on every occurrence of splitStr, treating the separator as a literal substring
 	 * and dropping empty pieces. For example, "a,,b," split on "," gives [a, b]: the piece between
 	 * the two commas and the empty tail are both skipped.
 	 */
 	protected Vector stringSplit(String str, String splitStr) {
		Vector v = new Vector();
		int start;
		int end;
		// An empty input yields null, not an empty Vector, so callers must check for null. A null
		// str throws NullPointerException here.
		if (str.length() == 0)
			return null;
			
		// With an empty separator, indexOf would match at the current position every time and
		// start would never move. The whole string is therefore returned as a single piece.
		if (splitStr.length() == 0) {
			v.add(str);
			return v;		 
		}	
			
		start = 0;
		end = str.indexOf(splitStr, start);
		// Each pass takes the text from start up to the next separator. It then moves start past
		// the separator's full length, so a multi-character separator is consumed whole.
		while (end >= 0) {
			String s = str.substring(start, end);
			if (s.length() > 0) {
				v.add(s);
			}
			start = end + splitStr.length();			
			end = str.indexOf(splitStr, start);			
		}    		    	
		// Adds the text after the last separator when any remains. A trailing separator leaves
		// nothing to add here.
		if (str.length() - start > 0)
			v.add(str.substring(start));
		return v;
	}	
	/**
	 * Short form that passes true for downloadDictLevel0, so the generated onload function is
	 * attached to the window load event.
	 */
	public WebTreeClient(Writer outBJ,HttpServletRequest requestBJ, HttpServletResponse responseBJ,String strWebTreeBJid,String strImgPathBJ,String strNodeTextColorBJ,String strNodeTextSelectedColorBJ,String strServerPagePath,boolean autosearchfirstleafPara,int maxsearchdeepsPara,boolean showCheckBox){
		WebTreeClient0(outBJ, requestBJ, responseBJ,strWebTreeBJid,strImgPathBJ,strNodeTextColorBJ,strNodeTextSelectedColorBJ,strServerPagePath,autosearchfirstleafPara,maxsearchdeepsPara,showCheckBox,true);
	}
	/**
	 * Full form. When downloadDictLevel0 is false, the onload function is defined but not
	 * attached, and the page must call the tree id followed by _onload itself before anything
	 * loads.
	 */
	public WebTreeClient(Writer outBJ,HttpServletRequest requestBJ, HttpServletResponse responseBJ,String strWebTreeBJid,String strImgPathBJ,String strNodeTextColorBJ,String strNodeTextSelectedColorBJ,String strServerPagePath,boolean autosearchfirstleafPara,int maxsearchdeepsPara,boolean showCheckBox,boolean downloadDictLevel0){
		WebTreeClient0(outBJ, requestBJ, responseBJ,strWebTreeBJid,strImgPathBJ,strNodeTextColorBJ,strNodeTextSelectedColorBJ,strServerPagePath,autosearchfirstleafPara,maxsearchdeepsPara,showCheckBox,downloadDictLevel0);
	}
	/**
	 * Normalizes the settings, builds the entire script in one StringBuffer and writes it out.
	 * Image folder, colors, page path, query string, checkbox switch and depth limit are all baked
	 * into the text here. Changing a field after construction therefore does not alter the emitted
	 * page.
	 */
	public void WebTreeClient0(Writer outBJ,HttpServletRequest requestBJ, HttpServletResponse responseBJ,String strWebTreeBJid,String strImgPathBJ,String strNodeTextColorBJ,String strNodeTextSelectedColorBJ,String strServerPagePath,boolean autosearchfirstleafPara,int maxsearchdeepsPara,boolean showCheckBox,boolean downloadDictLevel0){
		// A missing or empty image path falls back to the default folder. Otherwise a slash is
		// appended when absent, so "img" becomes "img/" while "img/" is kept as is.
		if(!"".equals(strImgPathBJ) && strImgPathBJ!=null) {
			if(strImgPathBJ.substring(strImgPathBJ.length()-1).equals("/")){
				strImgPath=strImgPathBJ;
			}else{
				strImgPath=strImgPathBJ + "/";
			}
		}else{
			strImgPath="JQwebTreeImages/";
		}
		// Missing colors default to black text and a blue-green highlight. Both are later written
		// as string literals for the window color variables in onload.
		if(!"".equals(strNodeTextColorBJ) && strNodeTextColorBJ!=null) strNodeTextColor=strNodeTextColorBJ;
		else strNodeTextColor="#000000";
		if(!"".equals(strNodeTextSelectedColorBJ) && strNodeTextSelectedColorBJ!=null) strNodeTextSelectedColor=strNodeTextSelectedColorBJ;
		else strNodeTextSelectedColor="#509bad";
		out=outBJ; request=requestBJ; response=responseBJ;
		// The default target for tree requests is the last segment of the request URL. A request
		// ending in /app/tree.jsp yields "tree.jsp", which the browser resolves relative to the
		// current page.
		String strPageID = request.getRequestURL().toString();
		strPageID = strPageID.substring(strPageID.lastIndexOf("/")+1);
		// A non-empty server page path replaces that segment completely, so tree requests go to
		// that path instead.
		if(strServerPagePath!=null && !"".equals(strServerPagePath)){
			strPageID=strServerPagePath;
		}
		// Chooses the character that precedes the first appended parameter. A path that already
		// holds a query, such as "tree.jsp?a=1", gets "&"; otherwise it gets "?". The escaping
		// that follows does not alter '?', so the check stays valid.
		String serverPathFix="?";
		if(strPageID.indexOf("?")>=0) serverPathFix="&";
		// 页面路径写入JS单引号字符串前同样转义
		strPageID = strPageID.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
		// These two values only affect the onload function appended near the end.
		autosearchfirstleaf=autosearchfirstleafPara;
		maxsearchdeeps=maxsearchdeepsPara;
		// The raw value is kept in the field; only the escaped copy is placed into the script.
		cQueryString=request.getQueryString();
		// 查询串写入JS单引号字符串前先转义，防止脚本注入；没有查询串时不加参数
		String escapedQueryString = cQueryString==null ? "" : cQueryString.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
		strWebTreeid=strWebTreeBJid;
		// Collects the script text. Each append adds one line or one whole function. Java values
		// are concatenated in at build time, not looked up when the script runs.
		StringBuffer JQWebTreeFun = new StringBuffer();
		JQWebTreeFun.append("<script language=javascript>\n");		
		JQWebTreeFun.append("<!--\n");
		// Generated first-leaf search. Given a container element, it waits for the tree table to
		// appear and then clicks the first leaf among its rows. If there is no leaf, it opens the
		// first container row and repeats inside that row's child div.
		JQWebTreeFun.append("function " + strWebTreeid + "_firstleafclick(cdiv)\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("  if(typeof(cdiv)=='undefined')\n");
		JQWebTreeFun.append("  {\n");
		JQWebTreeFun.append("    alert('容器对象或者树对象不存在!');\n");
		JQWebTreeFun.append("    return false;\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  var waitsign=false;\n");
		// The container counts as not ready while it has no first child, or while that child is
		// not a TABLE. This holds until the expansion reply has built the rows.
		JQWebTreeFun.append("  if(cdiv.firstChild==null){\n");
		JQWebTreeFun.append("    waitsign=true;\n");
		JQWebTreeFun.append("  }else{\n");
		JQWebTreeFun.append("    if(cdiv.firstChild.nodeName!='TABLE') waitsign=true;\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  if(waitsign)\n");
		JQWebTreeFun.append("  {\n");
		// While waiting, the function re-schedules itself every 100 ms. It passes the element
		// through a window variable because setTimeout receives a code string that cannot reach a
		// local variable. After 2000 retries, about 200 seconds, it alerts and stops.
		JQWebTreeFun.append("    if(" + strWebTreeid + "_firstleafsearchtimes>2000){\n");
		JQWebTreeFun.append("      alert('容器的第一个对象==null');\n");
		JQWebTreeFun.append("      return false;\n");
		JQWebTreeFun.append("    }else{\n");
		JQWebTreeFun.append("      " + strWebTreeid + "_firstleafsearchtimes++;\n");
		JQWebTreeFun.append("      " + strWebTreeid + "_firstleafsearchcdiv=cdiv;\n");
		JQWebTreeFun.append("      setTimeout('" + strWebTreeid + "_firstleafclick(" + strWebTreeid + "_firstleafsearchcdiv)',100);\n");
		JQWebTreeFun.append("      return false;\n");
		JQWebTreeFun.append("    }\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  var treetable=cdiv.firstChild;\n");
		JQWebTreeFun.append("  if(treetable.rows.length>0){\n");
		JQWebTreeFun.append("    if(treetable.rows(0).cells.length>0){\n");
		JQWebTreeFun.append("      var hasleafsign=0;\n");
		JQWebTreeFun.append("      var cleaftextobj=null;\n");
		JQWebTreeFun.append("      var firstcontainerdivobj=null,firstcontainerimgobj=null;\n");
		// Scans rows in order. The first child of cell 0's second child is the expander image, and
		// its iscontainer value is '0' for leaves. The first leaf wins; otherwise the first
		// container row's expander image and child div (child index 3) are remembered.
		JQWebTreeFun.append("      for(var i=0;i<treetable.rows.length;i++){\n");
		JQWebTreeFun.append("        if(treetable.rows(i).cells(0).children(1).firstChild.iscontainer=='0'){\n");
		JQWebTreeFun.append("          hasleafsign=1;\n");
		JQWebTreeFun.append("          cleaftextobj=treetable.rows(i).cells(0).children(2);\n");
		JQWebTreeFun.append("          break;\n");
		JQWebTreeFun.append("        }else{\n");
		JQWebTreeFun.append("          if(firstcontainerdivobj==null){\n");
		JQWebTreeFun.append("            firstcontainerimgobj=treetable.rows(i).cells(0).children(1).firstChild;\n");
		JQWebTreeFun.append("            firstcontainerdivobj=treetable.rows(i).cells(0).children(3);\n");
		JQWebTreeFun.append("          }\n");
		JQWebTreeFun.append("        }\n");
		JQWebTreeFun.append("      }\n");
		// Clicking a collapsed container opens it and downloads its children when needed. The
		// retry counter is reset so the new div gets a full waiting period, and the depth counter
		// limits how far the search descends.
		JQWebTreeFun.append("      if(hasleafsign==1){\n");
		JQWebTreeFun.append("        cleaftextobj.click();\n");
		JQWebTreeFun.append("      }else{\n");
		JQWebTreeFun.append("        if(firstcontainerdivobj!=null){\n");
		JQWebTreeFun.append("          if(firstcontainerimgobj.expanded==0) firstcontainerimgobj.click();\n");
		JQWebTreeFun.append("          " + strWebTreeid + "_firstleafsearchtimes=0;\n");
		JQWebTreeFun.append("          " + strWebTreeid + "_firstleafsearchdeeps++;\n");
		JQWebTreeFun.append("          if(" + strWebTreeid + "_firstleafsearchdeeps<=" + strWebTreeid + "_firstleafsearchmaxdeeps){\n");
		JQWebTreeFun.append("            " + strWebTreeid + "_firstleafclick(firstcontainerdivobj);\n");
		JQWebTreeFun.append("          }else{\n");
		JQWebTreeFun.append("            //alert('搜索深度超出设定值');\n");
		JQWebTreeFun.append("          }\n");
		JQWebTreeFun.append("        }\n");
		JQWebTreeFun.append("      }\n");
		JQWebTreeFun.append("    }\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("}\n");
		// Builds the node descriptor from a text anchor; the expander image is the first child of
		// the anchor's previous sibling. Index 6 is the checkbox after the image. Indexes 7 and 8
		// list the child rows' node ids and expanded flags in row order. Custom attributes are
		// copied from the anchor under their own names, and the node id is also stored as the
		// selected id.
		JQWebTreeFun.append("function " + strWebTreeid + "_getcnodeobjbytextobj(cobj)\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	var NodeObj=[];//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n");
		JQWebTreeFun.append("	var cimgobj=cobj.previousSibling.firstChild;\n");
		JQWebTreeFun.append("	var attribnames=cobj.attribnames;\n");
		JQWebTreeFun.append("	var myattributes='';\n");
		JQWebTreeFun.append("	var arrnames=[];\n");
		JQWebTreeFun.append("	NodeObj[0]=cimgobj.nodeid;\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_selectednodeid=cimgobj.nodeid;\n");
		JQWebTreeFun.append("	NodeObj[1]=cobj.innerText;\n");
		JQWebTreeFun.append("	NodeObj[2]=cimgobj.iscontainer;\n");
		JQWebTreeFun.append("	NodeObj[3]=cimgobj.parentid;\n");
		JQWebTreeFun.append("	NodeObj[4]=cobj;\n");
		JQWebTreeFun.append("	NodeObj[5]=cimgobj;\n");
		JQWebTreeFun.append("	var cImgObj=cimgobj,cTextObj=cobj;\n");
		JQWebTreeFun.append("	                        NodeObj[6]=cImgObj.nextSibling;\n");
		JQWebTreeFun.append("	                        var childrenNodes=[];\n");
		JQWebTreeFun.append("	                        var childrenIsOpend=[];\n");
		// The child table lives in the div that follows the anchor. A node that was never expanded
		// holds an empty table, which gives empty arrays.
		JQWebTreeFun.append("	                        var childrentable=cTextObj.nextSibling.firstChild;\n");
		JQWebTreeFun.append("	                        if(childrentable!=null){\n");
		JQWebTreeFun.append("	                          for(var i=0;i<childrentable.rows.length;i++){\n");
		JQWebTreeFun.append("	                            childrenNodes[i]=childrentable.rows[i].cells[0].children[1].firstChild.nodeid; \n");
		JQWebTreeFun.append("	                            childrenIsOpend[i]=childrentable.rows[i].cells[0].children[1].firstChild.expanded; \n");
		JQWebTreeFun.append("	                          }\n");
		JQWebTreeFun.append("	                        }\n");
		JQWebTreeFun.append("	                        NodeObj[7]=childrenNodes;\n");
		JQWebTreeFun.append("	                        NodeObj[8]=childrenIsOpend;\n");
		// attribnames is the comma-separated list written when the row was built. An empty list
		// skips the split, and empty names are ignored.
		JQWebTreeFun.append("	if(attribnames.length>0)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		arrnames=attribnames.split(',');\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	for(var i=0;i<arrnames.length;i++)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		if(arrnames[i].length>0)\n");
		JQWebTreeFun.append("		{\n");
		JQWebTreeFun.append("			NodeObj[arrnames[i]]=cobj[arrnames[i]];\n");
		JQWebTreeFun.append("			myattributes+=arrnames[i] + '=' + NodeObj[arrnames[i]] + ';';\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	return NodeObj;\n");
		JQWebTreeFun.append("}\n");
		// Click handler for node text and icons. An optional before-hook receives the node id and
		// cancels the click by returning a falsy value. Otherwise the previous selection regains
		// the normal color, this anchor becomes the current node and is highlighted, and the user
		// hook receives the descriptor. Without a user hook, an alert names the missing function.
		JQWebTreeFun.append("function " + strWebTreeid + "_onnodetextclick(cobj)\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	if(typeof(on_" + strWebTreeid + "_befornodetextclick)!='undefined')\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("         if(!on_" + strWebTreeid + "_befornodetextclick(cobj.previousSibling.firstChild.nodeid))\n");
		JQWebTreeFun.append("         return false;\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_cnodetextobj=cobj;\n");
		JQWebTreeFun.append("	cobj.style.color=" + strWebTreeid + "_ccolor;\n");
		JQWebTreeFun.append("	var cNodeObj=" + strWebTreeid + "_getcnodeobjbytextobj(cobj);//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n");
		JQWebTreeFun.append("	if(typeof(on_" + strWebTreeid + "_nodetextclick)!='undefined')\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		on_" + strWebTreeid + "_nodetextclick(cNodeObj);\n");
		JQWebTreeFun.append("	}else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		alert('没有自定义事件:on_" + strWebTreeid + "_nodetextclick(cNodeObj);');\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("}\n");
		// Double-click counterpart with its own before-hook and user hook. It also moves the
		// selection and highlight, but a missing user hook causes no alert.
		JQWebTreeFun.append("function " + strWebTreeid + "_onnodetextdblclick(cobj)\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	if(typeof(on_" + strWebTreeid + "_befornodetextdblclick)!='undefined')\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("         if(!on_" + strWebTreeid + "_befornodetextdblclick(cobj.previousSibling.firstChild.nodeid))\n");
		JQWebTreeFun.append("         return false;\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_cnodetextobj=cobj;\n");
		JQWebTreeFun.append("	cobj.style.color=" + strWebTreeid + "_ccolor;\n");
		JQWebTreeFun.append("	var cNodeObj=" + strWebTreeid + "_getcnodeobjbytextobj(cobj);//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n");
		JQWebTreeFun.append("	if(typeof(on_" + strWebTreeid + "_nodetextdblclick)!='undefined')\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		on_" + strWebTreeid + "_nodetextdblclick(cNodeObj);\n");
		JQWebTreeFun.append("	}else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		//alert('没有自定义事件:on_" + strWebTreeid + "_nodetextdblclick(cNodeObj);');\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("}\n");	

		// Returns the node id to request. An image flagged isNextPageNode='1' carries an id with a
		// suffix after the last underscore, and that suffix is cut off; for example, "12_3"
		// becomes "12". An element without a nodeid, such as the tree container, gives an empty
		// string.
		JQWebTreeFun.append("function " + strWebTreeid + "_getNextPageNodeId(eventobj){\n");
		JQWebTreeFun.append("  var nodeid='';\n");
		JQWebTreeFun.append("  var isNextPageNode='0';\n");
		JQWebTreeFun.append("  if(typeof(eventobj.nodeid)!='undefined'){\n");
		JQWebTreeFun.append("    nodeid=eventobj.nodeid;\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  if(typeof(eventobj.isNextPageNode)!='undefined'){\n");
		JQWebTreeFun.append("    isNextPageNode=eventobj.isNextPageNode;\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  if('1'==isNextPageNode){\n");
		JQWebTreeFun.append("    var index=nodeid.lastIndexOf('_');\n");
		JQWebTreeFun.append("    if(index>-1) nodeid=nodeid.substring(0,index);\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  return nodeid;\n");
		JQWebTreeFun.append("}\n");	
		
		// Toggles an expander image between open and closed, based on its expanded value. Opening
		// shows the child div (or the whole cell when the image's parentid equals the requested
		// id) and switches to the "Node" + imgno + imgno icon and the open folder. Closing
		// reverses this using the single-imgno icon, so for imgno 3 the icons are Node33.gif when
		// open and Node3.gif when closed. Nothing is toggled while the current node id is empty,
		// which is the case for the top level.
		JQWebTreeFun.append(
			"function " + strWebTreeid + "_expandnode(eventobj){\n" +
				"\tvar nodeid=" + strWebTreeid + "_getNextPageNodeId(eventobj);\n" +
				"\tvar expanded='';\n" +
				"\tif(typeof(eventobj.expanded)!='undefined')\n" +
				"\texpanded=eventobj.expanded;\n" +
				"\tvar pageno='';\n" +
				"\tif(typeof(eventobj.pageno)!='undefined')\n" +
				"\tpageno=eventobj.pageno;\n" +
				"\tvar isNextPageNode='0';\n" +
				"\tif(typeof(eventobj.isNextPageNode)!='undefined'){\n" +
				"\t  isNextPageNode=eventobj.isNextPageNode;\n" +
				"\t}\n" +
				" if(" + strWebTreeid + "_cnodeid!='')\n" +
				"	{\n" +
				"		if(expanded=='0')\n" +
				"		{\n" +
				"			if(pageno!='')\n" +
				"			{\n" +
				"				if(eventobj.parentElement!=null)\n" +
				"				{\n" +
				"					if(eventobj.parentid==nodeid)\n" +
				"						eventobj.parentElement.parentElement.style.display=''\n" +
				"					else\n" +
				"						eventobj.parentElement.parentElement.lastChild.style.display='';\n" +
				"				}\n" +
				"			}\n" +
				"			eventobj.expanded=1;\n" +
				"			var imgno=eventobj.imgno;\n" +
				"			var imghsrc='" + strImgPath + "Node' + imgno + imgno + '.gif';\n" +
				"			eventobj.src=imghsrc;\n" +
				"			imghsrc='" + strImgPath + "openfolder.gif';\n" +
				"			if(eventobj.nextSibling.nextSibling!=null)\n" +
				"			{\n" +
				"				eventobj.nextSibling.nextSibling.src=imghsrc;\n" +
				"			}\n" +
				"		}else\n" +
				"		{\n" +
				"			if(pageno!='')\n" +
				"				if(eventobj.parentid==nodeid)\n" +
				"				{\n" +
				"					eventobj.parentElement.parentElement.style.display='none';\n" +
				"				}\n" +
				"				else\n" +
				"				{\n" +
				"					eventobj.parentElement.parentElement.lastChild.style.display='none';\n" +
				"				}\n" +
				"			eventobj.expanded=0;\n" +
				"			var imgno=eventobj.imgno;\n" +
				"			var imghsrc='" + strImgPath + "Node' + imgno +'.gif';\n" +
				"			eventobj.src=imghsrc;\n" +
				"			imghsrc='" + strImgPath + "folder.gif';\n" +
				"			if(eventobj.nextSibling.nextSibling!=null)\n" +
				"			{\n" +
				"				eventobj.nextSibling.nextSibling.src=imghsrc;\n" +
				"			}\n" +
				"		}\n" +
				"	}\n" +
				"	" + strWebTreeid + "_setclocksite();\n" +
				"}\n");
		// Centers the busy clock image in the visible page, then shifts it left by a tenth of the
		// body width and up by an eighth of its height. For a 1000 by 800 body and a 40 by 40
		// clock without scrolling, left is 500-20-100 = 380 and top is 400-20-100 = 280.
		JQWebTreeFun.append("function " + strWebTreeid + "_setclocksite()\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	window." + strWebTreeid + "_clockobj.style.left=document.body.clientWidth/2-window." + strWebTreeid + "_clockobj.clientWidth/2-document.body.clientWidth/10 + window.document.body.scrollLeft;\n");
		JQWebTreeFun.append("	window." + strWebTreeid + "_clockobj.style.top=document.body.clientHeight/2-window." + strWebTreeid + "_clockobj.clientHeight/2-document.body.clientHeight/8 + window.document.body.scrollTop;\n");
		JQWebTreeFun.append("}\n");	
		// Opens a node; it is called with an expander image, or with the tree container for the
		// top level. A call made while the busy flag is 1 returns at once, so only one request
		// runs at a time. The function records the node id, image and imgno that expandingfolder
		// will build into. It then either toggles an already downloaded node or requests the
		// children from the server, appending the optional attributes object as extra query
		// parameters.
		JQWebTreeFun.append("function " + strWebTreeid + "_getnodes(eventobj,attributes)\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_isdownloading==1)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		//alert('节点数据正在下载');\n");
		JQWebTreeFun.append("		return;\n");
		JQWebTreeFun.append("	}else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=1;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='';\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_setclocksite();\n");
		JQWebTreeFun.append("	var nodeid=" + strWebTreeid + "_getNextPageNodeId(eventobj);\n");
		JQWebTreeFun.append("	var pageno='';\n");
		JQWebTreeFun.append("	if(typeof(eventobj.pageno)!='undefined')\n");
		JQWebTreeFun.append("	pageno=eventobj.pageno;\n");
		JQWebTreeFun.append("	var isNextPageNode='0';\n");
		JQWebTreeFun.append("	if(typeof(eventobj.isNextPageNode)!='undefined'){\n");
		JQWebTreeFun.append("	  isNextPageNode=eventobj.isNextPageNode;\n");
		JQWebTreeFun.append("	}\n");
		// A plain node always asks for page 0; only a next-page image sends its own page number.
		JQWebTreeFun.append("	if(isNextPageNode=='0') pageno='0';\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_cnodeid=nodeid;\n");
		// A null image tells expandingfolder to rebuild the top-level table inside the container
		// itself.
		JQWebTreeFun.append("	if(eventobj==" + strWebTreeid + ")\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_cnodeimgobj=null\n");
		JQWebTreeFun.append("		else\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_cnodeimgobj=eventobj;\n");
		JQWebTreeFun.append(" if(typeof(eventobj.imgno)!='undefined')\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_cimgno=eventobj.imgno\n");
		JQWebTreeFun.append("	else\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_cimgno='';\n");
		JQWebTreeFun.append("	var downloaded='';\n");
		JQWebTreeFun.append("	if(typeof(eventobj.downloaded)!='undefined')\n");
		JQWebTreeFun.append("	downloaded=eventobj.downloaded;\n");
		// Children that are already downloaded are only shown or hidden. The busy flag and clock
		// are cleared here because no reply will arrive to clear them.
		JQWebTreeFun.append("	if(downloaded=='1'){\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='none';\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_expandnode(eventobj);\n");
		JQWebTreeFun.append("	}else{\n");		
		JQWebTreeFun.append("		var otherVars='';\n");
		JQWebTreeFun.append("		if(typeof(attributes)!='undefined'){\n");
		JQWebTreeFun.append("		  for(var t in attributes){\n");
		JQWebTreeFun.append("		    otherVars+='&' + t + '=' + attributes[t];\n");
		JQWebTreeFun.append("		  }\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_cdotype='1';\n");
		JQWebTreeFun.append("     " + strWebTreeid + "_shiftKey=false;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_controlKey=false;\n");
		// The key flags sent with the request come from the simulate variables when a script set
		// isSimulateEvent, and from the live event otherwise. The simulate values are reset after
		// one use. The same shift and control variables later decide how check marks spread in
		// creatWebTreeByXml.
		JQWebTreeFun.append("     if(" + strWebTreeid + "_isSimulateEvent){\n");
		JQWebTreeFun.append("		  " + strWebTreeid + "_shiftKey=" + strWebTreeid + "_simulateShiftKey;\n");
		JQWebTreeFun.append("		  " + strWebTreeid + "_controlKey=" + strWebTreeid + "_simulateControlKey;\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("     else{\n");
		JQWebTreeFun.append("		  if(null!=window.event && null!=event.srcElement){" + strWebTreeid + "_shiftKey=event.shiftKey;" + strWebTreeid + "_controlKey=event.ctrlKey;}\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("		var eventstr='&shiftKey=' + " + strWebTreeid + "_shiftKey + '&controlKey=' + " + strWebTreeid + "_controlKey;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_simulateShiftKey=false;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_simulateControlKey=false;\n");
		// Expand request URL, built partly in Java and completed at run time. With page
		// "tree.jsp", no query string, tree id "t1", node "5" and page "0", it reads
		// tree.jsp?_JQWebTreeViewClassIDForSelfSign=t1&&t1_JQWebTreeViewDoType=1&t1_NodeId=5&t1_Page=0&shiftKey=false&controlKey=false,
		// followed by any extra attributes.
		JQWebTreeFun.append("		var xmlhref='" + strPageID + serverPathFix +
			"_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid +
			"&" + escapedQueryString + 
			"&" + strWebTreeid + "_JQWebTreeViewDoType=1&" +
			strWebTreeid +
			"_NodeId=' + nodeid + '&" + strWebTreeid +
			"_Page=' + pageno + eventstr + otherVars" +
			" ;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_xmldoc.load(xmlhref);\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("}\n");	
		// Clears the selection by restoring the normal color on the current text anchor and
		// forgetting it; getSeletedNode returns null afterwards.
		JQWebTreeFun.append("function " + strWebTreeid + "_cancleselect()\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_cnodetextobj=null;\n");
		JQWebTreeFun.append("}\n");	
		//得到相邻节点的ID
		JQWebTreeFun.append("function getNeighbor("+ strWebTreeid +"_cnodetextobj){\n");
		JQWebTreeFun.append("  var ctr="+ strWebTreeid +"_cnodetextobj.parentElement.parentElement;\n");
		JQWebTreeFun.append("  var nextTextobj=ctr.previousSibling;\n");
		JQWebTreeFun.append("  var nextSiblingboj=null;\n");
		JQWebTreeFun.append("  var returnstr='';\n");
		JQWebTreeFun.append("  if(nextTextobj==null){\n");
		JQWebTreeFun.append("    nextTextobj=ctr.nextSibling;\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  if(nextTextobj!=null){\n");
		JQWebTreeFun.append("    if(typeof(nextTextobj.firstChild.children[1])!='undefined'){\n");
		JQWebTreeFun.append("      if(typeof(nextTextobj.firstChild.children[1].firstChild)!='undefined'){\n");
		JQWebTreeFun.append("        returnstr=nextTextobj.firstChild.children[1].firstChild.nodeid\n");
		JQWebTreeFun.append("      }\n");
		JQWebTreeFun.append("    }\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  return returnstr;\n");
		JQWebTreeFun.append("}\n");	
		// Handles a delete reply. On success it picks the deleted node's parent image to refresh,
		// or the tree container when the node was at the top level. It then chooses a sibling to
		// select afterwards and calls reflash. On failure it alerts the reply text and clears the
		// busy state.
		JQWebTreeFun.append("function " + strWebTreeid + "_delreturn()\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	if (" + strWebTreeid + "_xmldoc.documentElement != null)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		var rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n");
		JQWebTreeFun.append("		var succeed=rootNode.childNodes[0].attributes.getNamedItem('succeed').value;\n");
		JQWebTreeFun.append("		if(succeed=='1')\n");
		JQWebTreeFun.append("		{\n");
		JQWebTreeFun.append("			var isTreeroot=0;\n");
		JQWebTreeFun.append("			var parentImgobj;\n");
		// Five parentElement steps lead from the text anchor through td, tr, tbody and table to
		// the child div holding this row. The cell that owns that div has the parent's expander
		// image as the first child of its second child. When no such image with a nodeid exists,
		// the node is treated as top level.
		JQWebTreeFun.append("			var myparentdiv=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
		JQWebTreeFun.append("			if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n");
		JQWebTreeFun.append("			{\n");
		JQWebTreeFun.append("				if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n");
		JQWebTreeFun.append("				{\n");
		JQWebTreeFun.append("					isTreeroot=1;\n");
		JQWebTreeFun.append("					parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n");
		JQWebTreeFun.append("					" + strWebTreeid + "_cnodeimgobj=parentImgobj;\n");
		JQWebTreeFun.append("				}\n");
		JQWebTreeFun.append("			}\n");
		JQWebTreeFun.append("			if(isTreeroot==0)\n");
		JQWebTreeFun.append("			{\n");
		JQWebTreeFun.append("				" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + ";\n");
		JQWebTreeFun.append("			}\n");
		// The selected id must be set before reflash, because the rebuild ends in localselected,
		// which re-highlights the row carrying this id.
		JQWebTreeFun.append("			"+ strWebTreeid +"_selectednodeid=getNeighbor("+ strWebTreeid +"_cnodetextobj);//在REFLASH之前，设置下一个当前的SELECTID\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_reflash();\n");
		JQWebTreeFun.append("			//alert(myparentdiv);\n");
		JQWebTreeFun.append("		}else\n");
		JQWebTreeFun.append("		{\n");
		JQWebTreeFun.append("			var errorinfo=rootNode.childNodes[0].text;\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_clockobj.style.display='none';\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_isdownloading=0;\n");
		JQWebTreeFun.append("			alert(errorinfo);\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("		\n");
		JQWebTreeFun.append("	}else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		alert('文档内容为空！');\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("}\n");	
		// Completion handler of the XML element, which reads the dotype attribute on the reply's
		// root. A value of '1' goes to expandingfolder and then to the optional getNodeContentEnd
		// hook with the selected id. A value of '2' goes to delreturn, and any other value reaches
		// insertOneNodeReturn.
		JQWebTreeFun.append("function " + strWebTreeid + "_datasetcomplete(){\n");
		JQWebTreeFun.append("	if (" + strWebTreeid + "_xmldoc.documentElement != null){\n");
		JQWebTreeFun.append("		var rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n");
		JQWebTreeFun.append("		var dotype=rootNode.attributes.getNamedItem('dotype').value;\n");
		JQWebTreeFun.append("		if(dotype=='1')\n");
		JQWebTreeFun.append("		{\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_expandingfolder();\n");
		JQWebTreeFun.append("			if(window." + strWebTreeid + "_getNodeContentEnd!=null){\n");
		JQWebTreeFun.append("			  " + strWebTreeid + "_getNodeContentEnd(" + strWebTreeid + "_selectednodeid);}\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("		else\n");
		JQWebTreeFun.append("			if(dotype=='2')\n");
		JQWebTreeFun.append("		{\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_delreturn();\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("		else\n");
		JQWebTreeFun.append("			if(dotype='3')\n");
		JQWebTreeFun.append("		{\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_insertOneNodeReturn();\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		alert('文档内容为空！');\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("}\n");	
		// Builds children from an expand reply. It resolves the element to fill, works out whether
		// children inherit a check mark, checks the success flag and prepares the target table. It
		// then passes the node list to creatWebTreeByXml. Finally it opens the node, clears the
		// busy state, re-selects after a refresh and marks the node downloaded.
		JQWebTreeFun.append("function " + strWebTreeid + "_expandingfolder(){\n");
		JQWebTreeFun.append("	var indivhtml=''\n");
		JQWebTreeFun.append("	var topTableHtml=\"<table oncontextmenu='return false;' cellSpacing=0 cellPadding=0 border=0 style='font-size:10pt' height=10></table>\";\n");
		JQWebTreeFun.append("	if (" + strWebTreeid + "_xmldoc.documentElement != null){\n");
		JQWebTreeFun.append("		var rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n");
		JQWebTreeFun.append("		var intoobjimg=" + strWebTreeid + "_cnodeimgobj;\n");
		JQWebTreeFun.append("		var cimg=" + strWebTreeid + "_cnodeimgobj;\n");
		JQWebTreeFun.append("		var isNextPageNode='0';\n");
		JQWebTreeFun.append("		if(intoobjimg==null){\n");
		JQWebTreeFun.append("		  intoobjimg=" + strWebTreeid + ";\n");
		JQWebTreeFun.append("		  cimg=" + strWebTreeid + ";\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("		if(typeof(intoobjimg.isNextPageNode)!='undefined'){\n");
		JQWebTreeFun.append("		  isNextPageNode=intoobjimg.isNextPageNode;\n");
		JQWebTreeFun.append("		}\n");
		// For a next-page image, six parent steps (font, td, tr, tbody, table, div) reach the div
		// that holds its row. Unless that div is the container, the owning node's expander image
		// becomes the target, so the new rows join the existing list.
		JQWebTreeFun.append("		if('1'==isNextPageNode){\n");
		JQWebTreeFun.append("		  intoobjimg=intoobjimg.parentElement.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
		JQWebTreeFun.append("		  if(intoobjimg!=" + strWebTreeid + "){\n");
		JQWebTreeFun.append("		    intoobjimg=intoobjimg.parentElement.children[1].firstChild;\n");
		JQWebTreeFun.append("		  }\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("		var checkedsignStr='';\n");
		// Children inherit a check mark only from this tree's checkbox placed right after the
		// target image. A checked box passes 'checked' down unless selfOnly is '1', which a plain
		// checkbox click sets. That flag is consumed here by resetting it to '0', and
		// isSimulateEvent is cleared once read.
		JQWebTreeFun.append("		if(intoobjimg!=" + strWebTreeid + " && intoobjimg.nextSibling!=null){\n");
		JQWebTreeFun.append("		  //alert(intoobjimg.nextSibling.nodeName); alert(intoobjimg.nextSibling.nodeType);\n");
		JQWebTreeFun.append("		  if(intoobjimg.nextSibling.nodeName=='INPUT'){\n");
		JQWebTreeFun.append("		    if(intoobjimg.nextSibling.name=='" + strWebTreeid + "_nodecheckbox'){\n");
		JQWebTreeFun.append("		      var checkflag=false; \n");
		JQWebTreeFun.append("           if(" + strWebTreeid + "_isSimulateEvent){\n");
		JQWebTreeFun.append("		        checkflag=" + strWebTreeid + "_simulateCheckFlag;\n");
		JQWebTreeFun.append("		      }\n");
		JQWebTreeFun.append("		      else {\n");
		JQWebTreeFun.append("		        checkflag=intoobjimg.nextSibling.checked;\n");
		JQWebTreeFun.append("		      }\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_isSimulateEvent=false;\n");
		JQWebTreeFun.append("		      if(checkflag){\n");
		JQWebTreeFun.append("		        if(typeof(intoobjimg.selfOnly)=='undefined') intoobjimg.selfOnly='0';\n");
		JQWebTreeFun.append("		        if(intoobjimg.selfOnly=='0'){\n");
		JQWebTreeFun.append("		          checkedsignStr='checked';\n");
		JQWebTreeFun.append("		        }else{\n");
		JQWebTreeFun.append("		          intoobjimg.selfOnly='0';\n");
		JQWebTreeFun.append("		        }\n");
		JQWebTreeFun.append("		      }\n");
		JQWebTreeFun.append("		    }\n");
		JQWebTreeFun.append("		  }\n");
		JQWebTreeFun.append("		}\n");;
		JQWebTreeFun.append("		if(rootNode.childNodes.length==0){\n");
		JQWebTreeFun.append("			alert('xml文档内容不全');\n");
		JQWebTreeFun.append("			indivhtml='';\n");
		JQWebTreeFun.append("		}else{\n");
		// The reply's second child carries the succeed attribute and the error text, while its
		// first child holds the node list. A failed reply clears the busy state and returns before
		// anything is rebuilt.
		JQWebTreeFun.append("			var succeed=rootNode.childNodes[1].attributes.getNamedItem('succeed').value;\n");
		JQWebTreeFun.append("			if(succeed==0){ \n");
		JQWebTreeFun.append("			  var errorinfo=rootNode.childNodes[1].text;\n");
		JQWebTreeFun.append("			  " + strWebTreeid + "_isdownloading=0;\n");
		JQWebTreeFun.append("	                  " + strWebTreeid + "_clockobj.style.display='none';\n");
		JQWebTreeFun.append("			  alert('展开节点时发生错误,错误信息为:' + errorinfo);\n");
		JQWebTreeFun.append("			  return false;\n");
		JQWebTreeFun.append("			}\n");
		JQWebTreeFun.append("			if(typeof(cimg.parentid)!='undefined'){\n");
		JQWebTreeFun.append("				if('1'==isNextPageNode){\n");
		JQWebTreeFun.append("				  if(intoobjimg!=" + strWebTreeid + "){\n");
		JQWebTreeFun.append("				    " + strWebTreeid + "_cimgno=intoobjimg.imgno;\n");
		JQWebTreeFun.append("				  }else{\n");
		JQWebTreeFun.append("				    " + strWebTreeid + "_cimgno='';\n");
		JQWebTreeFun.append("				  }\n");
		JQWebTreeFun.append("				}\n");
		JQWebTreeFun.append("			}\n");
		JQWebTreeFun.append("			var parentImgNo=" + strWebTreeid + "_cimgno;\n");
		JQWebTreeFun.append("	var intoobj;\n");
		JQWebTreeFun.append("	var fixStrings='';\n");
		// Chooses the table to fill. A normal expansion replaces the target's content with a fresh
		// empty table, discarding the old rows. A next-page expansion keeps the rows and deletes
		// only the last one, the next-page row being replaced. For a node, the target is its child
		// div, the last child of its cell.
		JQWebTreeFun.append("	if(intoobjimg==" + strWebTreeid + "){\n");
		JQWebTreeFun.append("	  intoobj=" + strWebTreeid + ";\n");
		JQWebTreeFun.append("	  if('1'==isNextPageNode){\n");
		JQWebTreeFun.append("	    intoobj=intoobj.firstChild;\n");
		JQWebTreeFun.append("	    intoobj.deleteRow(intoobj.rows.length-1);\n");
		JQWebTreeFun.append("	  }else{\n");
		JQWebTreeFun.append("	    intoobj.innerHTML=topTableHtml;\n");
		JQWebTreeFun.append("	    intoobj=intoobj.firstChild;\n");
		JQWebTreeFun.append("	  }\n");
		JQWebTreeFun.append("	}else{\n");
		// fixStrings is the indentation HTML from the first font element of the parent's cell.
		// Each child copies it and adds one more connector image.
		JQWebTreeFun.append("	  fixStrings=intoobjimg.parentElement.parentElement.firstChild.innerHTML;\n");
		JQWebTreeFun.append("	  if('1'==isNextPageNode){\n");
		JQWebTreeFun.append("	    intoobj=intoobjimg.parentElement.parentElement.lastChild.firstChild;\n");
		JQWebTreeFun.append("	    intoobj.deleteRow(intoobj.rows.length-1);\n");
		JQWebTreeFun.append("	  }else{\n");
		JQWebTreeFun.append("	    intoobj=intoobjimg.parentElement.parentElement.lastChild;\n");
		JQWebTreeFun.append("	    intoobj.innerHTML=topTableHtml;\n");
		JQWebTreeFun.append("	    intoobj=intoobj.firstChild;\n");
		JQWebTreeFun.append("	}}\n");
		JQWebTreeFun.append("			var layerCounter=0;\n");
		JQWebTreeFun.append("			document.body.style.cursor='wait';\n");
		JQWebTreeFun.append("			window.status='正在构造枚举树,请稍候......';\n");
		JQWebTreeFun.append("			var theTreeStr=" + strWebTreeid + "_creatWebTreeByXml(intoobj,rootNode.childNodes[0],fixStrings,parentImgNo,checkedsignStr,layerCounter);\n");
		JQWebTreeFun.append("			window.status='枚举树构造完毕';\n");
		JQWebTreeFun.append("			document.body.style.cursor='auto';\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("	}\n");
		// A next-page image is reset to collapsed, so the following expandnode call toggles it to
		// open.
		JQWebTreeFun.append("		if('1'==isNextPageNode) intoobjimg.expanded='0';\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_expandnode(intoobjimg);\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_isdownloading=0;\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.style.display='none';\n");
		// reflashsign is set by reflash. The rebuilt level is then searched for the remembered
		// selection, and the sign is cleared so later ordinary expansions do not re-select.
		JQWebTreeFun.append("	if(" + strWebTreeid + "_reflashsign==1)\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_localselected();\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_reflashsign=0;\n");
		JQWebTreeFun.append("	if(typeof(intoobjimg)!='undefined')\n");
		JQWebTreeFun.append("	{\n");
		// Marking the target as downloaded makes later clicks toggle visibility without a new
		// request, until reflash or a shift-click resets the flag.
		JQWebTreeFun.append("		intoobjimg.downloaded='1';\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("}\n");
		// Strips tags from a name for the tooltip. It keeps the text before each '<' and skips to
		// just after the matching '>'. For "<b>Name</b>", the first pass adds nothing and moves
		// past "<b>", and the second adds "Name". Text after the last tag is not added. A name
		// without tags is returned unchanged, because the result stays empty.
		JQWebTreeFun.append("function " + strWebTreeid + "_GetStrText(nodeStr){\n");
		JQWebTreeFun.append("  var returnStr='',startIndex=0;\n");
		JQWebTreeFun.append("  while(nodeStr.indexOf('<',startIndex)<nodeStr.indexOf('>',startIndex) && nodeStr.indexOf('<',startIndex)>=startIndex){;\n");
		JQWebTreeFun.append("    returnStr+=nodeStr.substring(startIndex,nodeStr.indexOf('<',startIndex));\n");
		JQWebTreeFun.append("    startIndex=nodeStr.indexOf('>',startIndex)+1;\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  if(returnStr=='') returnStr=nodeStr;\n");
		JQWebTreeFun.append("  return returnStr;\n");
		JQWebTreeFun.append("}\n");
		// Escapes the five HTML special characters for use in attribute values and text. '&' is
		// replaced first so the entities added afterwards are not escaped again; for example,
		// a<'b' becomes a&lt;&#39;b&#39;.
		JQWebTreeFun.append("function " + strWebTreeid + "_htmlencode(s){\n");
		JQWebTreeFun.append("  return String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;').replace(/'/g,'&#39;');\n");
		JQWebTreeFun.append("}\n");
		// Recursively renders one XML node list as rows in intoobj's table body. Each row's cell
		// holds, in order: an indentation font; a font with the expander image, the checkbox and
		// the folder or leaf icon; the text anchor; and a child div containing an empty table.
		// Other functions navigate by these child positions, so changing the order breaks
		// descriptors, selection and checkbox updates.
		JQWebTreeFun.append("function " + strWebTreeid + "_creatWebTreeByXml(intoobj,nodes,fillhtmlStr,parentImgNo,checkedsignStr,layerCounter){\n");
		JQWebTreeFun.append("	var topTableHtml=\"<table oncontextmenu='return false;' cellSpacing=0 cellPadding=0 border=0 style='font-size:10pt' height=10></table>\";\n");
		JQWebTreeFun.append("			var pagecount=parseInt(nodes.attributes.getNamedItem('pagecount').value);\n");
		JQWebTreeFun.append("			var pageno=parseInt(nodes.attributes.getNamedItem('pageno').value);\n");
		JQWebTreeFun.append("			var pandingimg='';\n");
		// The connector added under a parent depends on the parent's imgno. Below a last sibling
		// (4 or 2) the column is blank, and below any other node a vertical line continues.
		// Top-level rows, whose parentImgNo is empty, add no connector.
		JQWebTreeFun.append("			if(parentImgNo=='4' || parentImgNo=='2' ){\n");
		JQWebTreeFun.append("			  pandingimg=\"<img height='18' src='" + strImgPath + "emptyicon.gif'align='middle'>\";\n");
		JQWebTreeFun.append("			}else\n");
		JQWebTreeFun.append("			  if(parentImgNo!=''){\n");
		JQWebTreeFun.append("			    pandingimg=\"<img height='18' src='" + strImgPath + "lineicon.gif'align='middle'>\";\n");
		JQWebTreeFun.append("			  }\n");
		JQWebTreeFun.append("			var fillhtml,parentid='';\n");
		// Top-level rows, and rows whose table sits directly in the container, use only that
		// connector and keep an empty parentid. Deeper rows prepend the parent's indentation and
		// read the parent id from the expander image in the cell that owns intoobj's div.
		JQWebTreeFun.append("			if(parentImgNo=='' || intoobj.parentElement==" + strWebTreeid + "){\n");
		JQWebTreeFun.append("				fillhtml=pandingimg;\n");
		JQWebTreeFun.append("			}else{\n");
		JQWebTreeFun.append("			   parentid=intoobj.parentElement.parentElement.children[1].firstChild.nodeid;\n");
		JQWebTreeFun.append("				fillhtml=fillhtmlStr+pandingimg;\n");
		JQWebTreeFun.append("			}\n");
		JQWebTreeFun.append("			for (var i=0;i<nodes.childNodes.length;i++){\n");
		JQWebTreeFun.append("	                  var indivhtml='';\n");
		JQWebTreeFun.append("			  var cnode=nodes.childNodes[i];\n");
		JQWebTreeFun.append("                       var nodeStyle=cnode.childNodes[4].text;\n");
		JQWebTreeFun.append("                       var opended=cnode.attributes.getNamedItem('expanded').value;\n");
		JQWebTreeFun.append("                       var canCheck=cnode.attributes.getNamedItem('canCheck').value;\n");
		JQWebTreeFun.append("			  var checkBoxDisplay='none';\n");
		JQWebTreeFun.append("			  var pageno2=pageno;\n");
		JQWebTreeFun.append("                       if(window." + strWebTreeid + "_showCheckBox=='1' && canCheck=='1'){checkBoxDisplay=''}\n");
		JQWebTreeFun.append("                       var expanded=0;\n");
		JQWebTreeFun.append("                       if(opended=='true'){expanded=1}\n");
		JQWebTreeFun.append("                       var ctd=document.createElement(\"<td vAlign='bottom' noWrap align='left' height=10  title='\" + " + strWebTreeid + "_htmlencode(" + strWebTreeid + "_GetStrText(cnode.firstChild.text)) + \"'></td>\");\n");
		JQWebTreeFun.append("		          indivhtml+=\"<font>\";\n");
		JQWebTreeFun.append("			  indivhtml+= fillhtml;\n");
		JQWebTreeFun.append("			  var imgno='';\n");
		JQWebTreeFun.append("			  var isCheckedAtt=cnode.attributes.getNamedItem('isChecked');\n");
		JQWebTreeFun.append("			  var isChecked='';\n");
		JQWebTreeFun.append("			  var serverCheckedStr='';\n");
		JQWebTreeFun.append("			  var isCheckedStr='';\n");
		JQWebTreeFun.append("			  var checkStateChanged=false;\n");
		// A server isChecked attribute decides the check state, unless shift or control was held.
		// In that case the inherited checkedsignStr is used, and any difference from the server
		// value marks the box as changed. Without the attribute, the inherited value is used and
		// an inherited check counts as a change. For example, server '1' with control held and
		// nothing inherited renders unchecked and changed.
		JQWebTreeFun.append("			  if(null!=isCheckedAtt) {isChecked=isCheckedAtt.value;if(isChecked=='1') {serverCheckedStr='checked';}}\n");
		JQWebTreeFun.append("			  if(null!=isCheckedAtt) {\n");
		JQWebTreeFun.append("			    if(" + strWebTreeid + "_shiftKey || " + strWebTreeid + "_controlKey){\n");
		JQWebTreeFun.append("			      isCheckedStr=checkedsignStr;\n");
		JQWebTreeFun.append("			      if(serverCheckedStr!=isCheckedStr) checkStateChanged=true;\n");
		JQWebTreeFun.append("			    }else{\n");
		JQWebTreeFun.append("			      isCheckedStr=serverCheckedStr;\n");
		JQWebTreeFun.append("			    }\n");
		JQWebTreeFun.append("			  }else{\n");
		JQWebTreeFun.append("			      isCheckedStr=checkedsignStr;\n");
		JQWebTreeFun.append("			      if(isCheckedStr=='checked') checkStateChanged=true;\n");
		JQWebTreeFun.append("			  }\n");
		JQWebTreeFun.append("			  var cnodeiscontainer=cnode.attributes.getNamedItem('iscontainer').value;\n");
		JQWebTreeFun.append("			  var isNextPageNode=cnode.attributes.getNamedItem('isNextPageNode').value;\n");
		JQWebTreeFun.append("			  if('1'==isNextPageNode) {pageno2=cnode.attributes.getNamedItem('cPageNo').value};\n");
		// imgno encodes the connector shape: 3 or 4 for containers, 1 or 2 for leaves. The higher
		// value goes to the final row of the final page. With pageno 1 of pagecount 2, the final
		// row still gets 3 or 1, because another page follows.
		JQWebTreeFun.append("			  if (cnodeiscontainer=='1'){\n");
		JQWebTreeFun.append("			    if((i==nodes.childNodes.length-1)&&(pageno>=pagecount)){\n");
		JQWebTreeFun.append("			      imgno='4';\n");
		JQWebTreeFun.append("			    }else{\n");
		JQWebTreeFun.append("			      imgno='3';\n");
		JQWebTreeFun.append("			    }\n");
		JQWebTreeFun.append("			  }else{\n");
		JQWebTreeFun.append("			    if((i==nodes.childNodes.length-1)&&(pageno>=pagecount)){\n");
		JQWebTreeFun.append("			      imgno='2';\n");
		JQWebTreeFun.append("			    }else{\n");
		JQWebTreeFun.append("			      imgno='1';\n");
		JQWebTreeFun.append("			    }\n");
		JQWebTreeFun.append("			  }\n");
		JQWebTreeFun.append("			  indivhtml+='</font>';\n");
		JQWebTreeFun.append("			  var tempstyle='';\n");
		JQWebTreeFun.append("			  var tempclickstr='';\n");
		JQWebTreeFun.append("			  if(imgno=='3' || imgno=='4'){\n");
		JQWebTreeFun.append("			    tempstyle=\"style='cursor:hand'\";\n");
		// Only containers get a cursor and a click handler on the expander that loads their
		// children.
		JQWebTreeFun.append("			    tempclickstr=\"onclick='" + strWebTreeid + "_getnodes(this)'\";\n");
		JQWebTreeFun.append("			  }\n");
		JQWebTreeFun.append("			  var childrenTreeNode=cnode.childNodes[3].firstChild;\n");
		JQWebTreeFun.append("			  var downloadedStr='0';\n");
		JQWebTreeFun.append("			  var imgno2='',folderFix='',divDisplay='none';\n");
		// A node the server marks as expanded is drawn open and already marked downloaded, so
		// clicking it later only toggles it.
		JQWebTreeFun.append("                       if(opended=='true'){imgno2=imgno;folderFix='open';divDisplay='';downloadedStr='1'}\n");
		// The expander image stores the node id, parent id, page, imgno and state as attributes.
		// The other generated functions read them back as properties, so these attribute names
		// must stay in step with that code.
		JQWebTreeFun.append("			  indivhtml+='<font><img isNextPageNode=\"' + isNextPageNode + '\" iscontainer=\"' + cnodeiscontainer + '\"  ' + tempclickstr + \" height='18' parentid='\" + " + strWebTreeid + "_htmlencode(parentid) + \"' pageno='\" + pageno2 + \"' imgno='\" + imgno + \"' nodeid='\" + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + \"' expanded='\" + expanded + \"' downloaded='\" + downloadedStr + \"' src='" + strImgPath + "Node\" + imgno + imgno2 + \".gif' align='top' \" + tempstyle + \" >\";\n");
		// The checkbox carries the node id as its value and a name shared across the tree, which
		// getallchangedcheckbox uses to find every box. It stays hidden unless the tree was built
		// with showCheckBox and the node's canCheck is '1'.
		JQWebTreeFun.append("			  indivhtml+='<input onclick=\"" + strWebTreeid + "_nodecheckboxclick()\" align=top style=\"text-align: left;width:14;height:14;margin:0;padding:0;border-width:0;display:' + checkBoxDisplay + '\" type=\"checkbox\" value=\"' + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + '\" name=\"" + strWebTreeid + "_nodecheckbox\" ' + isCheckedStr;\n");
		JQWebTreeFun.append("			  if(checkStateChanged){indivhtml+=' isChangedSign=1 ';}\n");
		JQWebTreeFun.append("			  indivhtml+='>';\n");
		JQWebTreeFun.append("			  if(imgno=='3' || imgno=='4')\n");
		JQWebTreeFun.append("			    indivhtml+=\"<img height='18' src='" + strImgPath + "\" +folderFix + \"folder.gif' align='top' style='\" + nodeStyle + \"' onclick='" + strWebTreeid + "_onnodetextclick(this.parentElement.nextSibling)'>\"\n");
		JQWebTreeFun.append("			  else\n");
		JQWebTreeFun.append("			    indivhtml+=\"<img height='18' src='" + strImgPath + "leaf.gif'align='top' style='\" + nodeStyle + \"' onclick='" + strWebTreeid + "_onnodetextclick(this.parentElement.nextSibling)'>\";\n");
		JQWebTreeFun.append("			  indivhtml+='</font>';\n");
		JQWebTreeFun.append("			  var myattribnamestr='';\n");
		JQWebTreeFun.append("			  var myattribstr='';\n");
		// Custom attributes come from the node's third child: each entry's text is the name, and
		// its value attribute holds the value. They are written onto the anchor as HTML
		// attributes, and their names are listed in attribnames without the trailing comma so
		// descriptors can copy them.
		JQWebTreeFun.append("			  if(cnode.childNodes.length>2){\n");
		JQWebTreeFun.append("			    if(cnode.childNodes[2].childNodes.length>0){\n");
		JQWebTreeFun.append("			      var myarribobj=cnode.childNodes[2];\n");
		JQWebTreeFun.append("			      for(var j=0;j<myarribobj.childNodes.length;j++){\n");
		JQWebTreeFun.append("				myattribnamestr+=myarribobj.childNodes[j].text + ',';\n");
		JQWebTreeFun.append("				myattribstr+=" + strWebTreeid + "_htmlencode(myarribobj.childNodes[j].text) + \"='\" + " + strWebTreeid + "_htmlencode(myarribobj.childNodes[j].attributes.getNamedItem('value').value) + \"' \";\n");
		JQWebTreeFun.append("			      }\n");
		JQWebTreeFun.append("			    }\n");
		JQWebTreeFun.append("			  }\n");
		JQWebTreeFun.append("			  if(myattribnamestr.length>0)\n");
		JQWebTreeFun.append("			  myattribnamestr=myattribnamestr.substr(0,myattribnamestr.length-1);\n");
		JQWebTreeFun.append("			  indivhtml+=\"<a nodeid='\" + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + \"' attribnames='\" + " + strWebTreeid + "_htmlencode(myattribnamestr) + \"' \" + myattribstr + \" style='\" + nodeStyle + \";cursor:hand;color:\" + " + strWebTreeid + "_allcolor + \";' onclick='" + strWebTreeid + "_onnodetextclick(this)' ondblclick='" + strWebTreeid + "_onnodetextdblclick(this)' oncontextmenu='" + strWebTreeid + "_onnodecontextmenu(this)'>\" + " + strWebTreeid + "_htmlencode(cnode.firstChild.text) + '</a>';\n");
		// The child div id is the tree id, an underscore, the node id and "_1". getNodeObjByNodeID
		// finds nodes through this id.
		JQWebTreeFun.append("			  indivhtml+=\"<div id='" + strWebTreeid + "_\" + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + \"_1' style='display:\" + divDisplay + \"' >\"\n");
		JQWebTreeFun.append("			  indivhtml+=topTableHtml;  \n");
		JQWebTreeFun.append("			  indivhtml+=\"</div>\";\n");
		JQWebTreeFun.append("			  ctd.innerHTML=indivhtml;\n");
		JQWebTreeFun.append("			  var ctr=document.createElement('<tr></tr>');ctr.appendChild(ctd);\n");
		// intoobj.firstChild is the table body. The row must be attached before recursing, because
		// the child's table is reached through the new row.
		JQWebTreeFun.append("			  intoobj.firstChild.appendChild(ctr);\n");
		JQWebTreeFun.append("			  var childIntoObj=ctr.firstChild.lastChild.firstChild;\n");
		// Children sent inline in the node's fourth child are rendered into the new row's div
		// table, using the grown indentation and this row's imgno. When control is held, the
		// inherited check is dropped for every nested level, so it reaches only the nodes of this
		// reply's list.
		JQWebTreeFun.append("			  if(childrenTreeNode!=null){\n");
		JQWebTreeFun.append("			    var checkStr='' + checkedsignStr;\n");
		JQWebTreeFun.append("			    if(window." + strWebTreeid + "_controlKey && layerCounter>=0) checkStr='';\n");
		JQWebTreeFun.append("			    " + strWebTreeid + "_creatWebTreeByXml(childIntoObj,childrenTreeNode,fillhtml,imgno,checkStr,layerCounter+1);\n");
		JQWebTreeFun.append("			  }\n");
		JQWebTreeFun.append("			}\n");
		JQWebTreeFun.append("}\n");		
		// Toggles a box's changed flag between 1 and 0. The first call gives 1 and the second
		// gives 0, so checking and then unchecking a box leaves it counted as unchanged.
		JQWebTreeFun.append("function " + strWebTreeid + "_setObjChangeSign(obj){\n");
		JQWebTreeFun.append("  if(typeof(obj.isChangedSign)=='undefined') {\n");
		JQWebTreeFun.append("    obj.isChangedSign=1;\n");
		JQWebTreeFun.append("  }else{\n");
		JQWebTreeFun.append("    obj.isChangedSign=1-obj.isChangedSign;\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("}\n");
		// Checkbox click handler. It flips the changed flag, builds the descriptor from the text
		// anchor after the checkbox's font and runs the before-hook. Shift reloads the node;
		// control applies the new state to the loaded child rows; a plain click sets selfOnly to
		// '1' so a later expansion does not pass the check down. The after-hook then receives the
		// descriptor.
		JQWebTreeFun.append("function " + strWebTreeid + "_nodecheckboxclick(){\n");
		JQWebTreeFun.append("  var ccheckboxobj=event.srcElement;\n");
		JQWebTreeFun.append("  var cobj=ccheckboxobj.parentElement.nextSibling;\n");
		JQWebTreeFun.append("  " + strWebTreeid + "_setObjChangeSign(ccheckboxobj);\n");
		JQWebTreeFun.append("  var cNodeObj=" + strWebTreeid + "_getcnodeobjbytextobj(cobj);\n");
		JQWebTreeFun.append("  if(typeof(on_" + strWebTreeid + "_nodecheckboxbeforclick)!='undefined')\n");
		JQWebTreeFun.append("    on_" + strWebTreeid + "_nodecheckboxbeforclick(cNodeObj);\n");
		// Resetting downloaded and expanded before clicking makes getnodes send a fresh request
		// instead of just toggling.
		JQWebTreeFun.append("  if(event.ctrlKey || event.shiftKey) {\n");
		JQWebTreeFun.append("   cNodeObj[5].selfOnly='0';\n");
		JQWebTreeFun.append("    if(event.shiftKey) {\n");
		JQWebTreeFun.append("      ccheckboxobj.previousSibling.downloaded='0';\n");
		JQWebTreeFun.append("      ccheckboxobj.previousSibling.expanded='0';\n");
		JQWebTreeFun.append("      ccheckboxobj.previousSibling.click();\n");
		JQWebTreeFun.append("    }else{\n");
		// This branch runs only when shift is not held, so layerCount is 1 and only one level of
		// loaded rows is updated.
		JQWebTreeFun.append("      var layerCount=1; if( event.shiftKey) layerCount=-1;\n");
		JQWebTreeFun.append("      var cimgobjbeforccheckobj=ccheckboxobj.previousSibling;\n");
		JQWebTreeFun.append("      var ischecked=ccheckboxobj.checked;\n");
		JQWebTreeFun.append("      " + strWebTreeid + "_setChildrenCheckState(cNodeObj,ischecked,layerCount);\n");
		JQWebTreeFun.append("    }\n");
		JQWebTreeFun.append("  }else{\n");
		JQWebTreeFun.append("      cNodeObj[5].selfOnly='1';\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  if(typeof(on_" + strWebTreeid + "_nodecheckboxclick)!='undefined')\n");
		JQWebTreeFun.append("    on_" + strWebTreeid + "_nodecheckboxclick(cNodeObj);\n");
		JQWebTreeFun.append("}\n");
		
		// Applies a check state to the rows already loaded under a node, then clicks the node open
		// if it is collapsed. That click may download children, which then inherit the state
		// through expandingfolder.
		JQWebTreeFun.append("function " + strWebTreeid + "_setChildrenCheckState(cNodeObj,ischecked,layerCount){\n");
		JQWebTreeFun.append("  var cimgobj=cNodeObj[5]; \n");
		JQWebTreeFun.append("  if(cimgobj!=null) {\n");
		JQWebTreeFun.append("    var childisdownloaded=cimgobj.downloaded;\n");
		JQWebTreeFun.append("    if(1==1){\n");
		JQWebTreeFun.append("      var ctable=cimgobj.parentElement.parentElement.lastChild.firstChild;\n");
		JQWebTreeFun.append("      if(ctable==null) return;\n");
		JQWebTreeFun.append("      var ctbody=ctable.firstChild;\n");
		JQWebTreeFun.append("      " + strWebTreeid + "_setalltbodycheckboxvalue(ctbody,ischecked,layerCount)\n");
		JQWebTreeFun.append("    }if(cimgobj.expanded==0) cimgobj.click();\n");
		JQWebTreeFun.append("}}\n");
		// Sets every checkbox in a table body and descends into container rows while the level
		// count is nonzero, decrementing it per level. With n = 1, one level is updated and the
		// next call, with 0, returns. Only boxes whose state actually changes get their changed
		// flag toggled.
		JQWebTreeFun.append("function " + strWebTreeid + "_setalltbodycheckboxvalue(ctbody,checkedsign,n){\n");
		JQWebTreeFun.append("  if(ctbody==null) return;\n");
		JQWebTreeFun.append("  if(typeof(ctbody)=='undefined') return;\n");
		JQWebTreeFun.append("  if(n==0 && n!=-1) return;\n");
		JQWebTreeFun.append("  var myTbody=ctbody;\n");
		JQWebTreeFun.append("  for(var i=0;i<myTbody.rows.length;i++)\n");
		JQWebTreeFun.append("  {\n");
		JQWebTreeFun.append("    var mycheckboj=myTbody.rows[i].firstChild.children[1].children[1];\n");
		JQWebTreeFun.append("    var myimageboj=myTbody.rows[i].firstChild.children[1].children[0];\n");
		JQWebTreeFun.append("    if(mycheckboj!=null) {\n");
		JQWebTreeFun.append("      if(mycheckboj.checked!=checkedsign) {" + strWebTreeid + "_setObjChangeSign(mycheckboj);}\n");
		JQWebTreeFun.append("      mycheckboj.checked=checkedsign;\n");
		JQWebTreeFun.append("    }\n");
		JQWebTreeFun.append("    if(myimageboj.iscontainer=='1') {\n");
		JQWebTreeFun.append("      var nexttable=myTbody.rows[i].firstChild.lastChild.firstChild;\n");
		JQWebTreeFun.append("      if(nexttable!=null){\n");
		JQWebTreeFun.append("        var nexttbody=nexttable.firstChild;\n");
		JQWebTreeFun.append("        " + strWebTreeid + "_setalltbodycheckboxvalue(nexttbody,checkedsign,n-1);\n");
		JQWebTreeFun.append("      }\n");
		JQWebTreeFun.append("    }\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("}\n");
		
		// Returns this tree's checkbox elements whose changed flag is 1, in document order. Boxes
		// that were never touched have no flag and are skipped.
		JQWebTreeFun.append("function " + strWebTreeid + "_getallchangedcheckbox(){\n");
		JQWebTreeFun.append("  var checkboxs=document.getElementsByName('" + strWebTreeid + "_nodecheckbox') ;\n");
		JQWebTreeFun.append("  var returnList=[];\n");
		JQWebTreeFun.append("  \n");
		JQWebTreeFun.append("  \n");
		JQWebTreeFun.append("  for(var i=0;i<checkboxs.length;i++){\n");
		JQWebTreeFun.append("    var box=checkboxs[i];\n");
		JQWebTreeFun.append("    if(typeof(box.isChangedSign)=='undefined') continue;\n");
		JQWebTreeFun.append("    if(box.isChangedSign==1) {\n");
		JQWebTreeFun.append("      returnList[returnList.length]=box;\n");
		JQWebTreeFun.append("    }\n");
		JQWebTreeFun.append("  }\n");
		JQWebTreeFun.append("  return returnList;\n");
		JQWebTreeFun.append("}\n");
		
		// A right-click first selects the node through its click handler, so the optional hook
		// sees the current selection.
		JQWebTreeFun.append("function " + strWebTreeid + "_onnodecontextmenu(nodetextobj){\n");
		JQWebTreeFun.append("              nodetextobj.click();\n");
		JQWebTreeFun.append("			if(window.on_" + strWebTreeid + "_nodecontextmenu!=null){\n");
		JQWebTreeFun.append("			  on_" + strWebTreeid + "_nodecontextmenu(nodetextobj);}\n");
		JQWebTreeFun.append("}\n");
		// Walks up from an image through each enclosing child div and clicks open every collapsed
		// ancestor until the given root element is reached.
		JQWebTreeFun.append("function " + strWebTreeid + "_openFielderByImgObj(cdict,imagObj){\n");
		JQWebTreeFun.append("          var myparentdiv=imagObj.parentElement.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
		JQWebTreeFun.append("          if(myparentdiv!=cdict) {\n");
		JQWebTreeFun.append("            parentImgObj=myparentdiv.parentElement.children[1].firstChild;\n");
		JQWebTreeFun.append("            if(parentImgObj.expanded=='0') parentImgObj.click();\n");
		JQWebTreeFun.append("            " + strWebTreeid + "_openFielderByImgObj(cdict,parentImgObj);\n");
		JQWebTreeFun.append("          }\n");
		JQWebTreeFun.append("        }\n");
		// Makes a node visible and highlights it. Climbing from the image's row up to the
		// container, it adds each level's offsets and shows each enclosing div. If the total top
		// offset exceeds the container height, the image is scrolled into view. Horizontal
		// scrolling then leaves a 20-pixel margin when the left offset also exceeds the width.
		JQWebTreeFun.append("function " + strWebTreeid + "_displayAndLocalNodeByImgObj(cImg){\n");
		JQWebTreeFun.append("        var leftScrollTo=0,topScrollTo=0;\n");
		JQWebTreeFun.append("        var thisImg=cImg;\n");
		JQWebTreeFun.append("        var parentDiv=cImg.parentElement.parentElement.lastChild;\n");
		JQWebTreeFun.append("        do{\n");
		JQWebTreeFun.append("                leftScrollTo+=parseInt(thisImg.parentElement.offsetLeft) + parseInt(thisImg.parentElement.parentElement.offsetLeft) + parseInt(thisImg.parentElement.parentElement.parentElement.parentElement.parentElement.offsetLeft)\n");
		JQWebTreeFun.append("                topScrollTo+=parseInt(thisImg.parentElement.offsetTop) + parseInt(thisImg.parentElement.parentElement.offsetTop) + parseInt(thisImg.parentElement.parentElement.parentElement.parentElement.parentElement.offsetTop) \n");
		JQWebTreeFun.append("                parentDiv=parentDiv.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
		JQWebTreeFun.append("                thisImg=parentDiv.parentElement.children[1].firstChild;\n");
		JQWebTreeFun.append("                parentDiv.style.display='';\n");
		JQWebTreeFun.append("        }while(parentDiv!=" + strWebTreeid + ")\n");
		JQWebTreeFun.append("        if(topScrollTo>parseInt(" + strWebTreeid + ".clientHeight)) {\n");
		JQWebTreeFun.append("          cImg.scrollIntoView(false);\n");
		JQWebTreeFun.append("          if(leftScrollTo>parseInt(" + strWebTreeid + ".clientWidth)) {\n");
		JQWebTreeFun.append("            " + strWebTreeid + ".scrollLeft=leftScrollTo- " + strWebTreeid + ".clientWidth +20;\n");
		JQWebTreeFun.append("          }else{\n");
		JQWebTreeFun.append("            " + strWebTreeid + ".scrollLeft=0;\n");
		JQWebTreeFun.append("          }\n");
		JQWebTreeFun.append("        }\n");
		JQWebTreeFun.append("        var cobj=cImg.parentElement.parentElement.children[2];\n");
		JQWebTreeFun.append("        if(" + strWebTreeid + "_cnodetextobj!=null)\n");
		JQWebTreeFun.append("        {\n");
		JQWebTreeFun.append("                " + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n");
		JQWebTreeFun.append("        }\n");
		JQWebTreeFun.append("        " + strWebTreeid + "_cnodetextobj=cobj;\n");
		JQWebTreeFun.append("        cobj.style.color=" + strWebTreeid + "_ccolor;\n");
		JQWebTreeFun.append("}  \n");
		// Runs on each ready-state change of the XML element and alerts when parsing failed. One
		// specific error code gets a preset message. Other codes get a message built from the
		// reason, line and source text, and those also clear the busy state.
		JQWebTreeFun.append("function " + strWebTreeid + "_iferror()\n" );
		JQWebTreeFun.append("{\n" );
		JQWebTreeFun.append("	if(" + strWebTreeid + "_xmldoc.parseError.errorCode != 0)\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("	  var errorinfor='';\n");
		JQWebTreeFun.append("	  if(" + strWebTreeid + "_xmldoc.parseError.errorCode == -1072897514){\n");
		JQWebTreeFun.append("		errorinfor='信息提示:请关闭3721上网助手软件里的 \"拦截弹出广告\" 功能（或者类似此浏览器工具软件的拦截弹出窗口功能）后重试，此功能造成浏览无法正常运行录入模块的某些功能';}else{\n");
		JQWebTreeFun.append("		errorinfor+='XML文档的结构错误：';\n");
		JQWebTreeFun.append("		errorinfor+=" + strWebTreeid + "_xmldoc.parseError.reason;\n" );
		JQWebTreeFun.append("		errorinfor+=' 第' + " + strWebTreeid + "_xmldoc.parseError.line + '行处 ';\n" );
		JQWebTreeFun.append("		errorinfor+=" + strWebTreeid + "_xmldoc.parseError.srcText;\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='none';\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;}\n" );
		JQWebTreeFun.append("		alert(errorinfor);\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("}\n" );
		// Looks up a node by id and returns the same descriptor shape as getSeletedNode, or null
		// when no such node is rendered. An empty id returns a descriptor for the tree itself: the
		// container id and its top-level children, with the other slots null.
		JQWebTreeFun.append("function " + strWebTreeid + "_getNodeObjByNodeID(strNodeID){\n");
		JQWebTreeFun.append("		if(strNodeID==''){\n");
		JQWebTreeFun.append("			var NodeObj=[];\n");
		JQWebTreeFun.append("			NodeObj[0]=" + strWebTreeid + ".id;\n");
		JQWebTreeFun.append("			NodeObj[1]=null;\n");
		JQWebTreeFun.append("			NodeObj[2]=null;\n");
		JQWebTreeFun.append("			NodeObj[3]=null;\n");
		JQWebTreeFun.append("	                NodeObj[4]=null;\n");
		JQWebTreeFun.append("	                NodeObj[5]=null;\n");
		JQWebTreeFun.append("	                NodeObj[6]=null;\n");
		JQWebTreeFun.append("	                var childrenNodes=[];\n");
		JQWebTreeFun.append("	                var childrenIsOpend=[];\n");
		JQWebTreeFun.append("	                var childrentable=" + strWebTreeid + ".firstChild;\n");
		JQWebTreeFun.append("	                if(childrentable!=null){\n");
		JQWebTreeFun.append("	                   for(var i=0;i<childrentable.rows.length;i++){\n");
		JQWebTreeFun.append("	                      childrenNodes[i]=childrentable.rows[i].cells[0].children[1].firstChild.nodeid; \n");
		JQWebTreeFun.append("	                      childrenIsOpend[i]=childrentable.rows[i].cells[0].children[1].firstChild.expanded; \n");
		JQWebTreeFun.append("	                    }\n");
		JQWebTreeFun.append("	                 }\n");
		JQWebTreeFun.append("	                 NodeObj[7]=childrenNodes;\n");
		JQWebTreeFun.append("	                 NodeObj[8]=childrenIsOpend;\n");
		JQWebTreeFun.append("			 return NodeObj;\n");	
		JQWebTreeFun.append("		}else\n");
		JQWebTreeFun.append("		{\n");
		// The node's child div is reached as a global named after its element id, with eval
		// building that name at run time. When several elements share the id, a collection comes
		// back and its first element is used.
		JQWebTreeFun.append("			if(eval('typeof(" + strWebTreeid + "_' + strNodeID + '_1)')!='undefined' && eval('typeof(" + strWebTreeid + "_' + strNodeID + '_1)')!='unknown')\n");
		JQWebTreeFun.append("			{\n");
		JQWebTreeFun.append("				var NodeObj=[];//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n");
		JQWebTreeFun.append("				var cDivObj=eval('" + strWebTreeid + "_' + strNodeID + '_1');\n");
		JQWebTreeFun.append("				if(cDivObj.length>=1)\n");
		JQWebTreeFun.append("				{\n");
		JQWebTreeFun.append("					//alert('发现有'+ cDivObj.length + '个节点的ID都重复设置为'+strNodeID +'，各种操作均以第一个对象为准' );\n");
		JQWebTreeFun.append("					cDivObj=cDivObj[0];	\n");		
		JQWebTreeFun.append("				}\n");		
		JQWebTreeFun.append("				if(cDivObj.length==0) return null;\n");
		JQWebTreeFun.append("				var cImgObj=cDivObj.parentElement.children[1].firstChild;\n");
		JQWebTreeFun.append("				var cTextObj=cDivObj.parentElement.children[2];\n");
		JQWebTreeFun.append("				var cattribnames=cTextObj.attribnames;\n");
		JQWebTreeFun.append("				var carrnames='';\n");
		JQWebTreeFun.append("				NodeObj[0]=strNodeID;\n");
		JQWebTreeFun.append("				NodeObj[1]=cTextObj.innerText;\n");
		JQWebTreeFun.append("				NodeObj[2]=cImgObj.iscontainer;\n");
		JQWebTreeFun.append("				NodeObj[3]=cImgObj.parentid;\n");
		JQWebTreeFun.append("	                        NodeObj[4]=cTextObj;\n");
		JQWebTreeFun.append("	                        NodeObj[5]=cImgObj;\n");
		JQWebTreeFun.append("	                        NodeObj[6]=cImgObj.nextSibling;\n");
		JQWebTreeFun.append("	                        var childrenNodes=[];\n");
		JQWebTreeFun.append("	                        var childrenIsOpend=[];\n");
		JQWebTreeFun.append("	                        var childrentable=cTextObj.nextSibling.firstChild;\n");
		JQWebTreeFun.append("	                        if(childrentable!=null){\n");
		JQWebTreeFun.append("	                          for(var i=0;i<childrentable.rows.length;i++){\n");
		JQWebTreeFun.append("	                            childrenNodes[i]=childrentable.rows[i].cells[0].children[1].firstChild.nodeid; \n");
		JQWebTreeFun.append("	                            childrenIsOpend[i]=childrentable.rows[i].cells[0].children[1].firstChild.expanded; \n");
		JQWebTreeFun.append("	                          }\n");
		JQWebTreeFun.append("	                        }\n");
		JQWebTreeFun.append("	                        NodeObj[7]=childrenNodes;\n");
		JQWebTreeFun.append("	                        NodeObj[8]=childrenIsOpend;\n");
		JQWebTreeFun.append("				if(cattribnames.length>0)\n");
		JQWebTreeFun.append("				{\n");
		JQWebTreeFun.append("					carrnames=cattribnames.split(',');\n");
		JQWebTreeFun.append("				}\n");
		JQWebTreeFun.append("					for(var i=0;i<carrnames.length;i++)\n");
		JQWebTreeFun.append("					{\n");
		JQWebTreeFun.append("						if(carrnames[i].length>0)\n");
		JQWebTreeFun.append("					{\n");
		JQWebTreeFun.append("						NodeObj[carrnames[i]]=cTextObj[carrnames[i]];\n");
		JQWebTreeFun.append("					}\n");
		JQWebTreeFun.append("				}\n");
		JQWebTreeFun.append("				return NodeObj;\n");
		JQWebTreeFun.append("			}else\n");
		JQWebTreeFun.append("			{\n");
		JQWebTreeFun.append("				//alert('找不到节点：' + strNodeID + '对象，请检查参数是否正确！')\n");
		JQWebTreeFun.append("				return null;\n");
		JQWebTreeFun.append("			}\n");
		JQWebTreeFun.append("		}\n");
		JQWebTreeFun.append("}\n");
		// Sends a delete request for the selected node, with its id, its parent id and
		// DelAllChild; delreturn handles the reply. Without a selection, the busy state is
		// released at once.
		JQWebTreeFun.append("function " + strWebTreeid + "_delSelectedNode(DelAllChild)//DelAllChild=1时删除所有了节点，DelAllChild=0时只删除当前节点，被删除节点的孩子自动变为上一级节点的子节点\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_isdownloading==1)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		alert('与服务器的交互操作正在进行.....请稍候！');\n");
		JQWebTreeFun.append("		return;\n");
		JQWebTreeFun.append("	}else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=1;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_setclocksite();\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='';\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		var cnode=" + strWebTreeid + "_getSeletedNode();\n");
		JQWebTreeFun.append("		var mynodeid=cnode[0]\n");
		JQWebTreeFun.append("		var parentid=cnode[3]\n");
		// Delete request URL with DoType 2; the node and parent ids are appended without encoding.
		JQWebTreeFun.append("		var xmlhref='" + strPageID + serverPathFix +
			"_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid +
			"&" + escapedQueryString + 
			"&" + strWebTreeid + "_JQWebTreeViewDoType=2&" +
			strWebTreeid +
			"_NodeId=' + mynodeid + '&" + strWebTreeid + "_DelAllChild=' + DelAllChild + '&" + strWebTreeid + 
			"_parentid=' + parentid ;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_xmldoc.load(xmlhref);\n");
		JQWebTreeFun.append("		//alert(xmlhref);	\n");
		JQWebTreeFun.append("	}else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='none';\n");
		JQWebTreeFun.append("		alert('请选择节点，然后才能删除！');\n");
		JQWebTreeFun.append("	}	\n");
		JQWebTreeFun.append("}\n");	
		// Rebuilds one level. The target image, or the container when none is set, is marked not
		// downloaded and collapsed, and the selection is cleared. A click on the image, or a
		// direct getnodes call for the container, then requests fresh children. reflashsign makes
		// expandingfolder finish with localselected.
		JQWebTreeFun.append("function " + strWebTreeid + "_reflash()//在FLASH之前一定要得到imgobj,和SELECTnodeid两个元素，并在此过程内做清楚当前节点在FOME内的值\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	var isTreeroot=0;//表示是根节点\n");
		JQWebTreeFun.append("	var parentImgobj;\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_reflashsign=1;\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodeimgobj==null) " + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + ";\n");
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodeimgobj!=" + strWebTreeid + ")\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		parentImgobj=" + strWebTreeid + "_cnodeimgobj;\n");
		JQWebTreeFun.append("		parentImgobj.downloaded='0';\n");
		JQWebTreeFun.append("		parentImgobj.expanded='0';\n");
		// The busy flag is cleared first because reflash is reached from reply handlers while the
		// earlier request still holds it; otherwise getnodes would return without loading.
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_cancleselect();\n");
		JQWebTreeFun.append("		parentImgobj.click();\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("	else\n");
		JQWebTreeFun.append("	{\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_cancleselect();\n");
		JQWebTreeFun.append("		" + strWebTreeid + ".downloaded='0';\n");
		JQWebTreeFun.append("		" + strWebTreeid + "_getnodes(" + strWebTreeid + ");\n");
		JQWebTreeFun.append("	}\n");
		JQWebTreeFun.append("}\n");
		// After a refresh, finds the row in the rebuilt table whose node id equals the remembered
		// selected id and selects it. With no remembered id, the refreshed node itself becomes the
		// selection. The selection is then clicked and scrolled into view.
		JQWebTreeFun.append("function " + strWebTreeid + "_localselected()\n");
		JQWebTreeFun.append("{\n");
		JQWebTreeFun.append("	var myTbody;\n");
		JQWebTreeFun.append("	if((" + strWebTreeid + "_cnodeimgobj==" + strWebTreeid + ")||(" + strWebTreeid + "_cnodeimgobj==null))\n");
		JQWebTreeFun.append("		myTbody=" + strWebTreeid + ".firstChild.firstChild\n");
		JQWebTreeFun.append("			else\n");
		JQWebTreeFun.append("		myTbody=" + strWebTreeid + "_cnodeimgobj.parentElement.parentElement.lastChild.firstChild.firstChild;\n");
		JQWebTreeFun.append("	var hasnodesign=0\n");
		JQWebTreeFun.append("		if(" + strWebTreeid + "_selectednodeid!='')\n");
		JQWebTreeFun.append("		{\n");
		// Setting i to the row count ends the loop after the first match.
		JQWebTreeFun.append("			for(var i=0;i<myTbody.rows.length;i++)\n");
		JQWebTreeFun.append("			{\n");
		JQWebTreeFun.append("				var myImgObj=myTbody.rows[i].firstChild.children[1].firstChild;\n");
		JQWebTreeFun.append("				if(" + strWebTreeid + "_selectednodeid==myImgObj.nodeid)\n");
		JQWebTreeFun.append("				{\n");
		JQWebTreeFun.append("					" + strWebTreeid + "_cnodetextobj=myImgObj.parentElement.parentElement.children[2];\n");
		JQWebTreeFun.append("					hasnodesign=1;\n");
		JQWebTreeFun.append("					i=myTbody.rows.length;\n");
		JQWebTreeFun.append("					" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_ccolor;\n");
		JQWebTreeFun.append("				}\n");
		JQWebTreeFun.append("			}\n");
		JQWebTreeFun.append("		}else\n");
		JQWebTreeFun.append("		{\n");
		JQWebTreeFun.append("			if((" + strWebTreeid + "_cnodeimgobj!=" + strWebTreeid + ")&&(" + strWebTreeid + "_cnodeimgobj!=null))\n");
		JQWebTreeFun.append("			" + strWebTreeid + "_cnodetextobj=" + strWebTreeid + "_cnodeimgobj.parentElement.parentElement.children[2];\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null){\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_cnodetextobj.click();\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_displayAndLocalNodeByImgObj(" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild);\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("}\n" );
		// Requests a new node under the selection. A selected container becomes the parent; for a
		// selected leaf its parent is used; a leaf at the top level is handed to addOneRootNode.
		// The name must be non-empty, iscontainer must be 1 or 0, and no other request may be
		// running.
		JQWebTreeFun.append("function " + strWebTreeid + "_insertOneNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n");
		JQWebTreeFun.append("{\n" );
		JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		if(nodename=='')\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			alert('节点名称不能空！');\n" );
		JQWebTreeFun.append("			return;\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("		if(iscontainer!=1 && iscontainer!=0)\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			alert('第二个参数表示是否是容器节点，只能是1或者0！');\n" );
		JQWebTreeFun.append("			return;\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("		if(" + strWebTreeid + "_isdownloading==1)\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			alert('节点数据正在下载！');\n" );
		JQWebTreeFun.append("			return;\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("		var ciscontainer=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.iscontainer;\n" );
		JQWebTreeFun.append("		var parentnodeid='';\n" );
		JQWebTreeFun.append("		var isTreeroot=0;\n" );
		JQWebTreeFun.append("		if(ciscontainer!='1')\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			  var myparentdiv=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n" );
		JQWebTreeFun.append("			  if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n" );
		JQWebTreeFun.append("			  {\n" );
		JQWebTreeFun.append("			          if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n" );
		JQWebTreeFun.append("			          {\n" );
		JQWebTreeFun.append("			                  isTreeroot=1;\n" );
		JQWebTreeFun.append("			                  parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n" );
		JQWebTreeFun.append("			                  parentnodeid=parentImgobj.nodeid;\n" );
		JQWebTreeFun.append("			          }\n" );
		JQWebTreeFun.append("			  }\n" );
		JQWebTreeFun.append("			  if(isTreeroot==0){\n" );
		JQWebTreeFun.append("			    " + strWebTreeid + "_addOneRootNode(nodename,iscontainer,attributes);\n" );
		JQWebTreeFun.append("			    return;\n" );
		JQWebTreeFun.append("			  }\n" );
		JQWebTreeFun.append("		}else{\n" );
		JQWebTreeFun.append("		  parentnodeid=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n" );
		JQWebTreeFun.append("	        }\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=1;\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='';\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_setclocksite();\n" );
		// Insert request URL with DoType 3. The name and attributes are URI-encoded at run time,
		// while the parent id is appended as is.
		JQWebTreeFun.append("		var xmlhref='" + strPageID + serverPathFix +
			"_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid +
			"&" + escapedQueryString + 
			"&" + strWebTreeid + "_JQWebTreeViewDoType=3&" +
			strWebTreeid +
			"_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeid + "_NodeId=' + parentnodeid + '&" + strWebTreeid + 
			"_isContainer=' + iscontainer + '&" +
			strWebTreeid + "_attributes='+ encodeURIComponent(attributes) " + 
			";\n");
		JQWebTreeFun.append("		//alert(xmlhref);\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_xmldoc.load(xmlhref);\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	else\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		alert('请选择节点，然后插入');\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("}\n" );
		// Handles an insert reply. On success, the new node's id becomes the remembered selection
		// and the level that should contain it is refreshed. That level is the tree itself when
		// the reply marks a root node, otherwise the selected container or the selected leaf's
		// parent.
		JQWebTreeFun.append("function " + strWebTreeid + "_insertOneNodeReturn()\n" );
		JQWebTreeFun.append("{\n" );
		JQWebTreeFun.append("	if (" + strWebTreeid + "_xmldoc.documentElement != null)\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		var rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n" );
		JQWebTreeFun.append("		var succeed=rootNode.childNodes[0].attributes.getNamedItem('succeed').value;\n" );
		JQWebTreeFun.append("		var newnodeid=rootNode.childNodes[0].text;\n" );
		JQWebTreeFun.append("		if(succeed=='1')//插入成功\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			var isrootnode=rootNode.childNodes[0].attributes.getNamedItem('isrootnode').value;\n" );
		JQWebTreeFun.append("			if(isrootnode=='1')\n" );
		JQWebTreeFun.append("				" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + "\n" );
		JQWebTreeFun.append("         else{\n" );
		JQWebTreeFun.append("			" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild;\n" );
		JQWebTreeFun.append("			if(" + strWebTreeid + "_cnodeimgobj.iscontainer!='1'){\n" );
		// Six parent steps lead from an image to its enclosing div, one more than from a text
		// anchor, because the image sits inside a font element.
		JQWebTreeFun.append("			  var myparentdiv=" + strWebTreeid + "_cnodeimgobj.parentElement.parentElement.parentElement.parentElement.parentElement.parentElement;\n" );
		JQWebTreeFun.append("			  if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n" );
		JQWebTreeFun.append("			  {\n" );
		JQWebTreeFun.append("			          if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n" );
		JQWebTreeFun.append("			          {\n" );
		JQWebTreeFun.append("			                  //isTreeroot=1;\n" );
		JQWebTreeFun.append("			                  parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n" );
		JQWebTreeFun.append("			                  " + strWebTreeid + "_cnodeimgobj=parentImgobj;\n" );
		JQWebTreeFun.append("			          }\n" );
		JQWebTreeFun.append("			  }\n" );
		JQWebTreeFun.append("			}}\n" );
		JQWebTreeFun.append("			" + strWebTreeid + "_selectednodeid=newnodeid;\n" );
		JQWebTreeFun.append("			" + strWebTreeid + "_reflash();\n" );
		JQWebTreeFun.append("		}else\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			var errorinfo=rootNode.childNodes[0].text;\n" );
		JQWebTreeFun.append("			" + strWebTreeid + "_clockobj.style.display='none';\n" );
		JQWebTreeFun.append("			" + strWebTreeid + "_isdownloading=0;\n" );
		JQWebTreeFun.append("			alert(errorinfo);\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("	}else\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		alert('文档内容为空！');\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("}\n" );
		// Refreshes the level that contains the selected node and re-selects that node; it sends
		// no request of its own beyond the reload.
		JQWebTreeFun.append("function " + strWebTreeid + "_updateSelectedNodeReturn()//完成\n" );
		JQWebTreeFun.append("{\n" );
		JQWebTreeFun.append("	if (" + strWebTreeid + "_cnodetextobj != null)\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		var isTreeroot=0;\n" );
		JQWebTreeFun.append("		var parentImgobj;\n" );
		JQWebTreeFun.append("		var myparentdiv=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n" );
		JQWebTreeFun.append("		if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n" );
		JQWebTreeFun.append("			{\n" );
		JQWebTreeFun.append("				isTreeroot=1;\n" );
		JQWebTreeFun.append("				parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n" );
		JQWebTreeFun.append("				" + strWebTreeid + "_cnodeimgobj=parentImgobj;\n" );
		JQWebTreeFun.append("			}\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("		if(isTreeroot==0)\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + ";\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_selectednodeid=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n" );
		JQWebTreeFun.append("		" + strWebTreeid + "_reflash();\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	else\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		alert('请先选择节点然后更新！');\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("}\n" );
		// Descriptor of the current selection, built like getcnodeobjbytextobj but without
		// changing the selected id. Returns null when nothing is selected.
		JQWebTreeFun.append("function " + strWebTreeid + "_getSeletedNode()//得到当前被选中对象\n" );
		JQWebTreeFun.append("{\n" );
		JQWebTreeFun.append("	if (" + strWebTreeid + "_cnodetextobj != null)\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		var NodeObj=[];\n" );
		JQWebTreeFun.append("		var cImgObj=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild;\n" );
		JQWebTreeFun.append("		var cTextObj=" + strWebTreeid + "_cnodetextobj;\n" );
		JQWebTreeFun.append("		var cattribnames=cTextObj.attribnames;\n" );
		JQWebTreeFun.append("		var carrnames=[];\n" );
		JQWebTreeFun.append("		var strNodeID=cImgObj.nodeid;\n" );
		JQWebTreeFun.append("		NodeObj[0]=strNodeID;\n" );
		JQWebTreeFun.append("		NodeObj[1]=cTextObj.innerText;\n" );
		JQWebTreeFun.append("		NodeObj[2]=cImgObj.iscontainer;\n" );
		JQWebTreeFun.append("		NodeObj[3]=cImgObj.parentid;\n" );
		JQWebTreeFun.append("	        NodeObj[4]=cTextObj;\n" );
		JQWebTreeFun.append("	        NodeObj[5]=cImgObj;\n" );
		JQWebTreeFun.append("	                        NodeObj[6]=cImgObj.nextSibling;\n" );
		JQWebTreeFun.append("	                        var childrenNodes=[];\n" );
		JQWebTreeFun.append("	                        var childrenIsOpend=[];\n" );
		JQWebTreeFun.append("	                        var childrentable=cTextObj.nextSibling.firstChild;\n" );
		JQWebTreeFun.append("	                        if(childrentable!=null){\n" );
		JQWebTreeFun.append("	                          for(var i=0;i<childrentable.rows.length;i++){\n" );
		JQWebTreeFun.append("	                            childrenNodes[i]=childrentable.rows[i].cells[0].children[1].firstChild.nodeid; \n" );
		JQWebTreeFun.append("	                            childrenIsOpend[i]=childrentable.rows[i].cells[0].children[1].firstChild.expanded; \n" );
		JQWebTreeFun.append("	                          }\n" );
		JQWebTreeFun.append("	                        }\n" );
		JQWebTreeFun.append("	                        NodeObj[7]=childrenNodes;\n" );
		JQWebTreeFun.append("	                        NodeObj[8]=childrenIsOpend;\n" );
		JQWebTreeFun.append("		if(cattribnames.length>0)\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			carrnames=cattribnames.split(',');\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("		for(var i=0;i<carrnames.length;i++)\n" );
		JQWebTreeFun.append("		{\n" );
		JQWebTreeFun.append("			if(carrnames[i].length>0)\n" );
		JQWebTreeFun.append("			{\n" );
		JQWebTreeFun.append("				NodeObj[carrnames[i]]=cTextObj[carrnames[i]];\n" );
		JQWebTreeFun.append("			}\n" );
		JQWebTreeFun.append("		}\n" );
		JQWebTreeFun.append("		return NodeObj;\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	else\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		return null;\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("}\n" );
		// Moves the selected row up or down one place among its sibling rows, on the page only. At
		// either end nothing moves.
		JQWebTreeFun.append("function " + strWebTreeid + "_moveOnceInPage(moveToUp){//当前对象上移\n" );
		JQWebTreeFun.append("	if (" + strWebTreeid + "_cnodetextobj != null){\n" );
		JQWebTreeFun.append("	  var crow=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement;\n" );
		JQWebTreeFun.append("	  var changeRow=null;\n" );
		JQWebTreeFun.append("	  if(moveToUp){\n" );
		JQWebTreeFun.append("	    changeRow=crow.previousSibling;\n" );
		JQWebTreeFun.append("	  }else{\n" );
		JQWebTreeFun.append("	    changeRow=crow.nextSibling;\n" );
		JQWebTreeFun.append("	  }\n" );
		JQWebTreeFun.append("	  if(changeRow!=null){\n" );
		JQWebTreeFun.append("	    var cNodeRow=crow.swapNode(changeRow);\n" );
		JQWebTreeFun.append("	  }\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("}\n" );
		// Removes the selected row from the page and returns the text anchor of the row below, or
		// of the row above when it was last, so the caller can select it. Returns null when
		// nothing was selected or no sibling is left.
		JQWebTreeFun.append("function " + strWebTreeid + "_deleteSelectedNodeInPage(){//删除当前对象\n" );
		JQWebTreeFun.append("	if (" + strWebTreeid + "_cnodetextobj != null){\n" );
		JQWebTreeFun.append("	  var crow=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement;\n" );
		JQWebTreeFun.append("	  var changeRow=crow.nextSibling;\n" );
		JQWebTreeFun.append("	  if(changeRow==null){\n" );
		JQWebTreeFun.append("	    changeRow=crow.previousSibling;\n" );
		JQWebTreeFun.append("	  }\n" );
		JQWebTreeFun.append("	  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n" );
		JQWebTreeFun.append("	  if(changeRow!=null){\n" );
		JQWebTreeFun.append("	    return changeRow.cells[0].children[2];\n" );
		JQWebTreeFun.append("	  }\n" );
		JQWebTreeFun.append("	  return null;\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	return null;\n" );
		JQWebTreeFun.append("}\n" );
		// Swaps two rows found by node id, on the page only. A missing node leaves both rows in
		// place, and errors from the swap are ignored.
		JQWebTreeFun.append("function " + strWebTreeid + "_swapNodeInPage(nodeId1,nodeId2){//交换两个节点\n" );
		JQWebTreeFun.append("	var nodeObj1=" + strWebTreeid + "_getNodeObjByNodeID(nodeId1);\n" );
		JQWebTreeFun.append("	var nodeObj2=" + strWebTreeid + "_getNodeObjByNodeID(nodeId2);\n" );
		JQWebTreeFun.append("	if(nodeObj1==null || nodeObj2==null) return;\n" );
		JQWebTreeFun.append("	try{\n" );
		JQWebTreeFun.append("	  nodeObj1[4].parentElement.parentElement.swapNode(nodeObj2[4].parentElement.parentElement);\n" );
		JQWebTreeFun.append("	}catch(e){}\n" );
		JQWebTreeFun.append("}\n" );
		// Page-only delete by node id, with the same return value as deleteSelectedNodeInPage.
		JQWebTreeFun.append("function " + strWebTreeid + "_deleteNodeInPage(nodeId){//删除一个节点\n" );
		JQWebTreeFun.append("	var nodeObj=" + strWebTreeid + "_getNodeObjByNodeID(nodeId);\n" );
		JQWebTreeFun.append("	if (nodeObj != null){\n" );
		JQWebTreeFun.append("	  var crow=nodeObj[4].parentElement.parentElement;\n" );
		JQWebTreeFun.append("	  var changeRow=crow.nextSibling;\n" );
		JQWebTreeFun.append("	  if(changeRow==null){\n" );
		JQWebTreeFun.append("	    changeRow=crow.previousSibling;\n" );
		JQWebTreeFun.append("	  }\n" );
		JQWebTreeFun.append("	  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n" );
		JQWebTreeFun.append("	  if(changeRow!=null){\n" );
		JQWebTreeFun.append("	    return changeRow.cells[0].children[2];\n" );
		JQWebTreeFun.append("	  }\n" );
		JQWebTreeFun.append("	  return null;\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	return null;\n" );
		JQWebTreeFun.append("}\n" );
		//添加根节点
		JQWebTreeFun.append("function " + strWebTreeid + "_addOneRootNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n");
		JQWebTreeFun.append("{\n" );
		JQWebTreeFun.append("	if(nodename=='')\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		alert('节点名称不能空！');\n" );
		JQWebTreeFun.append("		return;\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	if(iscontainer!=1 && iscontainer!=0)\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		alert('第二个参数表示是否是容器节点，只能是1或者0！');\n" );
		JQWebTreeFun.append("		return;\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	if(" + strWebTreeid + "_isdownloading==1)\n" );
		JQWebTreeFun.append("	{\n" );
		JQWebTreeFun.append("		alert('节点数据正在下载！');\n" );
		JQWebTreeFun.append("		return;\n" );
		JQWebTreeFun.append("	}\n" );
		JQWebTreeFun.append("	var parentnodeid='';\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_isdownloading=1;\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.style.display='';\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_setclocksite();\n" );
		JQWebTreeFun.append("	var xmlhref='" + strPageID + serverPathFix +
			"_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid +
			"&" + escapedQueryString + 
			"&" + strWebTreeid + "_JQWebTreeViewDoType=3&" +
			strWebTreeid +
			"_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeid + "_NodeId=' + parentnodeid + '&" + strWebTreeid + 
			"_isContainer=' + iscontainer + '&" +
			strWebTreeid + "_attributes='+ encodeURIComponent(attributes) " + 
			";\n");
		JQWebTreeFun.append("	" + strWebTreeid + "_xmldoc.load(xmlhref);\n" );
		JQWebTreeFun.append("}\n" );
		
		// Runs on window load. It verifies that the container element exists as a global, creates
		// the busy clock image next to it, resets the shared variables and requests the top level.
		// The variables must be set before getnodes, which reads the busy flag, the colors and the
		// key flags.
		JQWebTreeFun.append("function " + strWebTreeid + "_onload(){\n" );
		JQWebTreeFun.append("  if(typeof(" + strWebTreeid + ")=='undefined'){\n" );
		JQWebTreeFun.append("	alert('用户定义容器对象" + strWebTreeid + "无效！');\n" );
		JQWebTreeFun.append("  }else{\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_clockobj=document.createElement('IMG');\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n" );
		JQWebTreeFun.append("	" + strWebTreeid + ".parentElement.appendChild(" + strWebTreeid + "_clockobj);\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.style.display='none';\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.style.position='absolute';\n" );
		JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.style.zIndex=99;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_cnodeid='';\n" );
		// Checkbox visibility is set here from the Java flag.
		JQWebTreeFun.append("	window." + strWebTreeid + "_showCheckBox='" + (showCheckBox ? "1" : "0") + "';\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_cdotype='';\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_isSimulateEvent=false;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_simulateShiftKey=false;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_simulateControlKey=false;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_simulateCheckFlag=false;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_shiftKey=false;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_controlKey=false;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_cimgno='';\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_cnodeimgobj;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_isdownloading=0;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_allcolor='" + strNodeTextColor + "';\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_ccolor='" + strNodeTextSelectedColor + "';\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_cnodetextobj=null;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_reflashsign=0;\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_selectednodeid='';\n" );
		// The top level is requested with the container as the event object. Its missing nodeid
		// produces an empty NodeId and a null current image.
		JQWebTreeFun.append("	" + strWebTreeid + "_getnodes(" + strWebTreeid + ");\n" );
		JQWebTreeFun.append("	window." + strWebTreeid + "_firstleafsearchtimes=0;\n");
		JQWebTreeFun.append("	window." + strWebTreeid + "_firstleafsearchcdiv=null;\n");
		// The depth counter starts at 2, so with maxsearchdeeps 10 the first-leaf search descends
		// while the counter runs from 3 to 10, which is eight levels.
		JQWebTreeFun.append("	window." + strWebTreeid + "_firstleafsearchdeeps=2;\n");
		JQWebTreeFun.append("	window." + strWebTreeid + "_firstleafsearchmaxdeeps=" + maxsearchdeeps + ";\n");
		if(autosearchfirstleaf){
			JQWebTreeFun.append("	" + strWebTreeid + "_firstleafclick(" + strWebTreeid + ");\n");
		}
		JQWebTreeFun.append("  }\n");//end if(typeof(" + strWebTreeid + ")=='undefined'){
		JQWebTreeFun.append("}\n");
		// attachEvent hooks the onload function. Without downloadDictLevel0, the page must call it
		// itself.
		if(downloadDictLevel0) JQWebTreeFun.append("window.attachEvent('onload'," + strWebTreeid + "_onload);\n");
		JQWebTreeFun.append("//-->\n");
		JQWebTreeFun.append("</SCRIPT>\n");
		// Hidden XML element that receives every reply fetched through its load calls.
		// ondatasetcomplete routes each reply to datasetcomplete, and readystatechange checks for
		// parse errors.
		JQWebTreeFun.append("<XML id='" + strWebTreeid + "_xmldoc' ondatasetcomplete='" + strWebTreeid + "_datasetcomplete()' onreadystatechange='" + strWebTreeid + "_iferror()' style='display:none'></xml>\n" );

		// A write failure is recorded in strErrorInfor instead of propagating, so construction
		// does not throw for it.
		try{
			out.write(JQWebTreeFun.toString());
		}
		catch(Exception e) {
			strErrorInfor = "初始化错误:" + e;
		}
	}
}
