/*
 * Serves the server side of a tree view control. A subclass supplies getNodes, delNode and
 * insertNode, and doServer reads the request parameters, each prefixed by the tree ID, to choose
 * load, delete or insert. It then calls the matching method and writes an XML reply in GBK
 * straight to the response writer. The constructor must find the tree ID, because only then does
 * it store the request and writers that doServer needs. strErrorInfor is shared state: doServer
 * clears it before each call so the subclass can set it to report a failure, and its text becomes
 * the ExecuteResult message.
 */
package com.cyvonia.webTreeCom;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * <p>Title: 树形控件服务端基础类</p>
 */
public abstract class WebTreeServer {
  /**
   * Set true once a reply has been written and the writer closed.
   */
  public boolean ifReturn = false;
  public String strWebTreeid;
  public String strErrorInfor = "";
  public boolean shiftKey = false;
  public boolean controlKey = false;
  public String _JQWebTreeViewClassIDForSelfSign = null;
  protected HttpServletRequest request = null;
  protected HttpServletResponse response = null;
  /**
   * The page's JSP writer, which is only cleared before a reply; the XML itself goes to out.
   */
  protected JspWriter out0 = null;
  protected PrintWriter out = null;

  
  public WebTreeServer(JspWriter out,HttpServletRequest request,
                 HttpServletResponse response) {
    // Every other parameter name is this ID plus a suffix, such as ID + "_NodeId".
    strWebTreeid = request.getParameter(
        "_JQWebTreeViewClassIDForSelfSign");
    // Without the ID the constructor returns before setting the content type or storing the
    // request and writers, so those fields stay null.
    if (strWebTreeid == null || strWebTreeid.equals("")) {
      return;
    }
    // The charset matches the encoding named in the XML declaration that doServer writes.
    response.setContentType("text/html; charset=GBK");
    // If getWriter fails, the error is only printed and out stays null.
    try {
      this.out = response.getWriter();
    }
    catch (Exception ex) {
      System.out.println("树型控件中response1.getWriter()出现导异常");
      ex.printStackTrace();
    }
    this.out0 = out;
    this.request = request;
    this.response = response;
  }
  /**
   * Dispatches on the do-type parameter: "1" loads a page of children, "2" deletes and "3"
   * inserts, while any other value writes nothing. Any exception, such as a missing do-type or a
   * non-numeric page, is caught and its text is stored in strErrorInfor without writing a reply.
   */
  public void doServer(){
	  try {
		    String strTreeDoType = this.request.getParameter(this.strWebTreeid
		        + "_JQWebTreeViewDoType");
		    String strNodeId = this.request.getParameter(this.strWebTreeid + "_NodeId");
		    String strPageNo = this.request.getParameter(this.strWebTreeid + "_Page");
		    // These use parameter names without the tree prefix and become true only for the exact
		    // text "true"; they are left for the subclass methods to read.
		    String shiftkey = this.request.getParameter("shiftKey");
		    String controlkey = this.request.getParameter("controlKey");
		    if ("true".equals(shiftkey))
		       this.shiftKey = true;
		    if ("true".equals(controlkey))
		       this.controlKey = true;
		    // A missing or empty page parameter means page 0.
		    if (strPageNo == null) {
		       strPageNo = "0";
		    }
		    if (strPageNo.length() == 0) {
		       strPageNo = "0";
		    }
		    int intPage = Integer.parseInt(strPageNo);
		    if (strTreeDoType.equals("1")) { // 初始化加载
		       this.strErrorInfor = "";
		       // A null result from the subclass yields an empty nodes element with count and page
		       // both 0.
		       ChildrenList objNodes = this.getNodes(strNodeId, intPage);
		       String outxmlstr="";
		       if (objNodes != null)
		          outxmlstr = this.getstrAllNodesXML(objNodes);
		       else {
		          outxmlstr = "<nodes pagecount=\"0\" pageno=\"0\" >";
		          outxmlstr = outxmlstr + "</nodes>";
		       }

		       // Discards buffered JSP output so that the client receives only the XML.
		       this.out0.clear();

		       this.out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
		       this.out.write("<JQwebTreeView dotype=\"1\">");
		       this.out.write(outxmlstr);
		       // An empty strErrorInfor means success; otherwise its text becomes the failure
		       // message.
		       if (this.strErrorInfor.equals("")) {
		          this.out.write("<ExecuteResult succeed=\"1\">" +
		                            com.cyvonia.webcom.WebTree.getStr("下载成功")
		                            +
		                            "</ExecuteResult>");
		       } else {
		          this.out.write("<ExecuteResult succeed=\"0\">" +
		                            com.cyvonia.webcom.WebTree.getStr(this.strErrorInfor)
		                            + "</ExecuteResult>");
		       }
		       this.out.write("</JQwebTreeView>");
		       this.ifReturn = true;
		       this.out.close();
		    }
		    if (strTreeDoType.equals("2")) { // 节点删除
		       this.out0.clear();
		       this.out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
		       this.out.write("<JQwebTreeView dotype=\"2\">");
		       this.strErrorInfor = "";

		       // 判断是否同时删除其子节点
		       String DelAllChild = this.request.getParameter(this.strWebTreeid +
		             "_DelAllChild");
		       String parentid = this.request.getParameter(this.strWebTreeid +
		             "_parentid");
		       // Children are deleted as well only when the client sends exactly "1"; a missing
		       // parameter leaves this false.
		       boolean isDelAllChild = false;
		       if (DelAllChild != null) {
		          if (DelAllChild.equals("1")) // 客户端传过来为1
		             isDelAllChild = true;
		          else
		             isDelAllChild = false;
		       }
		       if (this.delNode(strNodeId, isDelAllChild,parentid)) {
		          this.out.write("<ExecuteResult succeed=\"1\">" +
		                            com.cyvonia.webcom.WebTree.getStr("删除成功")
		                            +
		                            "</ExecuteResult>");
		       } else
		          this.out.write("<ExecuteResult succeed=\"0\">" +
		                            com.cyvonia.webcom.WebTree.getStr(this.
		                strErrorInfor) +
		                            "</ExecuteResult>");
		       this.out.write("</JQwebTreeView>");
		       this.ifReturn = true;
		       this.out.close();
		    }

		    if (strTreeDoType.equals("3")) { // 节点插入
		       this.out0.clear();
		       this.out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
		       this.out.write("<JQwebTreeView dotype=\"3\">");
		       String strAttributes = this.request.getParameter(this.strWebTreeid +
		             "_attributes");
		       String strContainer = this.request.getParameter(this.strWebTreeid +
		             "_isContainer");
		       String strNewNodeName = this.request.getParameter(this.strWebTreeid +
		             "_Name");

		       // Only "1" marks a container.
		       boolean isContainer = strContainer.equals("1");

		       // Attributes arrive as name,_,value pairs joined by ;_;, so "color,_,red;_;flag"
		       // gives color=red and flag with the value "".
		       String attributeSeparator = ";_;";
		       String valueSeparator = ",_,";
		       Vector arrAttributes = null;
		       Hashtable listAttributes = null;

		       if (strAttributes != null) {
		          arrAttributes = this.stringSplit(strAttributes, attributeSeparator); // 拆分属性成向量
		          listAttributes = new Hashtable(); // 属性列表

		          if (arrAttributes != null) {
		             for (int i = 0; i < arrAttributes.size(); i++) { // 对每一个属性进行拆分
		                Vector arroneAttributes = this.stringSplit(
		                      arrAttributes.elementAt(i).toString(), valueSeparator);
		                // An item made only of separators, such as ",_,", splits to nothing and is
		                // skipped.
		                if (arroneAttributes.size() == 0) {
		                   continue;
		                }
		                Object cValue = "";
		                // A name with no value, or an item with more than two parts, gets the
		                // empty string as its value.
		                if (arroneAttributes.size() == 2) {
		                   cValue = arroneAttributes.elementAt(1);
		                }
		                listAttributes.put(arroneAttributes.elementAt(0), cValue);
		             }
		          }

		       }
		       this.strErrorInfor = "";
		       String strInsertReturn = this.insertNode(strNodeId, strNewNodeName,
		             isContainer, listAttributes);
		       // Success needs both a non-null ID from insertNode and no error text. The ID is
		       // sent back escaped, with isrootnode set to 1 when the parent ID is empty.
		       if (strInsertReturn != null && strErrorInfor.equals("")) { // 成功
		          String addroot = "0";
		          if (strNodeId.equals("")) {
		             addroot = "1";
		          }
		          this.out.write("<ExecuteResult succeed=\"1\" isrootnode=\"" +
		                            addroot + "\">" + xmlEscape(strInsertReturn) +
		                            "</ExecuteResult>");
		       } else
		          this.out.write("<ExecuteResult succeed=\"0\">" +
		                            com.cyvonia.webcom.WebTree.getStr(this.
		                strErrorInfor) +
		                            "</ExecuteResult>");
		       this.out.write("</JQwebTreeView>");
		       this.ifReturn = true;
		       this.out.close();
		    }
		 } catch (Exception ex) {
		    strErrorInfor = "生成错误:" + ex;
		    ex.printStackTrace();
		 }
  }
  /**
     *
     * @param source String
     * @param separator String
     * @return Vector
     */
    protected Vector stringSplit(String source, String separator) {
      // Splits on every occurrence of separator and drops empty pieces, so "a;;b;" split on ";"
      // gives [a, b]. An empty source returns null rather than an empty vector, and an empty
      // separator returns the whole source as one item.
      Vector returnarr = new Vector();
      String nextstring = source;
      if (source.length() == 0) {
        return null;
      }
      if (separator.length() == 0) {
        returnarr.add(source);
        return returnarr;
      }
      int mysite = 0;

      mysite = nextstring.indexOf(separator, 0);
      while (mysite >= 0) {
        // 拆封;
        String mysub = nextstring.substring(0, mysite);
        if (mysub.length() > 0) {
          returnarr.add(mysub);
        }
        // Resumes after the whole separator, so overlapping matches are not found.
        nextstring = nextstring.substring(mysite + separator.length());
        mysite = nextstring.indexOf(separator, 0);
      }
      if (nextstring.length() > 0) {
        returnarr.add(nextstring);
      }
      return returnarr;
    }
    /**
     *树型控件获取底层节点信息（需程序员填及重定义）
     * @param nodeId String 该节点编号
     * @param pageNo int 当前叶分页数据
     * @return ChildrenList 该叶分页叶节点列表
     */
    public abstract ChildrenList getNodes(String nodeId, int pageNo);
    /**
     * 树型控件删除某叶子节点（需程序员填及重定义）
     * @param nodeId String 叶节点编号
     * @param delAllChild boolean 是否同时删除其下所有子节点
     * @return boolean 是否删除成功
     */
    public abstract boolean delNode(String nodeId, boolean delAllChild,String parentNode);
    /**
     * 树型控件插入某叶子节点（需程序员填及重定义）
     * @param parentID String 父节点编号
     * @param nodeName String 节点名称
     * @param isContainer boolean 该节点是否为容器类型
     * @param attributes Hashtable 该节点所包含属性集合
     * @return String:null 说明是未成功 否则返回节点编号
     */
    public abstract String insertNode(String parentID, String nodeName,
                           boolean isContainer, Hashtable attributes);
    /**
     * 组织返回串
     * @param myChildrenList ChildrenList 该分页节点列表
     * @return String 返回串
     */
    protected String getstrAllNodesXML(ChildrenList myChildrenList){
      // A null list gives an empty string. Otherwise it builds one nodes element, and each node
      // nests its own nodeChildrenList by recursion, so the whole built subtree goes out in a
      // single reply.
      if(myChildrenList==null) return "";
      StringBuffer returnStr = new StringBuffer("<nodes pagecount=\"" + myChildrenList.pageCount +
                                "\" pageno=\"" + myChildrenList.pageNo + "\">");
      for(int i=0;i<myChildrenList.childrenArr.size();i++){
        TreeNode cTreeNode = (TreeNode)myChildrenList.childrenArr.get(i);
        int isContainer = 1;
        if(!cTreeNode.isContainer) isContainer = 0;
        String canCheckStr ="0";
        String isNextPageNode ="0";
        int cPageNo = cTreeNode.cPageNo;
        if(cTreeNode.isNextPageNode) isNextPageNode ="1"; 
        if(cTreeNode.canCheck) canCheckStr = "1";
       //得到node的checked状态
        String checked = "0";
        if(cTreeNode.getChecked()) checked = "1";
        // isChecked appears only for nodes whose setChecked was called; for all other nodes the
        // attribute is left out entirely.
        if(cTreeNode.getCheckStateIsChanged()){
          checked = "isChecked=\""+checked+"\"";
        } else {
         checked = "";
        }
        returnStr.append("<node "+checked+" cPageNo=\""+cPageNo+"\" isNextPageNode=\""+isNextPageNode+"\" iscontainer=\"" +
                         isContainer + "\" expanded=\"" + cTreeNode.expand + "\" canCheck=\"" + canCheckStr + "\">");
        returnStr.append("<nodename><![CDATA[" +
                         com.cyvonia.webcom.WebTree.getStr(cTreeNode.strNodeName) +
                         "]]></nodename>");
        returnStr.append("<nodeid>" + xmlEscape(cTreeNode.strNodeID) + "</nodeid>");
        returnStr.append("<nodeattributes>");
        // Each attribute's value goes in the value attribute and its key becomes the element text;
        // Hashtable enumeration order is not fixed.
        if(cTreeNode.Attributes!=null&&cTreeNode.Attributes.size()>0){
          Enumeration enumeration = cTreeNode.Attributes.keys();
          while(enumeration.hasMoreElements()){
             String ckey = enumeration.nextElement().toString();
             returnStr.append("<nodeattribute value=\""+xmlEscape(cTreeNode.Attributes.get(ckey)) +
                              "\">"+ xmlEscape(ckey)+"</nodeattribute>");
          }
        }
        returnStr.append("</nodeattributes>");
        returnStr.append("<children>");
        returnStr.append(getstrAllNodesXML(cTreeNode.nodeChildrenList));
        returnStr.append("</children>");
        returnStr.append("<nodestyle>");
        String style = cTreeNode.nodeStyle;
        // A null style is written as an empty element.
        if(style==null) style="";
        returnStr.append(xmlEscape(style));
        returnStr.append("</nodestyle>");
        returnStr.append("</node>");
      }
      returnStr.append("</nodes>");
      return returnStr.toString();
    }

    /**
     * Escapes the five XML special characters, and String.valueOf turns null into "null". For
     * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    static String xmlEscape(Object value) {
      String s = String.valueOf(value);
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
          case '&': sb.append("&amp;"); break;
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '"': sb.append("&quot;"); break;
          case '\'': sb.append("&apos;"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
    }
}
