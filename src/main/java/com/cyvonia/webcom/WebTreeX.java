/*
 * Generates the browser-side script for one tree container and serves the XML replies that this
 * script later requests from the same page. The constructor sets the image path, the colours and
 * the writers. On a plain page request it also writes every helper function, each prefixed with
 * the tree id. CreatTree then either writes the startup script and a hidden XML element, or, when
 * the request carries the tree's do-type parameter, calls the subclass's getNodes, delNode or
 * insertNode and writes one XML reply. Subclasses report a failure by setting strErrorInfor, which
 * CreatTree reads after each call.
 */
package com.cyvonia.webcom;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

/*
 * Builds the tree's client-side script and answers the node request types
 * (load, delete, insert) by writing XML to the response.
 */
public abstract class WebTreeX {

    /**
     * When true, CreatTree adds a call to _firstleafclick to the onload handler, so the script
     * opens containers until it finds a leaf and clicks it. Set it before calling CreatTree,
     * because it is only read while the startup script is built.
     */
    public boolean autosearchfirstleaf=false;
    /**
     * Written into the script as _firstleafsearchmaxdeeps. The script's depth counter starts at 2
     * and rises by one each time _firstleafclick opens a container. It recurses only while the
     * counter is at most this value, so with 10 the counter runs 3 to 11 and at most nine
     * containers are opened.
     */
    public int maxsearchdeeps=10;
    public String strSelectedNodeID="";
    public String strSelectedNodeName="";
    public Hashtable SelectedNodeAttributes=new Hashtable();
    public boolean strSelectedNodeIscontainer;
    /**
     * Always ends with a slash once the constructor has run, because every image URL in the script
     * is built as this prefix plus a file name.
     */
    public String strImgPath;
    /**
     * Colour for unselected node text. It becomes the script global _allcolor, and the "more data"
     * link uses it directly.
     */
    public String strNodeTextColor;
    /**
     * Colour for the selected node's text. It becomes the script global _ccolor.
     */
    public String strNodeTextSelectedColor;
    /**
     * The JSP page writer. CreatTree clears it before each XML reply so that buffered page markup
     * does not precede the XML declaration.
     */
    protected JspWriter out0;
    /**
     * The response writer that all script and XML is written to. It stays null if getWriter failed
     * in the constructor.
     */
    protected PrintWriter out;
    protected HttpServletRequest request;
    protected HttpServletResponse response;
    /**
     * Prefix for every generated function and window global, and also the id of the container
     * element on the page, which the script uses directly as a variable. Two trees on one page
     * need different ids, or their functions and globals replace each other.
     */
    public String strWebTreeid;
    public String strWebTreeidParentPath="";
    /**
     * Empty means success. CreatTree clears it, subclass methods may set it to an error text, and
     * CreatTree returns false and writes the text into the reply's ExecuteResult when it is not
     * empty afterwards.
     */
    public String strErrorInfor="";
    /**
     * Set to true after an XML reply has been written and the writer closed. The page can then
     * tell that it must write nothing more.
     */
    public boolean ifReturn=false;
    /**
     * Holds the request parameter that the script adds to every XML request to name its tree. It
     * is null on an ordinary page load, and when it names another tree, both the constructor and
     * CreatTree do nothing.
     */
    public String _JQWebTreeViewClassIDForSelfSign=null;
    /**
     * The raw query string of the current request, kept as received. The constructor appends an
     * escaped copy to every XML request URL.
     */
    public String cQueryString=null;

    /**
     * Splits source at each occurrence of separator and drops empty pieces. For example,
     * "a;_;;_;b" split on ";_;" gives ["a","b"]. An empty source returns null rather than an empty
     * vector, an empty separator returns the whole source as one element, and a null source throws
     * from length().
     */
    protected Vector stringSplit(String source,String separator)
    {
        Vector returnarr=new Vector();
        String nextstring=source;
        // Callers must test for null here, because an empty input does not give an empty vector.
        if (source.length()==0)
          return null;
        // Without this early return, indexOf with an empty separator would keep matching at
        // position 0 and the loop would never advance.
        if (separator.length()==0)
        {
          returnarr.add(source);
          return returnarr;
        }
        int mysite=0;
        mysite=nextstring.indexOf(separator,0);
        // Each pass takes the text before the next separator, keeps it only if it is not empty,
        // and continues after the separator. For "x,_,1" split on ",_,", the first pass keeps "x"
        // and leaves "1" for the tail step below.
        while(mysite>=0)
        {
          String mysub=nextstring.substring(0,mysite);
          if (mysub.length()>0)
          {
              returnarr.add(mysub);
          }
          nextstring=nextstring.substring(mysite + separator.length());
          mysite=nextstring.indexOf(separator,0);
        }
        // Whatever follows the last separator is the final piece, unless the source ended exactly
        // on a separator.
        if (nextstring.length()>0)
        {
            returnarr.add(nextstring);
        }
        return returnarr;
    }

    /**
     * Collects the rendering settings and writers, then writes the helper script, but only on a
     * normal page request for this tree. An XML callback request or a request for another tree
     * skips the script, so CreatTree can write a pure XML reply.
     */
    public WebTreeX(JspWriter jspWriter,HttpServletRequest req,HttpServletResponse resp,String strWebTreeHomeid,String strTreeImgPath,String strTextColor,String strTextSelectedColor)
    {
        // The null test comes after the equals call, which is false for null, and before
        // substring, so a null or empty path falls through to the default. A path such as "img"
        // becomes "img/", and "img/" is kept as it is.
        if ((!"".equals(strTreeImgPath))&&(strTreeImgPath!=null))
        {
            if (strTreeImgPath.substring(strTreeImgPath.length()-1).equals("/"))
              this.strImgPath=strTreeImgPath;
            else
              this.strImgPath=strTreeImgPath + "/";
        }else
          this.strImgPath="JQwebTreeImages/";
        if ((!"".equals(strTextColor))&&(strTextColor!=null))
          this.strNodeTextColor=strTextColor;
        else
          this.strNodeTextColor="#5f5f5f";
        if ((!"".equals(strTextSelectedColor))&&(strTextSelectedColor!=null))
          this.strNodeTextSelectedColor=strTextSelectedColor;
        else
          this.strNodeTextSelectedColor="#509bad";
        // The content type is set before getWriter so that the GBK charset applies to the writer
        // that is returned.
        resp.setContentType("text/html; charset=GBK");
        try
        {
            // If getWriter fails, the error is only printed and out stays null, so every later
            // write in this class would fail.
            this.out=resp.getWriter();
        }catch(Exception e1){
          System.out.println("树型控件中response1.getWriter()出现导异常");
          e1.printStackTrace();
        }
        this.out0=jspWriter;
        this.request=req;
        this.response=resp;
        // Keeps only the last path segment of the request URL, so ".../app/tree.jsp" becomes
        // "tree.jsp". The script uses this relative name so that its XML requests come back to
        // this same page.
        String strPageID=request.getRequestURL().toString();
        strPageID=strPageID.substring(strPageID.lastIndexOf("/")+1);
        // the page name and a copy of the query string that cannot break out of the quoted strings
        // of the generated script; a missing query string adds nothing
        strPageID=strPageID.replace("\\","%5C").replace("'","%27").replace("<","%3C");
        cQueryString=request.getQueryString();
        String jsQueryString=(cQueryString==null?"":cQueryString).replace("\\","%5C").replace("'","%27").replace("<","%3C");
        this.strWebTreeid=strWebTreeHomeid;
        // The script sets this parameter to the tree id on each of its XML requests, which lets
        // several trees share one page.
        this._JQWebTreeViewClassIDForSelfSign=request.getParameter("_JQWebTreeViewClassIDForSelfSign");
        if ((_JQWebTreeViewClassIDForSelfSign!=null)&&(!_JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid)))
        {
            return;
        }
        // This parameter is present only on the script's XML requests, so a null value means an
        // ordinary page render, the only case in which the helper functions are written.
        String strTreeDoType=request.getParameter(strWebTreeid + "_JQWebTreeViewDoType");
        if (strTreeDoType==null)
        {
            // The script is built by appending one line at a time. Every function and global name
            // is formed from strWebTreeid, so the id "t" gives t_getnodes, t_xmldoc,
            // t_isdownloading and so on.
            String JQWebTreeFun="";
            JQWebTreeFun=JQWebTreeFun + "<script language=javascript>\n";
            JQWebTreeFun=JQWebTreeFun + "<!--\n";
            // The generated _firstleafclick waits for the container's first child to be the TABLE
            // that _expandingfolder builds. It polls every 100 ms and gives up after 2000 retries.
            // It then clicks the first leaf row's text, or opens the first container row and
            // continues one level down.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_firstleafclick(cdiv)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "  if(typeof(cdiv)=='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "  {\n";
            JQWebTreeFun=JQWebTreeFun + "    alert('容器对象或者树对象不存在!');\n";
            JQWebTreeFun=JQWebTreeFun + "    return false;\n";
            JQWebTreeFun=JQWebTreeFun + "  }\n";
            // waitsign stays true until the asynchronous load has put a table into the container.
            // Until then the function only reschedules itself.
            JQWebTreeFun=JQWebTreeFun + "  var waitsign=false;\n";
            JQWebTreeFun=JQWebTreeFun + "  if(cdiv.firstChild==null){\n";
            JQWebTreeFun=JQWebTreeFun + "    waitsign=true;\n";
            JQWebTreeFun=JQWebTreeFun + "  }else{\n";
            JQWebTreeFun=JQWebTreeFun + "    if(cdiv.firstChild.nodeName!='TABLE') waitsign=true;\n";
            JQWebTreeFun=JQWebTreeFun + "  }\n";
            JQWebTreeFun=JQWebTreeFun + "  if(waitsign)\n";
            JQWebTreeFun=JQWebTreeFun + "  {\n";
            // setTimeout is given code as a string, so the container is stored in the global
            // _firstleafsearchcdiv for that string to reach it. The retry counter is global for
            // the same reason.
            JQWebTreeFun=JQWebTreeFun + "    if(" + strWebTreeid + "_firstleafsearchtimes>2000){\n";
            JQWebTreeFun=JQWebTreeFun + "      alert('容器的第一个对象==null');\n";
            JQWebTreeFun=JQWebTreeFun + "      return false;\n";
            JQWebTreeFun=JQWebTreeFun + "    }else{\n";
            JQWebTreeFun=JQWebTreeFun + "      " + strWebTreeid + "_firstleafsearchtimes++;\n";
            JQWebTreeFun=JQWebTreeFun + "      " + strWebTreeid + "_firstleafsearchcdiv=cdiv;\n";
            JQWebTreeFun=JQWebTreeFun + "      setTimeout('" + strWebTreeid + "_firstleafclick(" + strWebTreeid + "_firstleafsearchcdiv)',100);\n";
            JQWebTreeFun=JQWebTreeFun + "      return false;\n";
            JQWebTreeFun=JQWebTreeFun + "    }\n";
            JQWebTreeFun=JQWebTreeFun + "  }\n";
            // In each row built by _expandingfolder, cell 0 holds, in order, the indent font, the
            // font holding the expander image and checkbox, the text anchor, and the child div.
            // That is why children(1).firstChild is the image that carries iscontainer,
            // children(2) is the text and children(3) is the div.
            JQWebTreeFun=JQWebTreeFun + "  var treetable=cdiv.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "  if(treetable.rows.length>0){\n";
            JQWebTreeFun=JQWebTreeFun + "    if(treetable.rows(0).cells.length>0){\n";
            JQWebTreeFun=JQWebTreeFun + "      var hasleafsign=0;\n";
            JQWebTreeFun=JQWebTreeFun + "      var cleaftextobj=null;\n";
            JQWebTreeFun=JQWebTreeFun + "      var firstcontainerdivobj=null,firstcontainerimgobj=null;\n";
            JQWebTreeFun=JQWebTreeFun + "      for(var i=0;i<treetable.rows.length;i++){\n";
            JQWebTreeFun=JQWebTreeFun + "        if(treetable.rows(i).cells(0).children(1).firstChild.iscontainer=='0'){\n";
            JQWebTreeFun=JQWebTreeFun + "          hasleafsign=1;\n";
            JQWebTreeFun=JQWebTreeFun + "          cleaftextobj=treetable.rows(i).cells(0).children(2);\n";
            JQWebTreeFun=JQWebTreeFun + "          break;\n";
            JQWebTreeFun=JQWebTreeFun + "        }else{\n";
            JQWebTreeFun=JQWebTreeFun + "          if(firstcontainerdivobj==null){\n";
            JQWebTreeFun=JQWebTreeFun + "            firstcontainerimgobj=treetable.rows(i).cells(0).children(1).firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "            firstcontainerdivobj=treetable.rows(i).cells(0).children(3);\n";
            JQWebTreeFun=JQWebTreeFun + "          }\n";
            JQWebTreeFun=JQWebTreeFun + "        }\n";
            JQWebTreeFun=JQWebTreeFun + "      }\n";
            // A leaf is clicked through its text, which runs _onnodetextclick. Otherwise the first
            // container's image is clicked to start loading its children, and the retry counter is
            // reset so that the next level gets its own 2000 retries.
            JQWebTreeFun=JQWebTreeFun + "      if(hasleafsign==1){\n";
            JQWebTreeFun=JQWebTreeFun + "        cleaftextobj.click();\n";
            JQWebTreeFun=JQWebTreeFun + "      }else{\n";
            JQWebTreeFun=JQWebTreeFun + "        if(firstcontainerdivobj!=null){\n";

            JQWebTreeFun=JQWebTreeFun + "          firstcontainerimgobj.click();\n";
            JQWebTreeFun=JQWebTreeFun + "          " + strWebTreeid + "_firstleafsearchtimes=0;\n";
            JQWebTreeFun=JQWebTreeFun + "          " + strWebTreeid + "_firstleafsearchdeeps++;\n";
            JQWebTreeFun=JQWebTreeFun + "          if(" + strWebTreeid + "_firstleafsearchdeeps<=" + strWebTreeid + "_firstleafsearchmaxdeeps){\n";
            JQWebTreeFun=JQWebTreeFun + "            " + strWebTreeid + "_firstleafclick(firstcontainerdivobj);\n";
            JQWebTreeFun=JQWebTreeFun + "          }else{\n";
            JQWebTreeFun=JQWebTreeFun + "            //alert('搜索深度超出设定值');\n";
            JQWebTreeFun=JQWebTreeFun + "          }\n";
            JQWebTreeFun=JQWebTreeFun + "        }\n";
            JQWebTreeFun=JQWebTreeFun + "      }\n";
            JQWebTreeFun=JQWebTreeFun + "    }\n";
            JQWebTreeFun=JQWebTreeFun + "  }\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _getcnodeobjbytextobj builds the node array from a text anchor. The
            // image is the anchor's previous sibling's first child: index 0 is the id, 1 the name,
            // 2 iscontainer, 3 the parent id, 4 the anchor, 5 the image, 6 the checkbox, 7 the
            // child ids and 8 their expanded flags. It also sets _selectednodeid as a side effect.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_getcnodeobjbytextobj(cobj)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar NodeObj=[];//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar cimgobj=cobj.previousSibling.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar attribnames=cobj.attribnames;\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar myattributes='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar arrnames=[];\n";
            JQWebTreeFun=JQWebTreeFun + "\tNodeObj[0]=cimgobj.nodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_selectednodeid=cimgobj.nodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\tNodeObj[1]=cobj.innerText;\n";
            JQWebTreeFun=JQWebTreeFun + "\tNodeObj[2]=cimgobj.iscontainer;\n";
            JQWebTreeFun=JQWebTreeFun + "\tNodeObj[3]=cimgobj.parentid;\n";
            JQWebTreeFun=JQWebTreeFun + "\tNodeObj[4]=cobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\tNodeObj[5]=cimgobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\tNodeObj[6]=cimgobj.nextSibling;\n";
            // Child ids and expanded flags come from the rows of the node's child table, if one
            // has been loaded. Before the first load both arrays stay empty.
            JQWebTreeFun=JQWebTreeFun + "\t                        var childrenNodes=[];\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        var childrenIsOpend=[];\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        var childrentable=cobj.nextSibling.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        if(childrentable!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t                          for(var i=0;i<childrentable.rows.length;i++){\n";
            JQWebTreeFun=JQWebTreeFun + "\t                            childrenNodes[i]=childrentable.rows[i].cells[0].children[1].firstChild.nodeid \n";
            JQWebTreeFun=JQWebTreeFun + "\t                            childrenIsOpend[i]=childrentable.rows[i].cells[0].children[1].firstChild.expanded; \n";
            JQWebTreeFun=JQWebTreeFun + "\t                          }\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        }\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        NodeObj[7]=childrenNodes;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        NodeObj[8]=childrenIsOpend;\n";
            // attribnames is the comma list written by _expandingfolder. Each name is then read
            // back from the anchor's attribute of that name and stored under the name as a key,
            // next to the numeric indexes.
            JQWebTreeFun=JQWebTreeFun + "\tif(attribnames.length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tarrnames=attribnames.split(',');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tfor(var i=0;i<arrnames.length;i++)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(arrnames[i].length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tNodeObj[arrnames[i]]=cobj[arrnames[i]];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tmyattributes+=arrnames[i] + '=' + NodeObj[arrnames[i]] + ';';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\treturn NodeObj;\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _onnodetextclick first asks the optional page hook
            // on_<id>_befornodetextclick with the node id, and a falsy answer cancels the click.
            // It then gives the previously selected text _allcolor, gives this one _ccolor, and
            // passes the node array to on_<id>_nodetextclick, alerting if the page defined none.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_onnodetextclick(cobj)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(on_" + strWebTreeid + "_befornodetextclick)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "         if(!on_" + strWebTreeid + "_befornodetextclick(cobj.previousSibling.firstChild.nodeid))\n";
            JQWebTreeFun=JQWebTreeFun + "         return false;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodetextobj!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_cnodetextobj=cobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\tcobj.style.color=" + strWebTreeid + "_ccolor;\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar cNodeObj=" + strWebTreeid + "_getcnodeobjbytextobj(cobj);//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(on_" + strWebTreeid + "_nodetextclick)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\ton_" + strWebTreeid + "_nodetextclick(cNodeObj);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('没有自定义事件:on_" + strWebTreeid + "_nodetextclick(cNodeObj);');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _onnodetextdblclick does the same selection and colouring as a single
            // click, but if the page defines no on_<id>_nodetextdblclick handler it does nothing
            // more.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_onnodetextdblclick(cobj)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(on_" + strWebTreeid + "_befornodetextdblclick)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "         if(!on_" + strWebTreeid + "_befornodetextdblclick(cobj.previousSibling.firstChild.nodeid))\n";
            JQWebTreeFun=JQWebTreeFun + "         return false;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodetextobj!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_cnodetextobj=cobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\tcobj.style.color=" + strWebTreeid + "_ccolor;\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar NodeObj=" + strWebTreeid + "_getcnodeobjbytextobj(cobj);//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(on_" + strWebTreeid + "_nodetextdblclick)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\ton_" + strWebTreeid + "_nodetextdblclick(NodeObj);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t//alert('没有自定义事件:on_" + strWebTreeid + "_nodetextdblclick(cNodeObj);');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _expandnode toggles a loaded node between shown and hidden and swaps
            // its images. It reads the expanded flag from the image itself, but it only acts when
            // the global _cnodeid is not empty, so the root level is never collapsed.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_expandnode(eventobj)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar nodeid='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(eventobj.nodeid)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\tnodeid=eventobj.nodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar expanded='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(eventobj.expanded)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\texpanded=eventobj.expanded;\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar pageno='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(eventobj.pageno)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\tpageno=eventobj.pageno;\n";
            JQWebTreeFun=JQWebTreeFun + " if(" + strWebTreeid + "_cnodeid!='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(expanded=='0')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(pageno!='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            // For a "more data" image, the parentid and nodeid are both the parent's id, and the
            // image's grandparent is the div of that row itself, so that div is shown. For an
            // ordinary node, the grandparent is its cell, whose last child is the child div.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(eventobj.parentElement!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tif(eventobj.parentid==eventobj.nodeid)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\teventobj.parentElement.parentElement.style.display=''\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\teventobj.parentElement.parentElement.lastChild.style.display='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            // Expanding doubles the digit in the image name: imgno 3 shows Node33.gif and imgno 4
            // shows Node44.gif. Collapsing below restores Node3.gif or Node4.gif. The folder icon
            // sits two siblings after the expander, past the checkbox.
            JQWebTreeFun=JQWebTreeFun + "\t\t\teventobj.expanded=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar imgno=eventobj.imgno;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar imghsrc='" + strImgPath + "Node' + imgno + imgno + '.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\teventobj.src=imghsrc;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\timghsrc='" + strImgPath + "openfolder.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(eventobj.nextSibling!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t//eventobj.nextSibling.src=imghsrc;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t  if(eventobj.nextSibling.nextSibling!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\teventobj.nextSibling.nextSibling.src=imghsrc;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(pageno!='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(eventobj.parentid==eventobj.nodeid)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\teventobj.parentElement.parentElement.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\teventobj.parentElement.parentElement.lastChild.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\teventobj.expanded=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar imgno=eventobj.imgno;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar imghsrc='" + strImgPath + "Node' + imgno +'.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\teventobj.src=imghsrc;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\timghsrc='" + strImgPath + "folder.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(eventobj.nextSibling!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t//eventobj.nextSibling.src=imghsrc;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t  if(eventobj.nextSibling.nextSibling!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\teventobj.nextSibling.nextSibling.src=imghsrc;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            // The clock is re-centred after each toggle, because the page may have scrolled.
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_setclocksite();\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _setclocksite centres the clock image, shifted left by a tenth of the
            // body width and up by an eighth of its height, plus the scroll offset. For a 1000×800
            // body and a 40×40 clock, left = 500−20−100 = 380 and top = 400−20−100 = 280.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_setclocksite()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\twindow." + strWebTreeid + "_clockobj.style.left=document.body.clientWidth/2-window." + strWebTreeid + "_clockobj.clientWidth/2-document.body.clientWidth/10 + window.document.body.scrollLeft;\n";
            JQWebTreeFun=JQWebTreeFun + "\twindow." + strWebTreeid + "_clockobj.style.top=document.body.clientHeight/2-window." + strWebTreeid + "_clockobj.clientHeight/2-document.body.clientHeight/8 + window.document.body.scrollTop;\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _getnodes runs for every expander click and for the root. The single
            // global _isdownloading flag allows only one request at a time, and a second click
            // alerts and returns. It records the node id, image and imgno in globals that
            // _expandingfolder reads when the reply arrives.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_getnodes(eventobj)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_isdownloading==1)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('节点数据正在下载');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.style.display='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_setclocksite();\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar nodeid='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar pageno='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(eventobj.nodeid)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\tnodeid=eventobj.nodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(eventobj.pageno)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\tpageno=eventobj.pageno;\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_cnodeid=nodeid;\n";
            // Passing the container itself marks a root load, and _cnodeimgobj becomes null, which
            // _expandingfolder treats as the root.
            JQWebTreeFun=JQWebTreeFun + "\tif(eventobj==" + strWebTreeid + ")\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_cnodeimgobj=null\n";
            JQWebTreeFun=JQWebTreeFun + "\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_cnodeimgobj=eventobj;\n";
            JQWebTreeFun=JQWebTreeFun + " if(typeof(eventobj.imgno)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_cimgno=eventobj.imgno\n";
            JQWebTreeFun=JQWebTreeFun + "\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cimgno='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar downloaded='';\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(eventobj.downloaded)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\tdownloaded=eventobj.downloaded;\n";
            // A node already downloaded is only toggled locally, with no request. The flag set
            // above is cleared again here.
            JQWebTreeFun=JQWebTreeFun + "\tif(downloaded=='1')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_expandnode(eventobj);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cdotype='1';\n";
            // With page tree.jsp, id t, query a=1, node 5 and page 2, the URL becomes
            // tree.jsp?_JQWebTreeViewClassIDForSelfSign=t&a=1&t_JQWebTreeViewDoType=1&t_NodeId=5&t_Page=2.
            // Loading it into the XML element ends in _datasetcomplete.
            JQWebTreeFun=JQWebTreeFun + "\t\tvar xmlhref='" + strPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeid + "_JQWebTreeViewDoType=1&" + strWebTreeid + "_NodeId=' + nodeid + '&" + strWebTreeid + "_Page=' + pageno ;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_xmldoc.load(xmlhref);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _cancleselect gives the selected text the normal colour back and
            // clears the selection global.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_cancleselect()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodetextobj!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_allcolor;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_cnodetextobj=null;\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated getNeighbor has no tree prefix. It returns the node id of the row
            // above the given text's row, or of the row below when it is the first row, or an
            // empty string when the row is the only one.
            JQWebTreeFun=JQWebTreeFun + "function getNeighbor(" + strWebTreeid + "_cnodetextobj){\n";
            JQWebTreeFun=JQWebTreeFun + "  var ctr=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "  var nextTextobj=ctr.previousSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "  var nextSiblingboj=null;\n";
            JQWebTreeFun=JQWebTreeFun + "  var returnstr='';\n";
            JQWebTreeFun=JQWebTreeFun + "  if(nextTextobj==null){\n";
            JQWebTreeFun=JQWebTreeFun + "    nextTextobj=ctr.nextSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "  }\n";
            JQWebTreeFun=JQWebTreeFun + "  if(nextTextobj!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "    if(typeof(nextTextobj.firstChild.children[1])!='undefined'){\n";
            JQWebTreeFun=JQWebTreeFun + "      if(typeof(nextTextobj.firstChild.children[1].firstChild)!='undefined'){\n";
            JQWebTreeFun=JQWebTreeFun + "        returnstr=nextTextobj.firstChild.children[1].firstChild.nodeid\n";
            JQWebTreeFun=JQWebTreeFun + "      }\n";
            JQWebTreeFun=JQWebTreeFun + "    }\n";
            JQWebTreeFun=JQWebTreeFun + "  }\n";
            JQWebTreeFun=JQWebTreeFun + "  return returnstr;\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _delreturn handles a delete reply, whose first child is ExecuteResult.
            // On success it climbs five levels from the selected anchor (cell, row, tbody, table,
            // div) to the div that holds the deleted row's level, and then reloads the node that
            // owns that div, or the root.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_delreturn()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_xmldoc.documentElement != null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar succeed=rootNode.childNodes[0].attributes.getNamedItem('succeed').value;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(succeed=='1')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar isTreeroot=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar parentImgobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar myparentdiv=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n";
            // When the cell containing that div has an IMG with a non-empty nodeid in its second
            // child, the deleted node had a parent node, and that parent is reloaded. The flag is
            // set to 1 here. Otherwise the container, which is the root, is reloaded.
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tisTreeroot=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tparentImgobj=myparentdiv.parentElement.children[1].firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t" + strWebTreeid + "_cnodeimgobj=parentImgobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(isTreeroot==0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + ";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            // The neighbour must be chosen before _reflash rebuilds the rows, because the deleted
            // row's siblings are gone afterwards. _localselected then looks for this id among the
            // fresh rows.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_selectednodeid=getNeighbor(" + strWebTreeid + "_cnodetextobj);//在REFLASH之前，设置下一个当前的SELECTID\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_reflash();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t//alert(myparentdiv);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            // On failure the server's text is shown, and the busy flag is released so that further
            // requests can run.
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar errorinfo=rootNode.childNodes[0].text;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_clockobj.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert(errorinfo);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('文档内容为空！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _datasetcomplete runs when the XML element finishes loading. It sends
            // the reply on according to the root's dotype attribute: 1 to _expandingfolder, 2 to
            // _delreturn and 3 to _insertOneNodeReturn.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_datasetcomplete()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_xmldoc.documentElement != null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar dotype=rootNode.attributes.getNamedItem('dotype').value;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(dotype=='1')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_expandingfolder();\n";
            // After a successful node load, an optional page function _getNodeContentEnd receives
            // the current _selectednodeid.
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(window." + strWebTreeid + "_getNodeContentEnd!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t  " + strWebTreeid + "_getNodeContentEnd(" + strWebTreeid + "_selectednodeid);}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(dotype=='2')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_delreturn();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(dotype='3')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_insertOneNodeReturn();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('文档内容为空！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _nodecheckboxclick finds the text anchor through the checkbox's parent
            // font and builds the node array. It calls the optional before hook, applies the new
            // checked state to the descendants already loaded (unless Ctrl is held), and then
            // calls the optional on_<id>_nodecheckboxclick hook.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_nodecheckboxclick()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "  var ccheckboxobj=event.srcElement;\n";
            JQWebTreeFun=JQWebTreeFun + "  var cobj=ccheckboxobj.parentElement.nextSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "  var cNodeObj=" + strWebTreeid + "_getcnodeobjbytextobj(cobj);\n";
            JQWebTreeFun=JQWebTreeFun + "  if(typeof(on_" + strWebTreeid + "_nodecheckboxbeforclick)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "    on_" + strWebTreeid + "_nodecheckboxbeforclick(cNodeObj);\n";
            JQWebTreeFun=JQWebTreeFun + "  if(!event.ctrlKey) {;\n";
            JQWebTreeFun=JQWebTreeFun + "  var cimgobjbeforccheckobj=ccheckboxobj.previousSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "  if(cimgobjbeforccheckobj!=null) {\n";
            JQWebTreeFun=JQWebTreeFun + "    var ischecked=ccheckboxobj.checked;\n";
            JQWebTreeFun=JQWebTreeFun + "    var childisdownloaded=cimgobjbeforccheckobj.downloaded;\n";
            // Only descendants already downloaded are updated here. Children loaded later take
            // their parent's checked state from checkedsignStr in _expandingfolder.
            JQWebTreeFun=JQWebTreeFun + "    if(childisdownloaded==1){\n";
            // The checkbox's grandparent is its cell, whose last child is the child div. The table
            // inside that div has a tbody as its first child, which the HTML parser adds to tables
            // built from markup.
            JQWebTreeFun=JQWebTreeFun + "      var ctable=ccheckboxobj.parentElement.parentElement.lastChild.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "      if(ctable==null) return;\n";
            JQWebTreeFun=JQWebTreeFun + "      var ctbody=ctable.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "      " + strWebTreeid + "_setalltbodycheckboxvalue(ctbody,ischecked)\n";
            JQWebTreeFun=JQWebTreeFun + "    }\n";
            JQWebTreeFun=JQWebTreeFun + "  }}else{\n";
            // Ctrl+click marks the image selfOnly='1'. The next load of this node's children then
            // does not pre-check them, and the mark is reset after one use.
            JQWebTreeFun=JQWebTreeFun + "      cNodeObj[5].selfOnly='1';\n";
            JQWebTreeFun=JQWebTreeFun + "    }\n";
            JQWebTreeFun=JQWebTreeFun + "  if(typeof(on_" + strWebTreeid + "_nodecheckboxclick)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "    on_" + strWebTreeid + "_nodecheckboxclick(cNodeObj);\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _setalltbodycheckboxvalue visits every row of a tbody. Cell 0's second
            // font holds the expander image at index 0 and the checkbox at index 1. The function
            // sets each checkbox and recurses into every container whose child table has been
            // loaded. A null or undefined tbody simply returns.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_setalltbodycheckboxvalue(ctbody,checkedsign){\n";
            JQWebTreeFun=JQWebTreeFun + "  if(ctbody==null) return;\n";
            JQWebTreeFun=JQWebTreeFun + "  if(typeof(ctbody)=='undefined') return;\n";
            JQWebTreeFun=JQWebTreeFun + "  var myTbody=ctbody;\n";
            JQWebTreeFun=JQWebTreeFun + "  for(var i=0;i<myTbody.rows.length;i++)\n";
            JQWebTreeFun=JQWebTreeFun + "  {\n";
            JQWebTreeFun=JQWebTreeFun + "    var mycheckboj=myTbody.rows[i].firstChild.children[1].children[1];\n";
            JQWebTreeFun=JQWebTreeFun + "    var myimageboj=myTbody.rows[i].firstChild.children[1].children[0];\n";
            JQWebTreeFun=JQWebTreeFun + "    if(mycheckboj!=null) {\n";
            JQWebTreeFun=JQWebTreeFun + "      mycheckboj.checked=checkedsign;\n";
            JQWebTreeFun=JQWebTreeFun + "    }\n";
            JQWebTreeFun=JQWebTreeFun + "    if(myimageboj.iscontainer=='1') {\n";
            JQWebTreeFun=JQWebTreeFun + "      var nexttable=myTbody.rows[i].firstChild.lastChild.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "      if(nexttable!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "        var nexttbody=nexttable.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "        " + strWebTreeid + "_setalltbodycheckboxvalue(nexttbody,checkedsign);\n";
            JQWebTreeFun=JQWebTreeFun + "      }\n";
            JQWebTreeFun=JQWebTreeFun + "    }\n";
            JQWebTreeFun=JQWebTreeFun + "  }\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _htmlencode replaces & first, so the ampersands in the entities added
            // by the later replacements are not escaped again. For example, a<"b" becomes
            // a&lt;&quot;b&quot;.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_htmlencode(s)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\treturn String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;').replace(/'/g,'&#39;');\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _expandingfolder turns a do-type 1 reply into one table row per node
            // element. Each element's first child holds the name, its second child the id, and its
            // optional third child the attribute elements. The new table goes into the target
            // node's child div, or into the root container.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_expandingfolder()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar indivhtml=\"<table cellSpacing=0 cellPadding=0 border=0 style='font-size:10pt' height=10>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_xmldoc.documentElement != null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar intoobjimg=" + strWebTreeid + "_cnodeimgobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(intoobjimg==null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tintoobjimg=" + strWebTreeid + ";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar checkedsignStr='';\n";
            // New children are rendered checked only when the parent's checkbox is checked and not
            // marked selfOnly. A selfOnly mark is consumed here, so it lasts for one load.
            JQWebTreeFun=JQWebTreeFun + "\t\tif(intoobjimg!=" + strWebTreeid + " && intoobjimg.nextSibling!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t  //alert(intoobjimg.nextSibling.nodeName); alert(intoobjimg.nextSibling.nodeType);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t  if(intoobjimg.nextSibling.nodeName=='INPUT'){\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t        if(intoobjimg.nextSibling.name=='" + strWebTreeid + "_nodecheckbox'){\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t          if(intoobjimg.nextSibling.checked){\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t            if(typeof(intoobjimg.selfOnly)=='undefined') intoobjimg.selfOnly='0';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t            if(intoobjimg.selfOnly=='0'){\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t              checkedsignStr='checked';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t            }else{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t              intoobjimg.selfOnly='0';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t            }\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t          }\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t        }\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t  }\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(rootNode.childNodes.length==0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert('xml文档内容不全');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tindivhtml='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            // CreatTree writes the nodes element first and ExecuteResult second, so index 1 holds
            // the result and index 0 the paging attributes. On failure, the function returns
            // before the node is marked downloaded, so the next click asks again.
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar succeed=rootNode.childNodes[1].attributes.getNamedItem('succeed').value;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(succeed==0){ \n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t  var errorinfo=rootNode.childNodes[1].text;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t  " + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                  " + strWebTreeid + "_clockobj.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t  alert('展开节点时发生错误,错误信息为:' + errorinfo);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t  return false;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar pagecount=parseInt(rootNode.childNodes[0].attributes.getNamedItem('pagecount').value);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar pageno=parseInt(rootNode.childNodes[0].attributes.getNamedItem('pageno').value);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar pandingimg='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar nodes=rootNode.firstChild;\n";
            // A "more data" image has parentid equal to nodeid. It carries the parent's imgno as
            // parentimgno, so the next page's rows get the same connector as the parent's first
            // page.
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(typeof(intoobjimg.parentid)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif((intoobjimg.parentid==intoobjimg.nodeid))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t" + strWebTreeid + "_cimgno=intoobjimg.parentimgno;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            // The connector column depends on the parent's image. When the parent is the last row
            // (imgno 2 or 4), nothing continues below it and an empty icon is used. Otherwise a
            // vertical line is used, and the root level ('') gets no connector.
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(" + strWebTreeid + "_cimgno=='4' || " + strWebTreeid + "_cimgno=='2' )\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tpandingimg=\"<img height='18' src='" + strImgPath + "emptyicon.gif'align='middle'>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(" + strWebTreeid + "_cimgno!='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tpandingimg=\"<img height='18' src='" + strImgPath + "lineicon.gif'align='middle'>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar fillhtml;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(" + strWebTreeid + "_cnodeid=='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tfillhtml='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            // The parent's own indent markup is copied and the connector is added, so each level
            // is one image wider. A parent indented by [line] with imgno 3 gives its children
            // [line][line].
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tfillhtml=intoobjimg.parentElement.parentElement.firstChild.innerHTML;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tfor (var i=0;i<nodes.childNodes.length;i++)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar cnode=nodes.childNodes[i];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=\"<tr><td vAlign='bottom' noWrap align='left' height=10  title='\" + " + strWebTreeid + "_htmlencode(cnode.firstChild.text) + \"'><font>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+= fillhtml;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=pandingimg;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar imgno='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar cnodeiscontainer=cnode.attributes.getNamedItem('iscontainer').value;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif (cnodeiscontainer=='1')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            // Containers get imgno 3 and leaves 1. The last row of the last page gets 4 or 2
            // instead. With three containers on page 1 of 1 the rows get 3, 3, 4. With page 1 of
            // 2, the last row keeps 3 and a "more data" row follows.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tif((i==nodes.childNodes.length-1)&&(pageno>=pagecount))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\timgno='4';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\timgno='3';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tif((i==nodes.childNodes.length-1)&&(pageno>=pagecount))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\timgno='2';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\timgno='1';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='</font>';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar tempstyle='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar tempclickstr='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(imgno=='3' || imgno=='4')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\ttempstyle=\"style='cursor:hand'\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\ttempclickstr=\"onclick='" + strWebTreeid + "_getnodes(this)'\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            // The image stores the node's state as attributes that other functions read:
            // iscontainer, parentid (the current _cnodeid), imgno, nodeid, pageno, expanded and
            // downloaded. Only containers get the click handler that calls _getnodes.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='<font><img iscontainer=\"' + " + strWebTreeid + "_htmlencode(cnodeiscontainer) + '\"  ' + tempclickstr + \" height='18' parentid='\" + " + strWebTreeid + "_htmlencode(" + strWebTreeid + "_cnodeid) + \"' pageno='1' imgno='\" + imgno + \"' nodeid='\" + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + \"' expanded='0' downloaded='0' src='" + strImgPath + "Node\" + imgno + \".gif' align='top' \" + tempstyle + \" >\";\n";
            // Each checkbox carries the node id as its value and the shared name
            // <id>_nodecheckbox, so a form posts the ids of all checked nodes.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='<input onclick=\"" + strWebTreeid + "_nodecheckboxclick()\" align=top style=\"text-align: left;width:14;height:14;margin:0;padding:0;border-width:0\" type=\"checkbox\" value=\"' + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + '\" name=\"" + strWebTreeid + "_nodecheckbox\" ' + checkedsignStr + ' >';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(imgno=='3' || imgno=='4')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=\"<img height='18' src='" + strImgPath + "folder.gif' align='top'>\"\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=\"<img height='18' src='" + strImgPath + "leaf.gif' align='top'>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='</font>';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar myattribnamestr='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar myattribstr='';\n";
            // Attribute element texts become the comma list attribnames, and each one is also
            // written as an anchor attribute. Attributes colour=red and size=2 give
            // attribnames='colour,size' colour='red' size='2', and the trailing comma is trimmed
            // below.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(cnode.childNodes.length>2)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tif(cnode.childNodes[2].childNodes.length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\tvar myarribobj=cnode.childNodes[2];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\tfor(var j=0;j<myarribobj.childNodes.length;j++)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\t\tmyattribnamestr+=myarribobj.childNodes[j].text + ',';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\t\tmyattribstr+=" + strWebTreeid + "_htmlencode(myarribobj.childNodes[j].text) + \"='\" + " + strWebTreeid + "_htmlencode(myarribobj.childNodes[j].attributes.getNamedItem('value').value) + \"' \";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(myattribnamestr.length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tmyattribnamestr=myattribnamestr.substr(0,myattribnamestr.length-1);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=\"<a nodeid='\" + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + \"' attribnames='\" + " + strWebTreeid + "_htmlencode(myattribnamestr) + \"' \" + myattribstr + \" style='cursor:hand;color:\" + " + strWebTreeid + "_allcolor + \"' onclick='" + strWebTreeid + "_onnodetextclick(this)' ondblclick='" + strWebTreeid + "_onnodetextdblclick(this)'>\" + " + strWebTreeid + "_htmlencode(cnode.firstChild.text) + '</a>';\n";
            // The hidden child div's id is <treeid>_<nodeid>_1, which is the id
            // _getNodeObjByNodeID looks up.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=\"<div id='" + strWebTreeid + "_\" + " + strWebTreeid + "_htmlencode(cnode.childNodes[1].text) + \"_1' style='display:none' ></div>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='</td></tr>';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar nextpageno=parseInt(pageno)+1;\n";
            // When more pages remain, a final row holds a div with id
            // <treeid>_<parentid>_<nextpage> and an expander whose nodeid and parentid are both
            // the parent's id. Clicking it requests the next page, which then replaces this div's
            // content.
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif (pagecount>pageno)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=\"<tr><td vAlign='bottom' noWrap align='left' height=10 style=''><div id='" + strWebTreeid + "_\" + " + strWebTreeid + "_htmlencode(" + strWebTreeid + "_cnodeid) + '_' + nextpageno + \"' style='display:'>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='<font>' + fillhtml  + '</font>' + pandingimg;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+=\"<font><img style='cursor:hand'height='18' parentid='\" + " + strWebTreeid + "_htmlencode(" + strWebTreeid + "_cnodeid) + \"' pageno='\" + nextpageno + \"'parentimgno='\" + " + strWebTreeid + "_htmlencode(" + strWebTreeid + "_cimgno) + \"' imgno='4' nodeid='\" + " + strWebTreeid + "_htmlencode(" + strWebTreeid + "_cnodeid) + \"' expanded='0' downloaded='0' onclick='" + strWebTreeid + "_getnodes(this)' src='" + strImgPath + "Node4.gif' align='top' ></font>\";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='<a style=\"color:" + strNodeTextColor + "\">更多数据......</a>';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml+='</div></td></tr>';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            // An empty node list sets indivhtml to null, which the code below reads as "nothing
            // loaded".
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(nodes.childNodes.length==0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tindivhtml=null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tindivhtml+='</table>';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            // The table goes into the root container, or into the row div for a "more data" image,
            // or into the node's child div for an ordinary node.
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodeid=='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tintoobj=" + strWebTreeid + ";\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar intoobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(intoobjimg.parentid==intoobjimg.nodeid)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tintoobj=intoobjimg.parentElement.parentElement\n";
            JQWebTreeFun=JQWebTreeFun + "\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tintoobj=intoobjimg.parentElement.parentElement.lastChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            // An empty page loaded through a "more data" row removes that row's content and raises
            // the previous row's imgno by one. For example, 3 becomes 4 and the image becomes
            // Node4.gif, so that row now shows the last-row connector.
            JQWebTreeFun=JQWebTreeFun + "\tif ((indivhtml==null)&&(intoobjimg.parentid==intoobjimg.nodeid)&&(" + strWebTreeid + "_cnodeid!=''))\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar tempobj=intoobj.parentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\ttempobj.innerHTML='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\ttempobj.style.height='0';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(typeof(tempobj.parentElement.previousSibling.firstChild.children[1].firstChild)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar preimgobj=tempobj.parentElement.previousSibling.firstChild.children[1].firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar tempimgno=preimgobj.imgno;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(tempimgno!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\ttempimgno=parseInt(tempimgno);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\ttempimgno++;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tpreimgobj.imgno=tempimgno;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tpreimgobj.src='" + strImgPath + "Node' + tempimgno +'.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            // An ordinary load writes the table, with an empty one as placeholder, and calls
            // _expandnode to show it. For the root, _expandnode does nothing because _cnodeid is
            // empty.
            JQWebTreeFun=JQWebTreeFun + "\t\tif(indivhtml==null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tindivhtml='<table></table>';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tintoobj.innerHTML=indivhtml;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_expandnode(intoobjimg);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_clockobj.style.display='none';\n";
            // _reflashsign is 1 only when this load was started by _reflash. The previous
            // selection is then restored before the sign is cleared.
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_reflashsign==1)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_localselected();\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_reflashsign=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(typeof(intoobjimg)!='undefined')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            // Marking the node as downloaded makes the next click toggle it locally instead of
            // requesting it again.
            JQWebTreeFun=JQWebTreeFun + "\t\tintoobjimg.downloaded='1';\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";


            // The generated _iferror runs on the XML element's readystatechange event. On a parse
            // error it alerts the reason, line and source text, and releases the busy flag and
            // clock, which no dataset-complete handler would otherwise release.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_iferror()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_xmldoc.parseError.errorCode != 0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar errorinfor='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\terrorinfor+='XML文档的结构错误：';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\terrorinfor+=" + strWebTreeid + "_xmldoc.parseError.reason;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\terrorinfor+=' 第' + " + strWebTreeid + "_xmldoc.parseError.line + '行处 ';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\terrorinfor+=" + strWebTreeid + "_xmldoc.parseError.srcText;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert(errorinfor);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";

            // The generated _getNodeObjByNodeID finds a node by evaluating the name
            // <treeid>_<id>_1, which is the child div's element id. The id is spliced into that
            // expression, so it must be valid inside a name: id 12 in tree t gives t_12_1. The
            // function returns the same array layout as _getcnodeobjbytextobj.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_getNodeObjByNodeID(strNodeID)\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(strNodeID=='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert('参数不能为空');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\treturn null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(eval('typeof(" + strWebTreeid + "_' + strNodeID + '_1)')!='undefined' && eval('typeof(" + strWebTreeid + "_' + strNodeID + '_1)')!='unknown')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar NodeObj=[];//NodeObj[0]为节点ID，NodeObj[1]为节点名称，NodeObj[2]为节点是否是容器对象，NodeObj[3]父节点的ID，NodeObj[4]nodetextobj对象,NodeObj[5]nodeimgobj对象,NodeObj['属性名']为用户自定义属性\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar cDivObj=eval('" + strWebTreeid + "_' + strNodeID + '_1');\n";
            // When several elements share the id, the lookup returns a collection, and the first
            // element is used.
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(cDivObj.length>=1)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t//alert('发现有'+ cDivObj.length + '个节点的ID都重复设置为'+strNodeID +'，各种操作均以第一个对象为准' );\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tcDivObj=cDivObj[0];\t\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(cDivObj.length==0) return null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar cImgObj=cDivObj.parentElement.children[1].firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar cTextObj=cDivObj.parentElement.children[2];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar cattribnames=cTextObj.attribnames;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar carrnames='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tNodeObj[0]=strNodeID;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tNodeObj[1]=cTextObj.innerText;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tNodeObj[2]=cImgObj.iscontainer;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tNodeObj[3]=cImgObj.parentid;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        NodeObj[4]=cTextObj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        NodeObj[5]=cImgObj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        NodeObj[6]=cImgObj.nextSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        var childrenNodes=[];\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        var childrenIsOpend=[];\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        var childrentable=cTextObj.nextSibling.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        if(childrentable!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t                          for(var i=0;i<childrentable.rows.length;i++){\n";
            JQWebTreeFun=JQWebTreeFun + "\t                            childrenNodes[i]=childrentable.rows[i].cells[0].children[1].firstChild.nodeid; \n";
            JQWebTreeFun=JQWebTreeFun + "\t                            childrenIsOpend[i]=childrentable.rows[i].cells[0].children[1].firstChild.expanded; \n";
            JQWebTreeFun=JQWebTreeFun + "\t                          }\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        }\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        NodeObj[7]=childrenNodes;\n";
            JQWebTreeFun=JQWebTreeFun + "\t                        NodeObj[8]=childrenIsOpend;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(cattribnames.length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tcarrnames=cattribnames.split(',');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\tfor(var i=0;i<carrnames.length;i++)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\tif(carrnames[i].length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t\tNodeObj[carrnames[i]]=cTextObj[carrnames[i]];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\treturn NodeObj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\talert('找不到节点：' + strNodeID + '对象，请检查参数是否正确！')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\treturn null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";

            // The generated _delSelectedNode takes the busy flag and sends a do-type 2 request
            // with the selected node's id and DelAllChild. The reply is handled by _delreturn.
            // When nothing is selected it releases the flag and the clock before alerting.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_delSelectedNode(DelAllChild)//DelAllChild=1时删除所有了节点，DelAllChild=0时只删除当前节点，被删除节点的孩子自动变为上一级节点的子节点\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_isdownloading==1)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('与服务器的交互操作正在进行.....请稍候！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_setclocksite();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.style.display='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodetextobj!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar mynodeid=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\t\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar xmlhref='" + strPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeid + "_JQWebTreeViewDoType=2&" + strWebTreeid + "_NodeId=' + mynodeid + '&" + strWebTreeid + "_DelAllChild=' + DelAllChild ;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_xmldoc.load(xmlhref);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t//alert(xmlhref);\t\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('请选择节点，然后才能删除！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\t\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _moveOnceInPage swaps the selected row with the row above or below it,
            // using the element's swapNode method. It changes the page only, makes no request, and
            // does nothing at either end of the level.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_moveOnceInPage(moveToUp)//当前对象上移\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_cnodetextobj != null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t  var crow=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  var changeRow=null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  if(moveToUp){\n";
            JQWebTreeFun=JQWebTreeFun + "\t    changeRow=crow.previousSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  }else{\n";
            JQWebTreeFun=JQWebTreeFun + "\t    changeRow=crow.nextSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  }\n";
            JQWebTreeFun=JQWebTreeFun + "\t  if(changeRow!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t    var cNodeRow=crow.swapNode(changeRow);\n";
            JQWebTreeFun=JQWebTreeFun + "\t  }\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _deleteSelectedNodeInPage removes the selected row from the page only.
            // The neighbour is read before deleteRow, because it cannot be reached from the
            // removed row afterwards. It returns the text anchor of the following row, or of the
            // preceding row for the last one, or null.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_deleteSelectedNodeInPage()//删除当前对象\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_cnodetextobj != null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t  var crow=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  var changeRow=crow.nextSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  if(changeRow==null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t    changeRow=crow.previousSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  }\n";
            JQWebTreeFun=JQWebTreeFun + "\t  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n";
            JQWebTreeFun=JQWebTreeFun + "\t  if(changeRow!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t    return changeRow.cells[0].children[2];\n";
            JQWebTreeFun=JQWebTreeFun + "\t  }\n";
            JQWebTreeFun=JQWebTreeFun + "\t  return null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\treturn null;\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _swapNodeInPage swaps the two rows found by id and discards any
            // exception from swapNode.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_swapNodeInPage(nodeId1,nodeId2){//交换两个节点\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar nodeObj1=" + strWebTreeid + "_getNodeObjByNodeID(nodeId1);\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar nodeObj2=" + strWebTreeid + "_getNodeObjByNodeID(nodeId2);\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(nodeObj1==null || nodeObj2==null) return;\n";
            JQWebTreeFun=JQWebTreeFun + "\ttry{\n";
            JQWebTreeFun=JQWebTreeFun + "\t  nodeObj1[4].parentElement.parentElement.swapNode(nodeObj2[4].parentElement.parentElement);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}catch(e){}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _deleteNodeInPage works like _deleteSelectedNodeInPage, but finds the
            // row by node id.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_deleteNodeInPage(nodeId){//删除一个节点\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar nodeObj=" + strWebTreeid + "_getNodeObjByNodeID(nodeId);\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (nodeObj != null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t  var crow=nodeObj[4].parentElement.parentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  var changeRow=crow.nextSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  if(changeRow==null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t    changeRow=crow.previousSibling;\n";
            JQWebTreeFun=JQWebTreeFun + "\t  }\n";
            JQWebTreeFun=JQWebTreeFun + "\t  crow.parentElement.parentElement.deleteRow(crow.rowIndex);\n";
            JQWebTreeFun=JQWebTreeFun + "\t  if(changeRow!=null){\n";
            JQWebTreeFun=JQWebTreeFun + "\t    return changeRow.cells[0].children[2];\n";
            JQWebTreeFun=JQWebTreeFun + "\t  }\n";
            JQWebTreeFun=JQWebTreeFun + "\t  return null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\treturn null;\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _reflash reloads the children of _cnodeimgobj, or of the root. It
            // clears the busy flag first, because _delreturn and _insertOneNodeReturn still hold
            // it from their own request, and _getnodes would otherwise refuse. Resetting
            // downloaded makes the click fetch the data again.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_reflash()//在FLASH之前一定要得到imgobj,和SELECTnodeid两个元素，并在此过程内做清楚当前节点在FOME内的值\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar isTreeroot=0;//表示是根节点\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar parentImgobj;\n";
            // Setting the sign makes _expandingfolder call _localselected once the new rows are in
            // place.
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_reflashsign=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodeimgobj==null) " + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + ";\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodeimgobj!=" + strWebTreeid + ")\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tparentImgobj=" + strWebTreeid + "_cnodeimgobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tparentImgobj.downloaded='0';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tparentImgobj.expanded='0';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cancleselect();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tparentImgobj.click();\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cancleselect();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + ".downloaded='0';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_getnodes(" + strWebTreeid + ");\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _localselected searches only the rows of the level that was just
            // reloaded for _selectednodeid. When it is found, that row is selected and coloured.
            // With no id, the reloaded node's own text is selected, unless it is the root. A
            // successful pick is then clicked, so the page hooks run.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_localselected()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar myTbody;\n";
            JQWebTreeFun=JQWebTreeFun + "\tif((" + strWebTreeid + "_cnodeimgobj==" + strWebTreeid + ")||(" + strWebTreeid + "_cnodeimgobj==null))\n";
            // For the root, the rows are in the container's table. For a node, they are in the
            // table inside its cell's last child, the child div.
            JQWebTreeFun=JQWebTreeFun + "\t\tmyTbody=" + strWebTreeid + ".firstChild.firstChild\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tmyTbody=" + strWebTreeid + "_cnodeimgobj.parentElement.parentElement.lastChild.firstChild.firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar hasnodesign=0\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(" + strWebTreeid + "_selectednodeid!='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tfor(var i=0;i<myTbody.rows.length;i++)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tvar myImgObj=myTbody.rows[i].firstChild.children[1].firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tif(" + strWebTreeid + "_selectednodeid==myImgObj.nodeid)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t" + strWebTreeid + "_cnodetextobj=myImgObj.parentElement.parentElement.children[2];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\thasnodesign=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\ti=myTbody.rows.length;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t\t" + strWebTreeid + "_cnodetextobj.style.color=" + strWebTreeid + "_ccolor;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif((" + strWebTreeid + "_cnodeimgobj!=" + strWebTreeid + ")&&(" + strWebTreeid + "_cnodeimgobj!=null))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_cnodetextobj=" + strWebTreeid + "_cnodeimgobj.parentElement.parentElement.children[2];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodetextobj!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_cnodetextobj.click();\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _insertOneNode checks that the name is not empty, that iscontainer is
            // 1 or 0, that no request is running, and that the selected node is a container. It
            // then sends a do-type 3 request with the URI-encoded name and attributes and the
            // selected node as the parent.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_insertOneNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_cnodetextobj!=null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(nodename=='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert('节点名称不能空！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(iscontainer!=1 && iscontainer!=0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert('第二个参数表示是否是容器节点，只能是1或者0！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(" + strWebTreeid + "_isdownloading==1)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert('节点数据正在下载！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar ciscontainer=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.iscontainer;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(ciscontainer!='1')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert('不能往非容器节点里添加新节点！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar parentnodeid=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_isdownloading=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.style.display='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_setclocksite();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar xmlhref='" + strPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeid + "_JQWebTreeViewDoType=3&" + strWebTreeid + "_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeid + "_NodeId=' + parentnodeid + '&" + strWebTreeid + "_isContainer=' + iscontainer + '&" + strWebTreeid + "_attributes='+ encodeURIComponent(attributes) ;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t//alert(xmlhref);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_xmldoc.load(xmlhref);\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('请选择节点，然后插入');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _insertOneNodeReturn reads the new node's id from ExecuteResult's
            // text. On success it reloads the root when isrootnode is '1', and otherwise the
            // selected parent, then selects the new id. On failure it shows the text and releases
            // the busy flag.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_insertOneNodeReturn()\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_xmldoc.documentElement != null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar rootNode=" + strWebTreeid + "_xmldoc.documentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar succeed=rootNode.childNodes[0].attributes.getNamedItem('succeed').value;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar newnodeid=rootNode.childNodes[0].text;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(succeed=='1')//插入成功\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar isrootnode=rootNode.childNodes[0].attributes.getNamedItem('isrootnode').value;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(isrootnode=='1')\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + "\n";
            JQWebTreeFun=JQWebTreeFun + "         else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_selectednodeid=newnodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_reflash();\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tvar errorinfo=rootNode.childNodes[0].text;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_clockobj.style.display='none';\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_isdownloading=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\talert(errorinfo);\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t}else\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('文档内容为空！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _updateSelectedNodeReturn makes no request. It reloads the level
            // holding the selected node, using the same five-level climb as _delreturn, and
            // reselects that node by its id.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_updateSelectedNodeReturn()//完成\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_cnodetextobj != null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar isTreeroot=0;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar parentImgobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar myparentdiv=" + strWebTreeid + "_cnodetextobj.parentElement.parentElement.parentElement.parentElement.parentElement;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif((typeof(myparentdiv.parentElement.children[1].firstChild)!='undefined')&&(myparentdiv.parentElement.children[1].firstChild!=null))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif((myparentdiv.parentElement.children[1].firstChild.tagName=='IMG')&&(myparentdiv.parentElement.children[1].firstChild.nodeid!=''))\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tisTreeroot=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tparentImgobj=myparentdiv.parentElement.children[1].firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\t" + strWebTreeid + "_cnodeimgobj=parentImgobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(isTreeroot==0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t" + strWebTreeid + "_cnodeimgobj=" + strWebTreeid + ";\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_selectednodeid=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild.nodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t" + strWebTreeid + "_reflash();\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('请先选择节点然后更新！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            // The generated _getSeletedNode returns indexes 0 to 5 plus the custom attributes of
            // the selected node, without the checkbox or child arrays, and null when nothing is
            // selected.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_getSeletedNode()//得到当前被选中对象\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif (" + strWebTreeid + "_cnodetextobj != null)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar NodeObj=[];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar cImgObj=" + strWebTreeid + "_cnodetextobj.parentElement.children[1].firstChild;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar cTextObj=" + strWebTreeid + "_cnodetextobj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar cattribnames=cTextObj.attribnames;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar carrnames=[];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tvar strNodeID=cImgObj.nodeid;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tNodeObj[0]=strNodeID;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tNodeObj[1]=cTextObj.innerText;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tNodeObj[2]=cImgObj.iscontainer;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tNodeObj[3]=cImgObj.parentid;\n";
            JQWebTreeFun=JQWebTreeFun + "\t        NodeObj[4]=cTextObj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t        NodeObj[5]=cImgObj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tif(cattribnames.length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tcarrnames=cattribnames.split(',');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\tfor(var i=0;i<carrnames.length;i++)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\tif(carrnames[i].length>0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t\tNodeObj[carrnames[i]]=cTextObj[carrnames[i]];\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\t\treturn NodeObj;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\telse\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\treturn null;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";

            // The generated _addOneRootNode repeats the checks and request of _insertOneNode, but
            // with an empty parent id and no selection needed. The server then answers with
            // isrootnode="1", so the root level is reloaded.
            JQWebTreeFun=JQWebTreeFun + "function " + strWebTreeid + "_addOneRootNode(nodename,iscontainer,attributes)//iscontainer=1表示容器，0表示非容器，attributes=aaa,_,1;_;bbb,_,2\n";
            JQWebTreeFun=JQWebTreeFun + "{\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(nodename=='')\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('节点名称不能空！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(iscontainer!=1 && iscontainer!=0)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('第二个参数表示是否是容器节点，只能是1或者0！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tif(" + strWebTreeid + "_isdownloading==1)\n";
            JQWebTreeFun=JQWebTreeFun + "\t{\n";
            JQWebTreeFun=JQWebTreeFun + "\t\talert('节点数据正在下载！');\n";
            JQWebTreeFun=JQWebTreeFun + "\t\treturn;\n";
            JQWebTreeFun=JQWebTreeFun + "\t}\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar parentnodeid='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_isdownloading=1;\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_clockobj.style.display='';\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_clockobj.src='" + strImgPath + "clock_new.gif';\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_setclocksite();\n";
            JQWebTreeFun=JQWebTreeFun + "\tvar xmlhref='" + strPageID + "?_JQWebTreeViewClassIDForSelfSign=" + strWebTreeid + "&" + jsQueryString + "&" + strWebTreeid + "_JQWebTreeViewDoType=3&" + strWebTreeid + "_Name=' + encodeURIComponent(nodename) + '&" + strWebTreeid + "_NodeId=' + parentnodeid + '&" + strWebTreeid + "_isContainer=' + iscontainer + '&" + strWebTreeid + "_attributes='+ encodeURIComponent(attributes) ;\n";
            JQWebTreeFun=JQWebTreeFun + "\t" + strWebTreeid + "_xmldoc.load(xmlhref);\n";
            JQWebTreeFun=JQWebTreeFun + "}\n";
            JQWebTreeFun=JQWebTreeFun + "//-->\n";
            JQWebTreeFun=JQWebTreeFun + "</script>\n";
            // A write failure is recorded in strErrorInfor. CreatTree clears that field when it
            // starts, so the page must read it before calling CreatTree.
            try{
              out.write(JQWebTreeFun);
            }catch(Exception e){
              strErrorInfor="初始化错误:" + e;
            }
        }
    }

    /**
     * Returns the children of cNodeID for the 1-based page. The root level arrives as an empty id,
     * because the container has no nodeid attribute. A null result produces an empty nodes
     * element, and setting strErrorInfor turns the reply into a failure.
     */
    public abstract JQcTree getNodes(String cNodeID , int page);

    /**
     * Receives the parent id (empty for the root), the name, the container flag, and the attribute
     * table, which is null when no attribute parameter was sent. The returned string goes to the
     * script as the new node's id. A null return or a non-empty strErrorInfor is reported as
     * failure.
     */
    public abstract String insertNode(String cnodeid, String cname, boolean isContainer, Hashtable attributes);

    /**
     * A false return is reported to the script as failure, with strErrorInfor as the text that
     * _delreturn shows.
     */
    public abstract boolean delNode(String sNodeId, boolean delAllChild);

    /**
     * Writes the startup script on a page request, or answers one XML request of do-type 1, 2 or
     * 3. It returns false only when strErrorInfor is not empty at the end, either set by a
     * subclass method or by the catch below.
     */
    public boolean CreatTree()
    {        
        // the request is meant for another tree on the same page
        if (_JQWebTreeViewClassIDForSelfSign != null && !_JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid))
        {
            return true;
        }
        // Clearing here makes the result reflect only this call, including the subclass methods it
        // runs.
        strErrorInfor="";
	    try {
            String strTreeDoType = request.getParameter(strWebTreeid+"_JQWebTreeViewDoType");
            String strNodeId = request.getParameter(strWebTreeid+"_NodeId");
            String strPageNo = request.getParameter(strWebTreeid+"_Page");

            // A missing or empty page parameter means page 1. A value that is not a number throws
            // in parseInt and ends in the catch below, making the result false.
            if (strPageNo == null)
            {
                strPageNo = "1";
            }
            if (strPageNo.length() == 0)
            {
                strPageNo = "1";
            }
            int intPage = Integer.parseInt(strPageNo);

            // The startup script's onload handler creates the clock image next to the container
            // and initialises every global that the helper functions read. It then calls _getnodes
            // on the container to load the root level. The globals are set before that call
            // because _getnodes reads _isdownloading and _clockobj.
            if (strTreeDoType == null) //初始化树
            {
            	String JQWebTreeINI = "";
		        JQWebTreeINI += "<SCRIPT LANGUAGE=javascript>\n";
	            JQWebTreeINI += "<!--\n";
                JQWebTreeINI += "function "+strWebTreeid+"_onload()\n";
                JQWebTreeINI += "{\n";
		        JQWebTreeINI += "if(typeof("+strWebTreeid+")=='undefined')\n";
		        JQWebTreeINI += "{";
		        JQWebTreeINI += "	alert('用户定义容器对象"+strWebTreeid+"无效！');\n";
		        JQWebTreeINI += "}else\n";
		        JQWebTreeINI += "{\n";
			    
				JQWebTreeINI += "	window."+strWebTreeid+"_clockobj=document.createElement('IMG');\n";
		        JQWebTreeINI += "	"+strWebTreeid+"_clockobj.src='"+strImgPath+"clock_new.gif';\n";
		        JQWebTreeINI += "	"+strWebTreeid+".parentElement.appendChild("+strWebTreeid+"_clockobj);\n";
		        JQWebTreeINI += "	"+strWebTreeid+"_clockobj.style.display='none';\n";
		        JQWebTreeINI += "	"+strWebTreeid+"_clockobj.style.position='absolute';\n";
		        JQWebTreeINI += "	"+strWebTreeid+"_clockobj.style.zIndex=99;\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_cnodeid='';\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_cdotype='';\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_cimgno='';\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_cnodeimgobj;\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_isdownloading=0;\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_allcolor='"+strNodeTextColor+"';\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_ccolor='"+strNodeTextSelectedColor+"';\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_cnodetextobj=null;\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_reflashsign=0;\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_selectednodeid='';\n";
                JQWebTreeINI += "	"+strWebTreeid+"_getnodes("+strWebTreeid+");\n";		        
		        // The first-leaf globals are set after _getnodes is called. This still works
		        // because the root data arrives asynchronously, and _firstleafclick polls until
		        // the table exists.
		        JQWebTreeINI += "	window."+strWebTreeid+"_firstleafsearchtimes=0;\n";
		        JQWebTreeINI += "	window."+strWebTreeid+"_firstleafsearchcdiv=null;\n";
				JQWebTreeINI += "	window."+strWebTreeid+"_firstleafsearchdeeps=2;\n";
                JQWebTreeINI += "	window."+strWebTreeid+"_firstleafsearchmaxdeeps="+maxsearchdeeps+";\n";
                if(autosearchfirstleaf)
                {
                    JQWebTreeINI += "	"+strWebTreeid+"_firstleafclick("+strWebTreeid+");\n";
                }
                JQWebTreeINI += "}\n";
                JQWebTreeINI += "}\n";
                // The handler runs after the page has loaded, when the container element named by
                // the tree id exists.
                JQWebTreeINI += "window.attachEvent('onload',"+strWebTreeid+"_onload);\n";
                JQWebTreeINI += "//-->\n";
	            JQWebTreeINI += "</SCRIPT>\n";
		        // The hidden XML element receives every request the script makes through load().
		        // Its dataset-complete event goes to _datasetcomplete and its readystatechange
		        // event to _iferror.
		        JQWebTreeINI += "<XML id='"+strWebTreeid+"_xmldoc' ondatasetcomplete='"+strWebTreeid+"_datasetcomplete()' onreadystatechange='"+strWebTreeid+"_iferror()' style='display:none'></xml>\n";
                out.write(JQWebTreeINI);
            }
            else
            {
                // A do-type 1 reply is the nodes element followed by ExecuteResult, inside a root
                // that carries dotype="1". That order matches the child indexes _expandingfolder
                // reads.
                if (strTreeDoType.equals("1")) //下载某节点的下级节点
                {
                    strErrorInfor = "";
                    JQcTree objNodes;
                    objNodes = getNodes(strNodeId, intPage);                    

                    String outxmlstr="";
                    if (objNodes != null)
                    {
                        outxmlstr=objNodes.getstrAllNodesXML();
                    }
                    else
                    {
                        // With pagecount and pageno at 0 and no nodes, _expandingfolder sees an
                        // empty list and adds no "more data" row.
                        outxmlstr="<nodes pagecount=\"0\" pageno=\"0\">";
                        outxmlstr=outxmlstr+"</nodes>";
                    }

                    // Clearing the JSP buffer drops page markup written so far. If the buffer has
                    // already been flushed, clear throws and the catch makes the result false.
                    out0.clear();
                    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                    out.write("<JQwebTreeView dotype=\"1\">");
                    out.write(outxmlstr);
                    if (strErrorInfor.equals(""))
                    {
                        out.write("<ExecuteResult succeed=\"1\">"+ WebTree.getStr("下载成功") +"</ExecuteResult>");
                    }
                    else
                    {
                        out.write("<ExecuteResult succeed=\"0\">" + WebTree.getStr(strErrorInfor) + "</ExecuteResult>");
                    }

                    out.write("</JQwebTreeView>");     
                    // Closing the writer ends the response, so the page should stop writing once
                    // ifReturn is true.
                    ifReturn=true;              
                    out.close();
                }
                // The delete request carries DelAllChild "1" or "0". Only "1" deletes the children
                // too, and a missing value counts as false.
                if (strTreeDoType.equals("2")) //删除节点
                {
                    out0.clear();
                    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                    out.write("<JQwebTreeView dotype=\"2\">");

                    strErrorInfor = "";
                    String DelAllChild=request.getParameter(strWebTreeid+"_DelAllChild");
                    boolean isDelAllChild=false;

                    if(DelAllChild!=null)
                    {
                        if(DelAllChild.equals("1"))
                            isDelAllChild=true;
                        else
                            isDelAllChild=false;
                    }

                    if (delNode(strNodeId,isDelAllChild))
                    {
                        out.write("<ExecuteResult succeed=\"1\">"+ WebTree.getStr("删除成功") +"</ExecuteResult>");
                    }
                    else
                    {
                        out.write("<ExecuteResult succeed=\"0\">"+ WebTree.getStr(strErrorInfor) +"</ExecuteResult>");
                    }

                    out.write("</JQwebTreeView>");
                    ifReturn=true;
                    out.close();
                }

                // The insert request always carries _isContainer from the script. A request
                // without it throws at the equals call, and CreatTree returns false.
                if (strTreeDoType.equals("3")) //添加节点
                {
                    out0.clear();
                    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                    out.write("<JQwebTreeView dotype=\"3\">");
                    String strAttributes = request.getParameter(strWebTreeid+"_attributes");
                    String strContainer = request.getParameter(strWebTreeid+"_isContainer");
                    String strNewNodeName = request.getParameter(strWebTreeid+"_Name");

                    boolean isContainer = strContainer.equals("1");

                    // Attributes arrive as name,_,value pairs joined by ;_;. For example,
                    // "colour,_,red;_;size,_,2" becomes {colour=red, size=2}.
                    String attributeSeparator=";_;";
                    String valueSeparator=",_,";

                    Vector arrAttributes = null;
                    Hashtable listAttributes = null;               
                    
                    if (strAttributes != null)
                    {
                        arrAttributes = stringSplit(strAttributes, attributeSeparator);
                        listAttributes = new Hashtable();
                                            
                        if (arrAttributes != null)
                        {
                            for (int i = 0; i < arrAttributes.size(); i++)
                            {                                
                                // A piece without a value separator maps its name to "". A piece
                                // with more than two parts also gets "", because only exactly two
                                // parts take a value. A repeated name keeps its last value.
                                Vector arroneAttributes = stringSplit(arrAttributes.elementAt(i).toString(), valueSeparator);
                                if (arroneAttributes.size() == 0)
                                {
                                    continue;
                                }
                                Object cValue = "";
                                if (arroneAttributes.size() == 2)
                                {
                                    cValue = arroneAttributes.elementAt(1);
                                }
                                listAttributes.put(arroneAttributes.elementAt(0),cValue);                                
                            }
                        }
                    }

                    strErrorInfor = "";
                    String strInsertReturn = insertNode(strNodeId, strNewNodeName, isContainer, listAttributes);                    
                    // Success needs both a non-null id and an empty error text. The reply marks a
                    // root insert when the parent id was empty, which tells _insertOneNodeReturn
                    // to reload the root.
                    if ((strInsertReturn!=null)&&(strErrorInfor.equals("")))
                    {
                        String addroot="0";
                        if(strNodeId.equals(""))
                            addroot="1";

                        out.write("<ExecuteResult succeed=\"1\" isrootnode=\""+addroot+"\">"+strInsertReturn+"</ExecuteResult>");
                    }
                    else
                    {
                        out.write("<ExecuteResult succeed=\"0\">" + WebTree.getStr(strErrorInfor) + "</ExecuteResult>");
                    }
                    out.write("</JQwebTreeView>");
                    ifReturn=true;                    
                    out.close();
                }
            }
	    }
	    catch (Exception e) {
		        // Any exception, including a bad page number or a failed buffer clear, becomes the
		        // error text that makes CreatTree return false. The writer is not closed on this
		        // path.
		        strErrorInfor = "生成错误:"+e;
                e.printStackTrace();
	    }

        if (strErrorInfor.equals(""))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
