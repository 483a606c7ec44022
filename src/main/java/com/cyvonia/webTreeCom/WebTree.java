/*
 * Renders a tree control that is driven by the browser and uses one page URL in two modes. On a
 * normal page request, the constructor prints a script block of client functions, every one
 * prefixed with the tree id. CreatTree then prints an onload initializer and a hidden XML island.
 * The browser fetches node data by requesting the same page again with an id-prefixed
 * JQWebTreeViewDoType parameter. On such a request the constructor prints nothing, and CreatTree
 * clears the JSP buffer and answers with XML built from the subclass's getNodes, delNode or
 * insertNode. The constructor must run first, because it sets the request, the writers and the
 * tree-filter field that CreatTree reads.
 */
package com.cyvonia.webTreeCom;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

public abstract class WebTree
{
  /**
   * Tree id used in four ways: as the prefix of every generated JavaScript function and global, as
   * the prefix of the request parameter names, as the id of the XML island, and as the page
   * element that the script treats as the tree container.
   */
  public String strWebTreeid;
  public String strWebTreeidParentPath="";
  public boolean autosearchfirstleaf=false; //自动展开第一个叶子节点
  /**
   * The generated search counter starts at 2 and is incremented before each comparison with this
   * limit. With the default of 10, the first-leaf search therefore descends into at most eight
   * nested containers below the top level before it gives up.
   */
  public int maxsearchdeeps=10;             //自动展开第一个叶子节点的最大深度
  public String strSelectedNodeID="";
  public String strSelectedNodeName="";
  public Hashtable SelectedNodeAttributes=new Hashtable();
  public boolean strSelectedNodeIscontainer;
  /**
   * Shared error channel between this class and subclasses: CreatTree clears it before each
   * action, and getNodes, delNode and insertNode may set it. A non-empty value after the call
   * turns the XML reply into succeed="0" carrying this text. It also makes CreatTree return false.
   */
  public String strErrorInfor="";
  /**
   * Always ends with '/' once the constructor has run, so generated image URLs such as strImgPath
   * + "folder.gif" need no separator.
   */
  public String strImgPath;
  /**
   * Becomes the client global <id>_allcolor, the colour restored on node text when it loses
   * selection.
   */
  public String strNodeTextColor;
  /**
   * Becomes the client global <id>_ccolor, applied to the node text that is currently selected.
   */
  public String strNodeTextSelectedColor;

  /**
   * Set to true only after CreatTree has written and closed an XML reply, which marks this request
   * as a data request rather than a page render.
   */
  public boolean ifReturn=false;
  protected HttpServletRequest request;
  protected HttpServletResponse response;
  /**
   * The JSP writer is only cleared, which discards page output buffered before an XML reply; all
   * tree output goes to the response writer below.
   */
  protected JspWriter out0;
  protected PrintWriter out;
  /**
   * Request parameter naming the tree an XML request is meant for. When several trees share a
   * page, every instance whose id differs returns early from both the constructor and CreatTree.
   */
  public String _JQWebTreeViewClassIDForSelfSign=null;
  /**
   * The page's own query string, appended to every XML request URL so that the page's parameters
   * reach the same page again when the tree asks for data.
   */
  public String cQueryString=null;

  /**
   * Returns its argument unchanged.
   */
  public String getStr(String f)
  {
    return f;
  }

  private static String jsEscape(String value)
  {
    String s=String.valueOf(value);
    StringBuffer sb=new StringBuffer(s.length());
    for(int i=0;i<s.length();i++)
    {
      char c=s.charAt(i);
      if(c=='\\'||c=='\''||c=='"'||c=='<'||c=='>'||c=='&'||c<0x20||c==0x2028||c==0x2029)
      {
        String hex=Integer.toHexString(c);
        sb.append("\\u");
        for(int j=hex.length();j<4;j++) sb.append('0');
        sb.append(hex);
      }else{
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Splits on a multi-character separator and drops empty pieces. For example, "a;_;;_;b" split on
   * ";_;" gives [a, b]. An empty source returns null rather than an empty Vector. An empty
   * separator returns the whole source as the only element.
   */
  protected Vector stringSplit(String source,String separator)
  {
    Vector returnarr=new Vector();
    String nextstring=source;
    int mysite=0;
    if(source.length()==0) return null;
    if(separator.length()==0)
    {
      returnarr.add(source);
      return returnarr;
    }

    // Each pass cuts off the text before the next separator, keeps it only if non-empty, and then
    // continues on the remainder after the separator. Consecutive, leading and trailing separators
    // therefore produce no empty elements.
    mysite=nextstring.indexOf(separator,0);
    while(mysite>=0)
    {
      String mysub=nextstring.substring(0,mysite);
      if(mysub.length()>0)
      {
        returnarr.add(mysub);
      }
      nextstring=nextstring.substring(mysite+separator.length());
      mysite=nextstring.indexOf(separator,0);
    }
    // Whatever follows the last separator is the final piece, kept only when non-empty.
    if(nextstring.length()>0)
    {
      returnarr.add(nextstring);
    }
    return returnarr;
  }

  /**
   * Normalises the appearance settings and binds the request, response and writers. For a page
   * request without the id-prefixed DoType parameter, it also prints the full client script
   * library for this tree id. That script must be on the page before the onload code written by
   * CreatTree runs, because the onload code calls these functions.
   */
  public WebTree(JspWriter writer,HttpServletRequest req,HttpServletResponse resp,String strWebTreeHomeid,String strTreeImgPath,String strTextColor,String strTextSelectedColor)
  {
    // Putting the literal first lets a null path reach the null test without throwing. Both null
    // and empty select the default image folder.
    if("".equals(strTreeImgPath)||(strTreeImgPath==null))
    {
      strImgPath="JQwebTreeImages/";
    }else{
      // A path without a trailing slash gets one appended, so "img" becomes "img/" and "img/" is
      // kept as is.
      if(strTreeImgPath.substring(strTreeImgPath.length()-1).equals("/"))
      {
        strImgPath=strTreeImgPath;
      }else{
        strImgPath=strTreeImgPath+"/";
      }
    }
    if("".equals(strTextColor)||(strTextColor==null))
    {
      strNodeTextColor="#5f5f5f";
    }else{
      strNodeTextColor=strTextColor;
    }
    if("".equals(strTextSelectedColor)||(strTextSelectedColor==null))
    {
      strNodeTextSelectedColor="#509bad";
    }else{
      strNodeTextSelectedColor=strTextSelectedColor;
    }

    // The content type is set before getWriter so that the writer encodes in GBK, matching the
    // encoding declared in the XML replies.
    resp.setContentType("text/html; charset=GBK");
    // If getWriter fails, the exception is only logged and out stays null, so the later print
    // attempts end in the surrounding catch blocks.
    try {
      out=resp.getWriter();
    }catch(Exception e)
    {
      System.out.println("树型控件中response1.getWriter()出现异常");
      e.printStackTrace();
    }
    out0=writer;
    request=req;
    response=resp;
    // Keeps only the last path segment, so ".../app/tree.jsp" becomes "tree.jsp". The generated
    // XML requests use it as a relative URL, which sends them back to this same page.
    String strPageID=request.getRequestURL().toString();
    strPageID=strPageID.substring(strPageID.lastIndexOf("/")+1);
    cQueryString=request.getQueryString();
    // Both values are escaped because they are placed inside single-quoted string literals in the
    // generated request URLs.
    String jsPageID=jsEscape(strPageID);
    String jsQueryString=cQueryString==null?"":jsEscape(cQueryString);
    strWebTreeid=strWebTreeHomeid;
    // strWebTreeid is set before this check, so CreatTree can repeat the same comparison later. A
    // request addressed to another tree returns before anything is printed.
    _JQWebTreeViewClassIDForSelfSign=request.getParameter("_JQWebTreeViewClassIDForSelfSign");
    if((_JQWebTreeViewClassIDForSelfSign!=null)&&(!_JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid))) return;

    // The script library is printed only on the page render. A data request carries the DoType
    // parameter and must produce pure XML.
    if(request.getParameter(strWebTreeid+"_JQWebTreeViewDoType")==null)
    {
      StringBuffer JQWebTreeFun = new StringBuffer();
        JQWebTreeFun.append("<script language=javascript>\n");
        JQWebTreeFun.append("<!--\n");
        // Client function that selects the first leaf automatically. It polls every 100 ms until
        // the container's first child is a TABLE, that is, until the rows have loaded, and gives
        // up after 2000 polls, about 200 seconds. It clicks the first row whose image has
        // iscontainer '0'. Otherwise it clicks the first container's image to expand it and
        // searches that container's child div, while the depth counter stays within the limit.
        JQWebTreeFun.append("function " + strWebTreeid + "_firstleafclick(cdiv)\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("  if(typeof(cdiv)=='undefined')\n");
        JQWebTreeFun.append("  {\n");
        JQWebTreeFun.append("    alert('容器对象或者树对象不存在!');\n");
        JQWebTreeFun.append("    return false;\n");
        JQWebTreeFun.append("  }\n");
        JQWebTreeFun.append("  var waitsign=false;\n");
        JQWebTreeFun.append("  if(cdiv.firstChild==null){\n");
        JQWebTreeFun.append("    waitsign=true;\n");
        JQWebTreeFun.append("  }else{\n");
        JQWebTreeFun.append("    if(cdiv.firstChild.nodeName!='TABLE') waitsign=true;\n");
        JQWebTreeFun.append("  }\n");
        JQWebTreeFun.append("  if(waitsign)\n");
        JQWebTreeFun.append("  {\n");
        JQWebTreeFun.append("    if(" + strWebTreeid + "_firstleafsearchtimes>2000){\n");
        JQWebTreeFun.append("      alert('容器的第一个对象==null');\n");
        JQWebTreeFun.append("      return false;\n");
        JQWebTreeFun.append("    }else{\n");
        JQWebTreeFun.append("      " + strWebTreeid + "_firstleafsearchtimes++;\n");
        // The pending container is stored in a global because setTimeout is given a code string,
        // which can only reach global names, not the local cdiv.
        JQWebTreeFun.append("      " + strWebTreeid + "_firstleafsearchcdiv=cdiv;\n");
        JQWebTreeFun.append("      setTimeout('" + strWebTreeid + "_firstleafclick("+strWebTreeid+"_firstleafsearchcdiv)',100);\n");
        JQWebTreeFun.append("      return false;\n");
        JQWebTreeFun.append("    }\n");
        JQWebTreeFun.append("  }\n");
        JQWebTreeFun.append("  var treetable=cdiv.firstChild;\n");
        JQWebTreeFun.append("  if(treetable.rows.length>0){\n");
        JQWebTreeFun.append("    if(treetable.rows(0).cells.length>0){\n");
        JQWebTreeFun.append("      var hasleafsign=0;\n");
        JQWebTreeFun.append("      var cleaftextobj=null;\n");
        JQWebTreeFun.append("      var firstcontainerdivobj=null,firstcontainerimgobj=null;\n");
        JQWebTreeFun.append("      for(var i=0;i<treetable.rows.length;i++){\n");
        // Relies on the row layout built by _creatWebTreeByXml: cell child 0 holds the
        // indentation, child 1 is the font wrapping the node image, child 2 is the text anchor,
        // and child 3 is the hidden child div.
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
        JQWebTreeFun.append("      if(hasleafsign==1){\n");
        JQWebTreeFun.append("        cleaftextobj.click();\n");
        JQWebTreeFun.append("      }else{\n");
        JQWebTreeFun.append("        if(firstcontainerdivobj!=null){\n");
        JQWebTreeFun.append("          firstcontainerimgobj.click();\n");
        // The poll counter is reset for each new level, so every level gets its own 2000 polls.
        // The depth counter keeps growing across levels.
        JQWebTreeFun.append("          "+strWebTreeid+"_firstleafsearchtimes=0;\n");
        JQWebTreeFun.append("          "+strWebTreeid+"_firstleafsearchdeeps++;\n");
        JQWebTreeFun.append("          if("+strWebTreeid+"_firstleafsearchdeeps<="+strWebTreeid+"_firstleafsearchmaxdeeps){\n");
        JQWebTreeFun.append("            "+strWebTreeid+"_firstleafclick(firstcontainerdivobj);\n");
        JQWebTreeFun.append("          }else{\n");
        JQWebTreeFun.append("            //alert('搜索深度超出设定值');\n");
        JQWebTreeFun.append("          }\n");
        JQWebTreeFun.append("        }\n");
        JQWebTreeFun.append("      }\n");
        JQWebTreeFun.append("    }\n");
        JQWebTreeFun.append("  }\n");
        JQWebTreeFun.append("}\n");

        // Builds the node array that the click callbacks receive from a text anchor. The anchor's
        // previous sibling is the font whose first child is the node image carrying nodeid,
        // iscontainer and parentid. Custom attribute names listed in attribnames are copied from
        // the anchor's own properties. As a side effect, it records the node as
        // <id>_selectednodeid.
        JQWebTreeFun.append("function " + strWebTreeid + "_getcnodeobjbytextobj(cobj)\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	var NodeObj=[];//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n");
        JQWebTreeFun.append("	var cimgobj=cobj.previousSibling.firstChild;\n");
        JQWebTreeFun.append("	var attribnames=cobj.attribnames;\n");
        JQWebTreeFun.append("	var myattributes='';\n");
        JQWebTreeFun.append("	var arrnames=[];\n");
        JQWebTreeFun.append("	NodeObj[0]=cimgobj.nodeid;\n");
        JQWebTreeFun.append("	"+strWebTreeid+"_selectednodeid=cimgobj.nodeid;\n");
        JQWebTreeFun.append("	NodeObj[1]=cobj.innerText;\n");
        JQWebTreeFun.append("	NodeObj[2]=cimgobj.iscontainer;\n");
        JQWebTreeFun.append("	NodeObj[3]=cimgobj.parentid;\n");
        JQWebTreeFun.append("	NodeObj[4]=cobj;\n");
        JQWebTreeFun.append("	NodeObj[5]=cimgobj;\n");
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

        // Single-click handler written into every anchor. An optional on_<id>_befornodetextclick
        // hook receives the node id and can cancel by returning a falsy value. Otherwise the
        // previous selection gets the normal colour back, this anchor becomes <id>_cnodetextobj in
        // the selected colour, and on_<id>_nodetextclick receives the node array. An alert appears
        // when the page has not defined that handler.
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

        // Double-click counterpart with the same veto hook and highlight steps. A missing
        // on_<id>_nodetextdblclick handler is simply ignored.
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

        // Toggles a node locally without a server call. For expanded '0' it shows the child div
        // and switches to the open images: imgno 3 gives NodeNN image "Node33.gif" plus
        // openfolder.gif. Otherwise it hides the div and restores "Node3.gif" and folder.gif. A
        // "more data" image has parentid equal to nodeid; for it the wrapping paging div itself is
        // shown or hidden instead of the cell's last child.
        JQWebTreeFun.append("function " + strWebTreeid + "_expandnode(eventobj)\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	var nodeid='';\n");
        JQWebTreeFun.append("	if(typeof(eventobj.nodeid)!='undefined')\n");
        JQWebTreeFun.append("	nodeid=eventobj.nodeid;\n");
        JQWebTreeFun.append("	var expanded='';\n");
        JQWebTreeFun.append("	if(typeof(eventobj.expanded)!='undefined')\n");
        JQWebTreeFun.append("	expanded=eventobj.expanded;\n");
        JQWebTreeFun.append("	var pageno='';\n");
        JQWebTreeFun.append("	if(typeof(eventobj.pageno)!='undefined')\n");
        JQWebTreeFun.append("	pageno=eventobj.pageno;\n");
        // <id>_cnodeid is '' when the root level was just loaded; the container element has no
        // images to switch, so nothing is toggled.
        JQWebTreeFun.append(" if(" + strWebTreeid + "_cnodeid!='')\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		if(expanded=='0')\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			if(pageno!='')\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				if(eventobj.parentElement!=null)\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					if(eventobj.parentid==eventobj.nodeid)\n");
        JQWebTreeFun.append("						eventobj.parentElement.parentElement.style.display=''\n");
        JQWebTreeFun.append("					else\n");
        JQWebTreeFun.append("						eventobj.parentElement.parentElement.lastChild.style.display='';\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("			eventobj.expanded=1;\n");
        JQWebTreeFun.append("			var imgno=eventobj.imgno;\n");
        JQWebTreeFun.append("			var imghsrc='"+strImgPath+"Node' + imgno + imgno + '.gif';\n");
        JQWebTreeFun.append("			eventobj.src=imghsrc;\n");
        JQWebTreeFun.append("			imghsrc='"+strImgPath+"openfolder.gif';\n");
        JQWebTreeFun.append("			if(eventobj.nextSibling!=null)\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				eventobj.nextSibling.src=imghsrc;\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("		}else\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			if(pageno!='')\n");
        JQWebTreeFun.append("				if(eventobj.parentid==eventobj.nodeid)\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					eventobj.parentElement.parentElement.style.display='none';\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("				else\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					eventobj.parentElement.parentElement.lastChild.style.display='none';\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("			eventobj.expanded=0;\n");
        JQWebTreeFun.append("			var imgno=eventobj.imgno;\n");
        JQWebTreeFun.append("			var imghsrc='"+strImgPath+"Node' + imgno +'.gif';\n");
        JQWebTreeFun.append("			eventobj.src=imghsrc;\n");
        JQWebTreeFun.append("			imghsrc='"+strImgPath+"folder.gif';\n");
        JQWebTreeFun.append("			if(eventobj.nextSibling!=null)\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				eventobj.nextSibling.src=imghsrc;\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_setclocksite();\n");
        JQWebTreeFun.append("}\n");

        // Centres the loading clock in the visible body area, shifted left by a tenth of the body
        // width and up by an eighth of its height, and follows the scroll offsets. For a body 1000
        // wide and a clock 40 wide with no scroll, left = 500 - 20 - 100 = 380.
        JQWebTreeFun.append("function " + strWebTreeid + "_setclocksite()\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	window." + strWebTreeid + "_clockobj.style.left=document.body.clientWidth/2-window." + strWebTreeid + "_clockobj.clientWidth/2-document.body.clientWidth/10 + window.document.body.scrollLeft;\n");
        JQWebTreeFun.append("	window." + strWebTreeid + "_clockobj.style.top=document.body.clientHeight/2-window." + strWebTreeid + "_clockobj.clientHeight/2-document.body.clientHeight/8 + window.document.body.scrollTop;\n");
        JQWebTreeFun.append("}\n");

        // Entry point for expanding a node or loading the root, with the container element passed
        // as eventobj. <id>_isdownloading acts as a one-request-at-a-time lock. It records the
        // current node id, image (null for the container) and image number for the reply handlers.
        // A node already marked downloaded is only toggled locally. Otherwise a DoType=1 request
        // for that node and page is loaded into the XML island, whose completion event leads to
        // _expandingfolder.
        JQWebTreeFun.append("function " + strWebTreeid + "_getnodes(eventobj)\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_isdownloading==1)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		alert('节点数据正在下载');\n");
        JQWebTreeFun.append("		return;\n");
        JQWebTreeFun.append("	}else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=1;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='';\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.src='"+strImgPath+"clock_new.gif';\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_setclocksite();\n");
        JQWebTreeFun.append("	var nodeid='';\n");
        JQWebTreeFun.append("	var pageno='';\n");
        JQWebTreeFun.append("	if(typeof(eventobj.nodeid)!='undefined')\n");
        JQWebTreeFun.append("	nodeid=eventobj.nodeid;\n");
        JQWebTreeFun.append("	if(typeof(eventobj.pageno)!='undefined')\n");
        JQWebTreeFun.append("	pageno=eventobj.pageno;\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_cnodeid=nodeid;\n");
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
        JQWebTreeFun.append("	if(downloaded=='1')\n");
        JQWebTreeFun.append("	{\n");
        // The lock must be released here because no server reply will arrive to release it on the
        // already-downloaded path.
        JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='none';\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_expandnode(eventobj);\n");
        JQWebTreeFun.append("	}else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_cdotype='1';\n");
        // The URL repeats the page's own query string and adds id-prefixed NodeId and Page
        // parameters. CreatTree reads those, with Page defaulting to 1 when empty.
        JQWebTreeFun.append("		var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign="+strWebTreeid+"&"+jsQueryString+"&" + strWebTreeid + "_JQWebTreeViewDoType=1&" + strWebTreeid + "_NodeId=' + nodeid + '&" + strWebTreeid + "_Page=' + pageno ;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_xmldoc.load(xmlhref);\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");

        // Restores the normal colour of the selected text and forgets the selection.
        JQWebTreeFun.append("function " + strWebTreeid + "_cancleselect()\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_cnodetextobj=null;\n");
        JQWebTreeFun.append("}\n");

        // Returns the node id of the row above the given text anchor's row, or of the row below
        // when there is none above, or '' when the row is alone. _delreturn uses it to pick what
        // to select once the parent has been reloaded after a delete.
        JQWebTreeFun.append("function getNeighbor("+strWebTreeid+"_cnodetextobj){\n");
        JQWebTreeFun.append("  var ctr="+strWebTreeid+"_cnodetextobj.parentElement.parentElement;\n");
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

        // Handles a DoType=2 reply whose first child is the ExecuteResult element. On success it
        // climbs five levels from the selected anchor (td, tr, tbody, table, div) to the div that
        // holds its row. The node image in the cell above that div is the parent to reload; if
        // there is none, the whole tree is reloaded from the container. A failed result hides the
        // clock, releases the lock and alerts the server's message.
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
        JQWebTreeFun.append("			var myparentdiv=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
        JQWebTreeFun.append("			if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n");
        JQWebTreeFun.append("			{\n");
        // The parent counts as a real node only if the element found is an IMG with a non-empty
        // nodeid. At the top level the climb ends at the tree container, whose surroundings do not
        // match, and the root is reloaded instead.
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
        JQWebTreeFun.append("			" + strWebTreeid + "_selectednodeid=getNeighbor(" + strWebTreeid + "_cnodetextobj);//在REFLASH之前，设置下一个当前的SELECTID\n");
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

        // Callback of the XML island once a reply has loaded, dispatching on the root's dotype
        // attribute. Type 1 expands the node data and then calls an optional window-level
        // <id>_getNodeContentEnd callback with the selected node id. Type 2 goes to the delete
        // handler; the remaining branch runs the insert handler.
        JQWebTreeFun.append("function " + strWebTreeid + "_datasetcomplete()\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if (" + strWebTreeid + "_xmldoc.documentElement != null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n");
        JQWebTreeFun.append("		var dotype=rootNode.attributes.getNamedItem('dotype').value;\n");
        JQWebTreeFun.append("		if(dotype=='1')\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			" + strWebTreeid + "_expandingfolder();\n");
        //----------------------在下载完文件节点后用户可以自定义事件-----------
        JQWebTreeFun.append("			if(window."+strWebTreeid+"_getNodeContentEnd!=null){\n");
        JQWebTreeFun.append("			  "+strWebTreeid+"_getNodeContentEnd("+strWebTreeid+"_selectednodeid);}\n");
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

        // Applies a DoType=1 reply, whose children are the nodes element at index 0 and the
        // ExecuteResult at index 1. It builds row HTML with the parent's indentation, picks the
        // element to fill, and writes the rows into it. It then releases the lock, hides the
        // clock, and reselects after a reload. Finally it marks the clicked image as downloaded so
        // that later clicks only toggle.
        JQWebTreeFun.append("function " + strWebTreeid + "_expandingfolder()\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	var indivhtml=''\n");
        JQWebTreeFun.append("	if (" + strWebTreeid + "_xmldoc.documentElement != null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n");
        JQWebTreeFun.append("		var intoobjimg=" + strWebTreeid + "_cnodeimgobj;\n");
        JQWebTreeFun.append("		if(intoobjimg==null)\n");
        JQWebTreeFun.append("			intoobjimg=" + strWebTreeid + ";\n");
        JQWebTreeFun.append("		if(rootNode.childNodes.length==0)\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			alert('xml文档内容不全');\n");
        JQWebTreeFun.append("			indivhtml='';\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		else\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			var succeed=rootNode.childNodes[1].attributes.getNamedItem('succeed').value;\n");
        JQWebTreeFun.append("			if(succeed==0){ \n");
        JQWebTreeFun.append("			  var errorinfo=rootNode.childNodes[1].text;\n");
        JQWebTreeFun.append("			  "+strWebTreeid+"_isdownloading=0;\n");
        JQWebTreeFun.append("	                  "+strWebTreeid+"_clockobj.style.display='none';\n");
        JQWebTreeFun.append("			  alert('展开节点时发生错误,错误信息为:' + errorinfo);\n");
        JQWebTreeFun.append("			  return false;\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("			if(typeof(intoobjimg.parentid)!='undefined')\n");
        JQWebTreeFun.append("			{\n");
        // A "more data" image carries parentid equal to nodeid. Its rows continue the parent's
        // list, so they take their connector style from parentimgno rather than from the paging
        // image's own imgno of 4.
        JQWebTreeFun.append("				if((intoobjimg.parentid==intoobjimg.nodeid))\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					" + strWebTreeid + "_cimgno=intoobjimg.parentimgno;\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("			var parentImgNo=" + strWebTreeid + "_cimgno;\n");
        JQWebTreeFun.append("			document.body.style.cursor='wait';\n");
        JQWebTreeFun.append("			window.status='正在构造枚举树,请稍候......';\n");
        // The innerHTML of the first child of the clicked row's cell is that row's own indentation
        // markup. Passing it makes each child row start with the same spacer images as its parent.
        JQWebTreeFun.append("			var theTreeStr="+strWebTreeid+"_creatWebTreeByXml(rootNode.childNodes[0],intoobjimg.parentElement.parentElement.firstChild.innerHTML,parentImgNo);\n");
        JQWebTreeFun.append("			window.status='枚举树构造完毕';\n");
        JQWebTreeFun.append("			document.body.style.cursor='auto';\n");
        JQWebTreeFun.append("			if(theTreeStr==null) {\n");
        JQWebTreeFun.append("			  indivhtml=null;\n");
        JQWebTreeFun.append("			} else {\n");
        JQWebTreeFun.append("			  indivhtml+=theTreeStr;}\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodeid=='')\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		intoobj=" + strWebTreeid + ";\n");
        JQWebTreeFun.append("	}else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var intoobj;\n");
        JQWebTreeFun.append("		if(intoobjimg.parentid==intoobjimg.nodeid)\n");
        JQWebTreeFun.append("		intoobj=intoobjimg.parentElement.parentElement\n");
        JQWebTreeFun.append("		else\n");
        JQWebTreeFun.append("		intoobj=intoobjimg.parentElement.parentElement.lastChild;\n");
        JQWebTreeFun.append("	}\n");
        // An empty page fetched through a "more data" link leaves nothing to show. The code clears
        // the paging cell and changes the previous row's image to its "last" form by adding one:
        // imgno 3 becomes 4 and 1 becomes 2, so the connector line stops at that row.
        JQWebTreeFun.append("	if ((indivhtml==null)&&(intoobjimg.parentid==intoobjimg.nodeid)&&(" + strWebTreeid + "_cnodeid!=''))\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var tempobj=intoobj.parentElement;\n");
        JQWebTreeFun.append("		tempobj.innerHTML='';\n");
        JQWebTreeFun.append("		tempobj.style.height='0';\n");
        JQWebTreeFun.append("		if(typeof(tempobj.parentElement.previousSibling.firstChild.children[1].firstChild)!='undefined')\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			var preimgobj=tempobj.parentElement.previousSibling.firstChild.children[1].firstChild;\n");
        JQWebTreeFun.append("			var tempimgno=preimgobj.imgno;\n");
        JQWebTreeFun.append("			if(tempimgno!='undefined')\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				tempimgno=parseInt(tempimgno);\n");
        JQWebTreeFun.append("				tempimgno++;\n");
        JQWebTreeFun.append("				preimgobj.imgno=tempimgno;\n");
        JQWebTreeFun.append("				preimgobj.src='"+strImgPath+"Node' + tempimgno +'.gif';\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("	}else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		if(indivhtml==null)\n");
        // An empty table is written when nothing was built, so the target's first child is still a
        // TABLE for the first-leaf search and _localselected.
        JQWebTreeFun.append("		indivhtml='<table></table>';\n");
        JQWebTreeFun.append("			intoobj.innerHTML=indivhtml;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_expandnode(intoobjimg);\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_isdownloading=0;\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.style.display='none';\n");
        // _reflash sets this flag before refetching, so the selection is restored only after a
        // reload and not after an ordinary expand.
        JQWebTreeFun.append("	if(" + strWebTreeid + "_reflashsign==1)\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_localselected();\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_reflashsign=0;\n");
        JQWebTreeFun.append("	if(typeof(intoobjimg)!='undefined')\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		intoobjimg.downloaded='1';\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");

        // HTML-escapes a value for use in text and in single-quoted attribute values of the
        // generated rows.
        JQWebTreeFun.append("function "+strWebTreeid+"_htmlencode(s)\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	return String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;').replace(/'/g,'&#39;');\n");
        JQWebTreeFun.append("}\n");
        // Recursively turns a nodes element into table rows and returns null when the element has
        // no node children. imgno encodes the connector image: 1 is a middle leaf and 2 the last
        // leaf, 3 a middle container and 4 the last container. "Last" requires both the final
        // child and the final page (pageno >= pagecount). Only containers (3 and 4) get the
        // getnodes click handler and a hand cursor.
        JQWebTreeFun.append("function "+strWebTreeid+"_creatWebTreeByXml(nodes,fillhtmlStr,parentImgNo){\n");
        JQWebTreeFun.append("	                var indivhtml=\"<table cellSpacing=0 cellPadding=0 border=0 style='font-size:10pt' height=10>\";\n");
        JQWebTreeFun.append("			var pagecount=parseInt(nodes.attributes.getNamedItem('pagecount').value);\n");
        JQWebTreeFun.append("			var pageno=parseInt(nodes.attributes.getNamedItem('pageno').value);\n");
        JQWebTreeFun.append("			var pandingimg='';\n");
        // Indentation for the next level: under a parent drawn as "last" (2 or 4), no vertical
        // line continues, so emptyicon is used; under any other parent lineicon is used. At the
        // top level (parentImgNo '') there is no spacer at all.
        JQWebTreeFun.append("			if(parentImgNo=='4' || parentImgNo=='2' )\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					pandingimg=\"<img height='18' src='"+strImgPath+"emptyicon.gif'align='middle'>\";\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("			else\n");
        JQWebTreeFun.append("				if(parentImgNo!='')\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					pandingimg=\"<img height='18' src='"+strImgPath+"lineicon.gif'align='middle'>\";\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("			var fillhtml;\n");
        JQWebTreeFun.append("			if(parentImgNo=='')\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				fillhtml=pandingimg;\n");
        JQWebTreeFun.append("			}else\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				fillhtml=fillhtmlStr+pandingimg;\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("			for (var i=0;i<nodes.childNodes.length;i++)\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				var cnode=nodes.childNodes[i];\n");
        // The tooltip uses the text of the node's first child element, the node name, matching the
        // element order written by getstrAllNodesXML.
        JQWebTreeFun.append("				indivhtml+=\"<tr><td vAlign='bottom' noWrap align='left' height=10  title='\" + "+strWebTreeid+"_htmlencode(cnode.firstChild.text) + \"'><font>\";\n");
        JQWebTreeFun.append("				indivhtml+= fillhtml;\n");
        JQWebTreeFun.append("				var imgno='';\n");
        JQWebTreeFun.append("				var cnodeiscontainer=cnode.attributes.getNamedItem('iscontainer').value;\n");
        JQWebTreeFun.append("				if (cnodeiscontainer=='1')\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					if((i==nodes.childNodes.length-1)&&(pageno>=pagecount))\n");
        JQWebTreeFun.append("					{\n");
        JQWebTreeFun.append("						imgno='4';\n");
        JQWebTreeFun.append("					}else\n");
        JQWebTreeFun.append("					{\n");
        JQWebTreeFun.append("						imgno='3';\n");
        JQWebTreeFun.append("					}\n");
        JQWebTreeFun.append("				}else\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					if((i==nodes.childNodes.length-1)&&(pageno>=pagecount))\n");
        JQWebTreeFun.append("					{\n");
        JQWebTreeFun.append("						imgno='2';\n");
        JQWebTreeFun.append("					}else\n");
        JQWebTreeFun.append("					{\n");
        JQWebTreeFun.append("						imgno='1';\n");
        JQWebTreeFun.append("					}\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("				indivhtml+='</font>';\n");
        JQWebTreeFun.append("				var tempstyle='';\n");
        JQWebTreeFun.append("				var tempclickstr='';\n");
        JQWebTreeFun.append("				if(imgno=='3' || imgno=='4')\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					tempstyle=\"style='cursor:hand'\";\n");
        JQWebTreeFun.append("					tempclickstr=\"onclick='"+strWebTreeid+"_getnodes(this)'\";\n");
        JQWebTreeFun.append("				}\n");
        // Index 3 is the children element. When the server already sent descendants, they are
        // rendered into the hidden child div now and the image is marked downloaded '1'; a first
        // click then only toggles them instead of requesting them again.
        JQWebTreeFun.append("				var childrenTreeNode=cnode.childNodes[3].firstChild;\n");
        JQWebTreeFun.append("				var childrenStr='';\n");
        JQWebTreeFun.append("				var downloadedStr='0';\n");
        JQWebTreeFun.append("				if(childrenTreeNode!=null){\n");
        JQWebTreeFun.append("				  childrenStr="+strWebTreeid+"_creatWebTreeByXml(childrenTreeNode,fillhtml,imgno);\n");
        JQWebTreeFun.append("				  if(childrenStr==null) {downloadedStr='0';childrenStr='';} else\n");
        JQWebTreeFun.append("				  downloadedStr='1';\n");
        JQWebTreeFun.append("				}\n");
        // nodeid comes from the element at index 1; parentid is the id of the node whose expansion
        // triggered this build. pageno is fixed to '1' here, while the "more data" image below
        // carries the next page number.
        JQWebTreeFun.append("				indivhtml+='<font><img iscontainer=\"' + cnodeiscontainer + '\"  ' + tempclickstr + \" height='18' parentid='\" + "+strWebTreeid+"_htmlencode("+strWebTreeid+"_cnodeid) + \"' pageno='1' imgno='\" + imgno + \"' nodeid='\" + "+strWebTreeid+"_htmlencode(cnode.childNodes[1].text) + \"' expanded='0' downloaded='\" + downloadedStr + \"' src='"+strImgPath+"Node\" + imgno + \".gif' align='top' \" + tempstyle + \" >\";\n");
        JQWebTreeFun.append("				if(imgno=='3' || imgno=='4')\n");
        JQWebTreeFun.append("				indivhtml+=\"<img height='18' src='"+strImgPath+"folder.gif'align='top'>\"\n");
        JQWebTreeFun.append("				else\n");
        JQWebTreeFun.append("				indivhtml+=\"<img height='18' src='"+strImgPath+"leaf.gif'align='top'>\";\n");
        JQWebTreeFun.append("				indivhtml+='</font>';\n");
        JQWebTreeFun.append("				var myattribnamestr='';\n");
        JQWebTreeFun.append("				var myattribstr='';\n");
        JQWebTreeFun.append("				if(cnode.childNodes.length>2)\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					if(cnode.childNodes[2].childNodes.length>0)\n");
        JQWebTreeFun.append("					{\n");
        JQWebTreeFun.append("						var myarribobj=cnode.childNodes[2];\n");
        JQWebTreeFun.append("						for(var j=0;j<myarribobj.childNodes.length;j++)\n");
        JQWebTreeFun.append("						{\n");
        // Attribute names are collected into a comma list for attribnames, and each name=value
        // pair is emitted as an attribute of the anchor. The click helpers read the values back
        // from the anchor's properties under those names.
        JQWebTreeFun.append("							myattribnamestr+=myarribobj.childNodes[j].text + ',';\n");
        JQWebTreeFun.append("							myattribstr+="+strWebTreeid+"_htmlencode(myarribobj.childNodes[j].text) + \"='\" + "+strWebTreeid+"_htmlencode(myarribobj.childNodes[j].attributes.getNamedItem('value').value) + \"' \";\n");
        JQWebTreeFun.append("						}\n");
        JQWebTreeFun.append("					}\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("				if(myattribnamestr.length>0)\n");
        JQWebTreeFun.append("				myattribnamestr=myattribnamestr.substr(0,myattribnamestr.length-1);\n");
        JQWebTreeFun.append("				indivhtml+=\"<a nodeid='\" + "+strWebTreeid+"_htmlencode(cnode.childNodes[1].text) + \"' attribnames='\" + "+strWebTreeid+"_htmlencode(myattribnamestr) + \"' \" + myattribstr + \" style='cursor:hand;color:\" + "+strWebTreeid+"_allcolor + \"' onclick='"+strWebTreeid+"_onnodetextclick(this)' ondblclick='"+strWebTreeid+"_onnodetextdblclick(this)'>\" + "+strWebTreeid+"_htmlencode(cnode.firstChild.text) + '</a>';\n");
        // The child div's id is <id>_<nodeid>_1, the name that _getNodeObjByNodeID evaluates to
        // find a node by id.
        JQWebTreeFun.append("				indivhtml+=\"<div id='"+strWebTreeid+"_\" + "+strWebTreeid+"_htmlencode(cnode.childNodes[1].text) + \"_1' style='display:none' >\"\n");
        JQWebTreeFun.append("				indivhtml+=childrenStr;  \n");
        JQWebTreeFun.append("				indivhtml+=\"</div>\";\n");
        JQWebTreeFun.append("				indivhtml+='</td></tr>';\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("			var nextpageno=parseInt(pageno)+1;\n");
        // When more pages remain, a row is appended whose image has nodeid and parentid both set
        // to the expanded node, pageno set to the next page and imgno 4. Clicking it calls
        // getnodes for that page, and its rows replace this paging div. For example, page 1 of 3
        // produces a link requesting Page=2.
        JQWebTreeFun.append("			if (pagecount>pageno)\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				indivhtml+=\"<tr><td vAlign='bottom' noWrap align='left' height=10 style=''><div id='"+strWebTreeid+"_\" + "+strWebTreeid+"_htmlencode("+strWebTreeid+"_cnodeid) + '_' + nextpageno + \"' style='display:'>\";\n");
        JQWebTreeFun.append("				indivhtml+='<font>' + fillhtml  + '</font>' + pandingimg;\n");
        JQWebTreeFun.append("				indivhtml+=\"<font><img style='cursor:hand'height='18' parentid='\" + "+strWebTreeid+"_htmlencode("+strWebTreeid+"_cnodeid) + \"' pageno='\" + nextpageno + \"'parentimgno='\" + "+strWebTreeid+"_htmlencode("+strWebTreeid+"_cimgno) + \"' imgno='4' nodeid='\" + "+strWebTreeid+"_htmlencode("+strWebTreeid+"_cnodeid) + \"' expanded='0' downloaded='0' onclick='"+strWebTreeid+"_getnodes(this)' src='"+strImgPath+"Node4.gif' align='top' ></font>\";\n");
        JQWebTreeFun.append("				indivhtml+='<a style=\"color:#5f5f5f\">更多数据......</a>';\n");
        JQWebTreeFun.append("				indivhtml+='</div></td></tr>';\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("			if(nodes.childNodes.length==0)\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				indivhtml=null;\n");
        JQWebTreeFun.append("			}else\n");
        JQWebTreeFun.append("			indivhtml+='</table>';\n");
        JQWebTreeFun.append("			return indivhtml;\n");
        JQWebTreeFun.append("			}\n");

        // Expands every collapsed ancestor of an image up to the element cdict. Six parent steps
        // (font, td, tr, tbody, table, div) lead from the image to the div that holds its row. The
        // node image beside that div is clicked if collapsed, and the walk repeats from that image
        // upward.
        JQWebTreeFun.append("function "+strWebTreeid+"_openFielderByImgObj(cdict,imagObj){\n");
        JQWebTreeFun.append("          var myparentdiv=imagObj.parentElement.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
        JQWebTreeFun.append("          if(myparentdiv!=cdict) {\n");
        JQWebTreeFun.append("            parentImgObj=myparentdiv.parentElement.children[1].firstChild;\n");
        JQWebTreeFun.append("            if(parentImgObj.expanded=='0') parentImgObj.click();\n");
        JQWebTreeFun.append("            "+strWebTreeid+"_openFielderByImgObj(cdict,parentImgObj);\n");
        JQWebTreeFun.append("          }\n");
        JQWebTreeFun.append("        }\n");

        // Reveals and scrolls to a node already in the page. Starting from the node's child div,
        // each step climbs five levels to the enclosing div, unhides it, and adds the offsets of
        // the cell, row and table of the current image. It stops at the tree container, scrolls
        // the container to the sum minus 2 pixels, and finally makes the node's text the
        // highlighted selection.
        JQWebTreeFun.append("function "+strWebTreeid+"_displayAndLocalNodeByImgObj(cImg){\n");
        JQWebTreeFun.append("        var leftScrollTo=0,topScrollTo=0;\n");
        JQWebTreeFun.append("        var thisImg=cImg;\n");
        JQWebTreeFun.append("        var parentDiv=cImg.parentElement.parentElement.lastChild;\n");
        JQWebTreeFun.append("        do{\n");
        JQWebTreeFun.append("                leftScrollTo+=parseInt(thisImg.parentElement.offsetLeft) + parseInt(thisImg.parentElement.parentElement.offsetLeft) + parseInt(thisImg.parentElement.parentElement.parentElement.parentElement.parentElement.offsetLeft)\n");
        JQWebTreeFun.append("                topScrollTo+=parseInt(thisImg.parentElement.offsetTop) + parseInt(thisImg.parentElement.parentElement.offsetTop) + parseInt(thisImg.parentElement.parentElement.parentElement.parentElement.parentElement.offsetTop) \n");
        JQWebTreeFun.append("                parentDiv=parentDiv.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
        JQWebTreeFun.append("                thisImg=parentDiv.parentElement.children[1].firstChild;\n");
        JQWebTreeFun.append("                parentDiv.style.display='';\n");
        JQWebTreeFun.append("        }while(parentDiv!="+strWebTreeid+")\n");
        JQWebTreeFun.append("        "+strWebTreeid+".scrollLeft=leftScrollTo-2;\n");
        JQWebTreeFun.append("        "+strWebTreeid+".scrollTop=topScrollTo-2;\n");
        JQWebTreeFun.append("        var cobj=cImg.parentElement.parentElement.children[2];\n");
        JQWebTreeFun.append("        if("+strWebTreeid+"_cnodetextobj!=null)\n");
        JQWebTreeFun.append("        {\n");
        JQWebTreeFun.append("                "+strWebTreeid+"_cnodetextobj.style.color="+strWebTreeid+"_allcolor;\n");
        JQWebTreeFun.append("        }\n");
        JQWebTreeFun.append("        "+strWebTreeid+"_cnodetextobj=cobj;\n");
        JQWebTreeFun.append("        cobj.style.color="+strWebTreeid+"_ccolor;\n");
        JQWebTreeFun.append("}  \n");

        // Runs on each ready-state change of the XML island. When the parser reports an error, it
        // alerts the reason, line and source text, hides the clock and releases the lock, so the
        // tree does not stay locked after a bad reply.
        JQWebTreeFun.append("function " + strWebTreeid + "_iferror()\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_xmldoc.parseError.errorCode != 0)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var errorinfor='';\n");
        JQWebTreeFun.append("		errorinfor+='XML文档的结构错误：';\n");
        JQWebTreeFun.append("		errorinfor+=" + strWebTreeid + "_xmldoc.parseError.reason;\n");
        JQWebTreeFun.append("		errorinfor+=' 第' + " + strWebTreeid + "_xmldoc.parseError.line + '行处 ';\n");
        JQWebTreeFun.append("		errorinfor+=" + strWebTreeid + "_xmldoc.parseError.srcText;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='none';\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;\n");
        JQWebTreeFun.append("		alert(errorinfor);\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");
  
        // Finds a node by id through its child div, which is exposed as a global named
        // <id>_<nodeid>_1. When several elements share that id, a collection is returned and its
        // first element is used. The result is the same node array as in the click callbacks; an
        // empty id or an unknown node gives null.
        JQWebTreeFun.append("function " + strWebTreeid + "_getNodeObjByNodeID(strNodeID)\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("		if(strNodeID=='')\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			alert('参数不能为空');\n");
        JQWebTreeFun.append("			return null;\n");
        JQWebTreeFun.append("		}else\n");
        JQWebTreeFun.append("		{\n");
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

        // Asks the server to delete the selected node. The existing comment gives the meaning of
        // DelAllChild, which is sent as the id-prefixed DelAllChild parameter and read by
        // CreatTree as true only for "1". The lock and clock are set first and released again when
        // nothing is selected. The reply is handled by _delreturn.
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
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.src='"+strImgPath+"clock_new.gif';\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var mynodeid=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;	\n");
        JQWebTreeFun.append("		var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign="+strWebTreeid+"&"+jsQueryString+"&" + strWebTreeid + "_JQWebTreeViewDoType=2&" + strWebTreeid + "_NodeId=' + mynodeid + '&" + strWebTreeid + "_DelAllChild=' + DelAllChild ;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_xmldoc.load(xmlhref);\n");
        JQWebTreeFun.append("		//alert(xmlhref);	\n");
        JQWebTreeFun.append("	}else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=0;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='none';\n");
        JQWebTreeFun.append("		alert('请选择节点，然后才能删除！');\n");
        JQWebTreeFun.append("	}	\n");
        JQWebTreeFun.append("}\n");

        // Reloads the subtree of <id>_cnodeimgobj, or the root when it is null or the container.
        // It sets the reflash flag so _expandingfolder reselects <id>_selectednodeid afterwards.
        // For a node image, downloaded and expanded are reset to '0' and the image is clicked, so
        // getnodes fetches again and the expand step shows the result. The lock is released before
        // the click, because getnodes refuses to run while it is set.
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

        // Restores the selection after a reload by scanning the rows of the refreshed table for
        // the image whose nodeid equals <id>_selectednodeid. With no stored id, the reloaded
        // parent's own text is chosen. The chosen text is clicked, so the page's click hook runs
        // as for a user click.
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
        JQWebTreeFun.append("			for(var i=0;i<myTbody.rows.length;i++)\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				var myImgObj=myTbody.rows[i].firstChild.children[1].firstChild;\n");
        JQWebTreeFun.append("				if(" + strWebTreeid + "_selectednodeid==myImgObj.nodeid)\n");
        JQWebTreeFun.append("				{\n");
        JQWebTreeFun.append("					" + strWebTreeid + "_cnodetextobj=myImgObj.parentElement.parentElement.children[2];\n");
        JQWebTreeFun.append("					hasnodesign=1;\n");
        // Setting the index to the row count ends the loop at the first match.
        JQWebTreeFun.append("					i=myTbody.rows.length;\n");
        JQWebTreeFun.append("					" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_ccolor;\n");
        JQWebTreeFun.append("				}\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("		}else\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			if((" + strWebTreeid + "_cnodeimgobj!=" + strWebTreeid + ")&&(" + strWebTreeid + "_cnodeimgobj!=null))\n");
        JQWebTreeFun.append("			" + strWebTreeid + "_cnodetextobj=" + strWebTreeid + "_cnodeimgobj.parentElement.parentElement.children[2];\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_cnodetextobj.click();\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");

        // Inserts a node through the server. Under a selected container the new node goes directly
        // inside it. Under a selected leaf it goes into the leaf's parent container. A leaf at the
        // top level delegates to _addOneRootNode. Name and attributes are URI-encoded, and the
        // attributes use the format shown in the existing comment, split on the server into a
        // Hashtable. The reply is handled by _insertOneNodeReturn.
        JQWebTreeFun.append("function " + strWebTreeid + "_insertOneNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_cnodetextobj!=null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		if(nodename=='')\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			alert('节点名称不能空！');\n");
        JQWebTreeFun.append("			return;\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		if(iscontainer!=1 && iscontainer!=0)\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			alert('第二个参数表示是否是容器节点，只能是1或者0！');\n");
        JQWebTreeFun.append("			return;\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		if(" + strWebTreeid + "_isdownloading==1)\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			alert('节点数据正在下载！');\n");
        JQWebTreeFun.append("			return;\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		var ciscontainer=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.iscontainer;\n");
        JQWebTreeFun.append("		var parentnodeid='';\n");
        JQWebTreeFun.append("		var isTreeroot=0;\n");
        JQWebTreeFun.append("		if(ciscontainer!='1')\n");
        JQWebTreeFun.append("		{\n");
        // Five parent steps from the anchor reach the div holding its row. An IMG with a non-empty
        // nodeid next to that div means the leaf has a parent node, whose id becomes the insert
        // target.
        JQWebTreeFun.append("			  var myparentdiv=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
        JQWebTreeFun.append("			  if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n");
        JQWebTreeFun.append("			  {\n"); 
        JQWebTreeFun.append("			          if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n");
        JQWebTreeFun.append("			          {\n");
        JQWebTreeFun.append("			                  isTreeroot=1;\n");
        JQWebTreeFun.append("			                  parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n");
        JQWebTreeFun.append("			                  parentnodeid=parentImgobj.nodeid;\n");
        JQWebTreeFun.append("			          }\n");
        JQWebTreeFun.append("			  }\n");
        JQWebTreeFun.append("			  if(isTreeroot==0){\n");
        JQWebTreeFun.append("			    "+strWebTreeid+"_addOneRootNode(nodename,iscontainer,attributes);\n");
        JQWebTreeFun.append("			    return;\n");
        JQWebTreeFun.append("			  }\n");
        JQWebTreeFun.append("		}else{\n");
        JQWebTreeFun.append("		  parentnodeid=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n");
        JQWebTreeFun.append("	        }\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_isdownloading=1;\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.style.display='';\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_clockobj.src='"+strImgPath+"clock_new.gif';\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_setclocksite();\n");
        JQWebTreeFun.append("		var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign="+strWebTreeid+"&"+jsQueryString+"&" + strWebTreeid + "_JQWebTreeViewDoType=3&" + strWebTreeid + "_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeid + "_NodeId=' + parentnodeid + '&" + strWebTreeid + "_isContainer=' + iscontainer + '&" + strWebTreeid + "_attributes='+ encodeURIComponent(attributes) ;\n");
        JQWebTreeFun.append("		//alert(xmlhref);\n");
        JQWebTreeFun.append("		" + strWebTreeid + "_xmldoc.load(xmlhref);\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		alert('请选择节点，然后插入');\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");

        // Handles a DoType=3 reply whose ExecuteResult text is the new node id. On success it
        // chooses which subtree to reload: the root when the server reports isrootnode '1', else
        // the selected container, else the parent container of the selected leaf. It then stores
        // the new id so the reload selects the new node.
        JQWebTreeFun.append("function " + strWebTreeid + "_insertOneNodeReturn()\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if (" + strWebTreeid + "_xmldoc.documentElement != null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n");
        JQWebTreeFun.append("		var succeed=rootNode.childNodes[0].attributes.getNamedItem('succeed').value;\n");
        JQWebTreeFun.append("		var newnodeid=rootNode.childNodes[0].text;\n");
        JQWebTreeFun.append("		if(succeed=='1')//插入成功\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			var isrootnode=rootNode.childNodes[0].attributes.getNamedItem('isrootnode').value;\n");
        JQWebTreeFun.append("			if(isrootnode=='1')\n");
        JQWebTreeFun.append("				" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + "\n");
        JQWebTreeFun.append("         else{\n");
        JQWebTreeFun.append("			" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild;\n");
        JQWebTreeFun.append("			if(" + strWebTreeid + "_cnodeimgobj.iscontainer!='1'){\n");
        // Starts from the node image, so six parent steps are needed here to reach the row's div,
        // one more than when starting from the anchor.
        JQWebTreeFun.append("			  var myparentdiv=" + strWebTreeid + "_cnodeimgobj.parentElement.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
        JQWebTreeFun.append("			  if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n");
        JQWebTreeFun.append("			  {\n"); 
        JQWebTreeFun.append("			          if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n");
        JQWebTreeFun.append("			          {\n");
        JQWebTreeFun.append("			                  //isTreeroot=1;\n");
        JQWebTreeFun.append("			                  parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n");
        JQWebTreeFun.append("			                  "+strWebTreeid+"_cnodeimgobj=parentImgobj;\n");
        JQWebTreeFun.append("			          }\n");
        JQWebTreeFun.append("			  }\n");
        JQWebTreeFun.append("			}}\n");
        JQWebTreeFun.append("			" + strWebTreeid + "_selectednodeid=newnodeid;\n");
        JQWebTreeFun.append("			" + strWebTreeid + "_reflash();\n");
        JQWebTreeFun.append("		}else\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			var errorinfo=rootNode.childNodes[0].text;\n");
        JQWebTreeFun.append("			" + strWebTreeid + "_clockobj.style.display='none';\n");
        JQWebTreeFun.append("			" + strWebTreeid + "_isdownloading=0;\n");
        JQWebTreeFun.append("			alert(errorinfo);\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("	}else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		alert('文档内容为空！');\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");

        // Reloads the parent subtree of the selected node, or the root at the top level, and keeps
        // that node selected. This shows changes made to the node elsewhere without a request of
        // its own for the update.
        JQWebTreeFun.append("function "+strWebTreeid+"_updateSelectedNodeReturn()//完成\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if ("+strWebTreeid+"_cnodetextobj != null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var isTreeroot=0;\n");
        JQWebTreeFun.append("		var parentImgobj;\n");
        JQWebTreeFun.append("		var myparentdiv="+strWebTreeid+"_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n");
        JQWebTreeFun.append("		if((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n");
        JQWebTreeFun.append("		{\n"); 
        JQWebTreeFun.append("			if((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				isTreeroot=1;\n");
        JQWebTreeFun.append("				parentImgobj=myparentdiv.parentElement.children[1].firstChild;\n");
        JQWebTreeFun.append("				"+strWebTreeid+"_cnodeimgobj=parentImgobj;\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		if(isTreeroot==0)\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			"+strWebTreeid+"_cnodeimgobj="+strWebTreeid+";\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		"+strWebTreeid+"_selectednodeid="+strWebTreeid+"_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n");
        JQWebTreeFun.append("		"+strWebTreeid+"_reflash();\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		alert('请先选择节点然后更新！');\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");

        // Returns the node array for the current selection, built like the one passed to the click
        // callbacks, or null when nothing is selected.
        JQWebTreeFun.append("function "+strWebTreeid+"_getSeletedNode()//得到当前被选中对象\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if ("+strWebTreeid+"_cnodetextobj != null)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		var NodeObj=[];\n");
        JQWebTreeFun.append("		var cImgObj="+strWebTreeid+"_cnodetextobj.parentElement.children[1].firstChild;\n");
        JQWebTreeFun.append("		var cTextObj="+strWebTreeid+"_cnodetextobj;\n");
        JQWebTreeFun.append("		var cattribnames=cTextObj.attribnames;\n");
        JQWebTreeFun.append("		var carrnames=[];\n");
        JQWebTreeFun.append("		var strNodeID=cImgObj.nodeid;\n");
        JQWebTreeFun.append("		NodeObj[0]=strNodeID;\n");
        JQWebTreeFun.append("		NodeObj[1]=cTextObj.innerText;\n");
        JQWebTreeFun.append("		NodeObj[2]=cImgObj.iscontainer;\n");
        JQWebTreeFun.append("		NodeObj[3]=cImgObj.parentid;\n");
        JQWebTreeFun.append("	        NodeObj[4]=cTextObj;\n");
        JQWebTreeFun.append("	        NodeObj[5]=cImgObj;\n");
        JQWebTreeFun.append("		if(cattribnames.length>0)\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			carrnames=cattribnames.split(',');\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		for(var i=0;i<carrnames.length;i++)\n");
        JQWebTreeFun.append("		{\n");
        JQWebTreeFun.append("			if(carrnames[i].length>0)\n");
        JQWebTreeFun.append("			{\n");
        JQWebTreeFun.append("				NodeObj[carrnames[i]]=cTextObj[carrnames[i]];\n");
        JQWebTreeFun.append("			}\n");
        JQWebTreeFun.append("		}\n");
        JQWebTreeFun.append("		return NodeObj;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	else\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		return null;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("}\n");

        // Swaps the selected row with the row above (moveToUp truthy) or below, in the page only.
        // Nothing is sent to the server, and at either end of the list nothing happens.
        JQWebTreeFun.append("function "+strWebTreeid+"_moveOnceInPage(moveToUp)//当前对象上移\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if ("+strWebTreeid+"_cnodetextobj != null){\n");
        JQWebTreeFun.append("	  var crow="+strWebTreeid+"_cnodetextobj.parentElement.parentElement;\n");
        JQWebTreeFun.append("	  var changeRow=null;\n");
        JQWebTreeFun.append("	  if(moveToUp){\n");
        JQWebTreeFun.append("	    changeRow=crow.previousSibling;\n");
        JQWebTreeFun.append("	  }else{\n");
        JQWebTreeFun.append("	    changeRow=crow.nextSibling;\n");
        JQWebTreeFun.append("	  }\n");
        JQWebTreeFun.append("	  if(changeRow!=null){\n");
        JQWebTreeFun.append("	    var cNodeRow=crow.swapNode(changeRow);\n");
        JQWebTreeFun.append("	  }\n");        
        JQWebTreeFun.append("	}\n");        
        JQWebTreeFun.append("}\n");

        // Removes the selected row from the page only and returns the text anchor of the row that
        // took its place, preferring the next row over the previous one. It returns null when no
        // row remains. The row's parent chain (tbody, table) provides the table on which deleteRow
        // is called.
        JQWebTreeFun.append("function "+strWebTreeid+"_deleteSelectedNodeInPage()//删除当前对象\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if ("+strWebTreeid+"_cnodetextobj != null){\n");
        JQWebTreeFun.append("	  var crow="+strWebTreeid+"_cnodetextobj.parentElement.parentElement;\n");
        JQWebTreeFun.append("	  var changeRow=crow.nextSibling;\n");
        JQWebTreeFun.append("	  if(changeRow==null){\n");
        JQWebTreeFun.append("	    changeRow=crow.previousSibling;\n");
        JQWebTreeFun.append("	  }\n");
        JQWebTreeFun.append("	  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n");
        JQWebTreeFun.append("	  if(changeRow!=null){\n");
        JQWebTreeFun.append("	    return changeRow.cells[0].children[2];\n");
        JQWebTreeFun.append("	  }\n");
        JQWebTreeFun.append("	  return null;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	return null;\n");
        JQWebTreeFun.append("}\n");

        // Swaps the rows of two nodes found by id, in the page only. It returns silently if either
        // id is unknown, and any DOM error during the swap is ignored.
        JQWebTreeFun.append("function "+strWebTreeid+"_swapNodeInPage(nodeId1,nodeId2){//交换两个节点\n");
        JQWebTreeFun.append("	var nodeObj1="+strWebTreeid+"_getNodeObjByNodeID(nodeId1);\n");
        JQWebTreeFun.append("	var nodeObj2="+strWebTreeid+"_getNodeObjByNodeID(nodeId2);\n");
        JQWebTreeFun.append("	if(nodeObj1==null || nodeObj2==null) return;\n");
        JQWebTreeFun.append("	try{\n");
        JQWebTreeFun.append("	  nodeObj1[4].parentElement.parentElement.swapNode(nodeObj2[4].parentElement.parentElement);\n");
        JQWebTreeFun.append("	}catch(e){}\n");
        JQWebTreeFun.append("}\n");

        // Same page-only removal as the selected-row version, but for a node found by id. It
        // returns the neighbour's text anchor or null.
        JQWebTreeFun.append("function "+strWebTreeid+"_deleteNodeInPage(nodeId){//删除一个节点\n");
        JQWebTreeFun.append("	var nodeObj="+strWebTreeid+"_getNodeObjByNodeID(nodeId);\n");
        JQWebTreeFun.append("	if (nodeObj != null){\n");
        JQWebTreeFun.append("	  var crow=nodeObj[4].parentElement.parentElement;\n");
        JQWebTreeFun.append("	  var changeRow=crow.nextSibling;\n");
        JQWebTreeFun.append("	  if(changeRow==null){\n");
        JQWebTreeFun.append("	    changeRow=crow.previousSibling;\n");
        JQWebTreeFun.append("	  }\n");
        JQWebTreeFun.append("	  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n");
        JQWebTreeFun.append("	  if(changeRow!=null){\n");
        JQWebTreeFun.append("	    return changeRow.cells[0].children[2];\n");
        JQWebTreeFun.append("	  }\n");
        JQWebTreeFun.append("	  return null;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	return null;\n");
        JQWebTreeFun.append("}\n");

        // Inserts at the top level, so no selection is required and the parent id is sent empty.
        // CreatTree answers isrootnode="1" for an empty NodeId, and _insertOneNodeReturn then
        // reloads from the root.
        JQWebTreeFun.append("function " + strWebTreeid + "_addOneRootNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n");
        JQWebTreeFun.append("{\n");
        JQWebTreeFun.append("	if(nodename=='')\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		alert('节点名称不能空！');\n");
        JQWebTreeFun.append("		return;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	if(iscontainer!=1 && iscontainer!=0)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		alert('第二个参数表示是否是容器节点，只能是1或者0！');\n");
        JQWebTreeFun.append("		return;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	if(" + strWebTreeid + "_isdownloading==1)\n");
        JQWebTreeFun.append("	{\n");
        JQWebTreeFun.append("		alert('节点数据正在下载！');\n");
        JQWebTreeFun.append("		return;\n");
        JQWebTreeFun.append("	}\n");
        JQWebTreeFun.append("	var parentnodeid='';\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_isdownloading=1;\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.style.display='';\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_clockobj.src='"+strImgPath+"clock_new.gif';\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_setclocksite();\n");
        JQWebTreeFun.append("	var xmlhref='" + jsPageID + "?_JQWebTreeViewClassIDForSelfSign="+strWebTreeid+"&"+jsQueryString+"&" + strWebTreeid + "_JQWebTreeViewDoType=3&" + strWebTreeid + "_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeid + "_NodeId=' + parentnodeid + '&" + strWebTreeid + "_isContainer=' + iscontainer + '&" + strWebTreeid + "_attributes='+ encodeURIComponent(attributes) ;\n");
        JQWebTreeFun.append("	" + strWebTreeid + "_xmldoc.load(xmlhref);\n");
        JQWebTreeFun.append("}\n");
        JQWebTreeFun.append("//-->\n");
	JQWebTreeFun.append("</script>\n");
	// A write failure is recorded in strErrorInfor instead of propagating from the constructor.
	try{
	  out.print(JQWebTreeFun.toString());
	}catch(Exception e){
	  strErrorInfor="初始化错误:"+e;
	}

    }
  }

  /**
   * Produces this tree's part of the response, and returns true on success or when the request is
   * addressed to another tree. Without a DoType parameter it writes the onload initializer and the
   * XML island. With DoType 1, 2 or 3 it writes an XML reply for fetch, delete or insert and
   * closes the writer. An unrecognised DoType writes nothing. Any exception is caught, recorded in
   * strErrorInfor and turned into false.
   */
  public boolean CreatTree()
	{
	  if((_JQWebTreeViewClassIDForSelfSign!=null)&&(!_JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid))) return true;
		strErrorInfor="";
		try{
			String strTreeDoType=request.getParameter(strWebTreeid+"_JQWebTreeViewDoType");
			String strNodeId=request.getParameter(strWebTreeid+"_NodeId");
			String strPageNo=request.getParameter(strWebTreeid+"_Page");
			// A missing or empty Page defaults to 1. A non-numeric value makes parseInt throw,
			// which ends in the catch below and returns false.
			if(strPageNo==null) strPageNo="1";
			if(strPageNo.length()==0) strPageNo="1";
			int intPage=Integer.parseInt(strPageNo);
			if(strTreeDoType==null)
		  {
	  		String JQWebTreeINI = "";
	  		JQWebTreeINI+="<SCRIPT LANGUAGE=javascript>\n";
        JQWebTreeINI+="<!--\n";
        // Client onload routine. It creates an absolutely positioned loading clock beside the
        // container and initialises the tree's window globals that every other function reads.
        // Only then does it call getnodes on the container to load the root level. The state has
        // to exist before that call, because getnodes tests <id>_isdownloading and records the
        // current node.
        JQWebTreeINI+="function "+strWebTreeid+"_onload(){\n";
        JQWebTreeINI+="  if(typeof("+strWebTreeid+")=='undefined')\n";
        JQWebTreeINI+="  {";
        JQWebTreeINI+="	alert('用户定义容器对象"+strWebTreeid+"无效！');\n";
        JQWebTreeINI+="  }else{\n";
        JQWebTreeINI+="	window."+strWebTreeid+"_clockobj=document.createElement('IMG');\n";
	JQWebTreeINI+="	"+strWebTreeid+"_clockobj.src='"+strImgPath+"clock_new.gif';\n";
	JQWebTreeINI+="	"+strWebTreeid+".parentElement.appendChild("+strWebTreeid+"_clockobj);\n";
	JQWebTreeINI+="	"+strWebTreeid+"_clockobj.style.display='none';\n";
	JQWebTreeINI+="	"+strWebTreeid+"_clockobj.style.position='absolute';\n";
	JQWebTreeINI+="	"+strWebTreeid+"_clockobj.style.zIndex=99;\n";
	
  	JQWebTreeINI+="	window."+strWebTreeid+"_cnodeid='';\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_cdotype='';\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_cimgno='';\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_cnodeimgobj;\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_isdownloading=0;\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_allcolor='"+strNodeTextColor+"';\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_ccolor='"+strNodeTextSelectedColor+"';\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_cnodetextobj=null;\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_reflashsign=0;\n";
  	JQWebTreeINI+="	window."+strWebTreeid+"_selectednodeid='';\n";
  	JQWebTreeINI+="	"+strWebTreeid+"_getnodes("+strWebTreeid+");\n";

  	JQWebTreeINI+="	window."+strWebTreeid+"_firstleafsearchtimes=0;\n";
        JQWebTreeINI+="	window."+strWebTreeid+"_firstleafsearchcdiv=null;\n";
        // The first-leaf search counter starts at 2; see maxsearchdeeps for how this limits the
        // depth.
        JQWebTreeINI+="	window."+strWebTreeid+"_firstleafsearchdeeps=2;\n";
        JQWebTreeINI+="	window."+strWebTreeid+"_firstleafsearchmaxdeeps="+maxsearchdeeps+";\n";
        // The first-leaf search is started right after the root request. It polls until the rows
        // appear, so it does not matter that they have not loaded yet.
        if(autosearchfirstleaf){
          JQWebTreeINI+="	"+strWebTreeid+"_firstleafclick("+strWebTreeid+");\n";
        }
        JQWebTreeINI+="  }\n";
        JQWebTreeINI+="}\n";
        JQWebTreeINI+="window.attachEvent('onload',"+strWebTreeid+"_onload);\n";
        JQWebTreeINI+="//-->\n";
        JQWebTreeINI+="</SCRIPT>\n";    
	// Hidden XML island that the client functions load replies into. Its completion event routes
	// every reply through _datasetcomplete, and its ready-state event reports parse errors through
	// _iferror.
	JQWebTreeINI+="<XML id='"+strWebTreeid+"_xmldoc' ondatasetcomplete='"+strWebTreeid+"_datasetcomplete()' onreadystatechange='"+strWebTreeid+"_iferror()' style='display:none'></xml>\n";
	out.write(JQWebTreeINI);
		}else
		{
		  // Fetch request. A null result from getNodes is answered with an empty nodes element
		  // with pagecount 0. The client expects the nodes element first and the ExecuteResult
		  // second, so this writing order must be kept.
		  if(strTreeDoType.equals("1"))//取当前Node节点的子节点方法 接口
		  {
		    strErrorInfor="";
		    String outxmlstr="";
		    ChildrenList objNodes=getNodes(strNodeId,intPage);
		    
		    if(objNodes!=null) //正常出XML
		    {
		      outxmlstr=this.getstrAllNodesXML(objNodes);
		    }else
		    {
			outxmlstr+="<nodes pagecount=\"0\" pageno=\"0\">";
			
		      outxmlstr+="</nodes>";
		    }
		    // Clearing the JSP buffer discards page output rendered before this call, so the reply
		    // contains only XML. If that buffer was already flushed, clear throws and the catch
		    // below records the error.
		    out0.clear();
		    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
		    out.write("<JQwebTreeView dotype=\"1\">");
		    out.write(outxmlstr);
    		if(strErrorInfor.equals("")) {
    		  out.write("<ExecuteResult succeed=\"1\">下载成功</ExecuteResult>");
    		}else{
    		  out.write("<ExecuteResult succeed=\"0\">"+strErrorInfor+"</ExecuteResult>");
    		}
		    out.write("</JQwebTreeView>");
		    ifReturn=true;
		    // Closing the writer ends the response with this XML; ifReturn was set just before to
		    // flag the request as answered.
		    out.close();
			}
			
		  // Delete request. The flag is true only when the DelAllChild parameter is exactly "1"; a
		  // missing or other value deletes only the node, per the delNode contract.
		  if(strTreeDoType.equals("2"))//删除节点方法
		  {
	      out0.clear();
	      out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
	      out.write("<JQwebTreeView dotype=\"2\">");
		    strErrorInfor="";
		    String DelAllChild=request.getParameter(strWebTreeid+"_DelAllChild");
		    boolean isDelAllChild=false;
		    if(DelAllChild!=null)
		    {
          if(DelAllChild.equals("1"))
          {
            isDelAllChild=true;
          }else{
            isDelAllChild=false;
          }
		    }
		    if(delNode(strNodeId,isDelAllChild))
		    {
		      out.write("<ExecuteResult succeed=\"1\">删除成功</ExecuteResult>");
		    }else
		    {
          out.write("<ExecuteResult succeed=\"0\">"+strErrorInfor+"</ExecuteResult>");
		    }
	      out.write("</JQwebTreeView>");
  	    ifReturn=true;
	  	  out.close();
			}
			
			// Insert request. The optional attributes string is parsed into a Hashtable,
			// insertNode is called, and the new node's id is returned in ExecuteResult.
			if(strTreeDoType.equals("3"))//插入节点方法
			{
		              	
        String strAttributes=request.getParameter(strWebTreeid+"_attributes");
        String strContainer=request.getParameter(strWebTreeid+"_isContainer");
        String strNewNodeName=request.getParameter(strWebTreeid+"_Name");
        out0.clear();
        out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
        out.write("<JQwebTreeView dotype=\"3\">");
       
	      //-----------------------解析Attributes字符串，调用insertNode===============
        boolean isContainer=strContainer.equals("1");//1表示容器节点，非1表示叶子节点
	      String attributeSeparator=";_;";
        String valueSeparator=",_,";
        Vector arrAttributes=null;
        Hashtable listAttributes=null;
        if(strAttributes!=null)
        {
	        // Two-level split: ";_;" separates attributes and ",_," separates a name from its
	        // value. For example, "aaa,_,1;_;bbb,_,2" becomes {aaa=1, bbb=2}.
	        arrAttributes=stringSplit(strAttributes,attributeSeparator);
        	listAttributes=new Hashtable();
        	if(arrAttributes!=null)
        	{
        	  for(int i=0;i<arrAttributes.size();i++)
        	  {
        		  // Pieces from the first split are never empty, so this inner split never returns
        		  // null.
        		  Vector arroneAttributes=stringSplit(arrAttributes.elementAt(i).toString(),valueSeparator);
        		  if(arroneAttributes.size()!=0)
        		  {
        			  Object cValue="";
        			  // A value is taken only when the piece splits into exactly two parts. Both
        			  // "color" and "a,_,b,_,c" store an empty value under their first part.
        			  if(arroneAttributes.size()==2)
        			  {cValue=arroneAttributes.elementAt(1);}
        			  listAttributes.put(arroneAttributes.elementAt(0),cValue);
        		  }
        	  }
        	}
        }
		    strErrorInfor="";
		    // Insert fails when insertNode returns null or leaves a message in strErrorInfor;
		    // either way succeed="0" carries that message.
		    String strInsertReturn=insertNode(strNodeId,strNewNodeName,isContainer,listAttributes);
		    if((strInsertReturn==null)||(!strErrorInfor.equals("")))
		    {
		      out.write("<ExecuteResult succeed=\"0\">"+strErrorInfor+"</ExecuteResult>");
		    }else
		    {
		      String addroot="0";
          // An empty parent id means a top-level insert, reported as isrootnode="1" so the client
          // reloads from the root.
          if(strNodeId.equals("")) addroot="1";
          out.write("<ExecuteResult succeed=\"1\" isrootnode=\""+addroot+"\">"+strInsertReturn+"</ExecuteResult>");
		    }
	      out.write("</JQwebTreeView>");
  	    ifReturn=true;
	  	  out.close();
			}
			
		  }
		}catch(Exception e)
		{
			strErrorInfor="生成错误:"+e;
			e.printStackTrace();
		}
		// The result reflects only strErrorInfor, so a subclass that sets it during an XML reply
		// also makes this method return false.
		if(strErrorInfor.equals("")) return true;
		return false;
	}

 /*
	得到根节点的所有子节点
	@param strParentNodeID 父节点ID，取根节点时为空
	@param intPageNo 子节点的页数
	return 子结点列表TreeNode对象数组
	*/
	public abstract ChildrenList getNodes(String strParentNodeID,int intPageNo);

	/*
	删除strNodeID下的节点
	@param strNodeID 需要删除的节点ID
	@param isDelAllChild 该值为true时表示删除所有的子节点。该值为false时就只删除该节点，删除后该节点的子节点自动并入上一级节点
	return 返回是否删除成功，删除成功返回true，失败返回false同时在strErrorInfor中写入错误信息
	*/
	public abstract boolean delNode(String strNodeID,boolean isDelAllChild);

	/*
	在tree中插入新的节点，插在strNodeID下
	@param strNodeID 需要插入的新节点插在strNodeID下，为空时表示在root下插新节点
	@param strNewNodeName 新节点的名称
	@param isContainer 新节点是否是容器对象
	@param listAttributes:新节点的属性表，是Hashtable对象
	return 返回新插入节点的 nodeid，插入失败返回null并在strErrorInfor中写入错误信息
	*/
	public abstract String  insertNode(String strNodeID,String strNewNodeName,boolean isContainer, Hashtable listAttributes);

	/**
	 * Serialises a child list, with each node's own child list nested inside, into the nodes XML
	 * read by _creatWebTreeByXml. The client reads node children by index: nodename is 0, nodeid
	 * 1, nodeattributes 2 and children 3, so this element order must not change. A null child list
	 * yields an empty string, which leaves an empty children element and keeps that node marked as
	 * not downloaded on the client.
	 */
	protected String getstrAllNodesXML(ChildrenList myChildrenList){
	  if(myChildrenList==null) return "";
	  // pagecount and pageno decide on the client whether the last row is drawn as "last" and
	  // whether a "more data" link is appended. For example, pageno 1 with pagecount 3 adds a link
	  // for page 2.
	  StringBuffer returnStr=new StringBuffer("<nodes pagecount=\""+myChildrenList.pageCount+"\" pageno=\""+myChildrenList.pageNo+"\">");
	  TreeNode cTreeNode;
	  for(int i=0;i<myChildrenList.childrenArr.size();i++){
	    cTreeNode=(TreeNode)myChildrenList.childrenArr.get(i);
      // The client compares iscontainer with '1', so container nodes are written as 1 and all
      // others as 0.
      int isContainer=1;
      if(!cTreeNode.isContainer) isContainer=0;
      returnStr.append("<node iscontainer=\""+isContainer+"\">");
      returnStr.append("<nodename>"+WebTreeServer.xmlEscape(cTreeNode.strNodeName)+"</nodename>");
      returnStr.append("<nodeid>"+WebTreeServer.xmlEscape(cTreeNode.strNodeID)+"</nodeid>");
      returnStr.append("<nodeattributes>");
      if(cTreeNode.Attributes.size()>0) {
        String ckey;
        Enumeration enumeration = cTreeNode.Attributes.keys();
        while (enumeration.hasMoreElements()) {
          ckey=enumeration.nextElement().toString();
          // The value goes into a single-quoted XML attribute and the name into the element text.
          // Iteration follows the Hashtable's key enumeration, so attribute order is not fixed.
          returnStr.append("<nodeattribute value='"+WebTreeServer.xmlEscape(cTreeNode.Attributes.get(ckey))+"'>"+WebTreeServer.xmlEscape(ckey)+"</nodeattribute>");
        }
      }
      returnStr.append("</nodeattributes>");
      returnStr.append("<children>");
      // Recursion embeds the whole supplied subtree, and the client renders it straight away into
      // hidden child divs.
      returnStr.append(getstrAllNodesXML(cTreeNode.nodeChildrenList));
      returnStr.append("</children>");
      returnStr.append("</node>");
    }
    returnStr.append("</nodes>");
    return returnStr.toString();
  }


}
