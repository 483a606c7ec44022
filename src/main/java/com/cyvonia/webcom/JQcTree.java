/*
 * Builds one page of tree nodes as an XML string for a client. Each AddOneNode call escapes a
 * node's name, id and attribute pairs with fixString2 and appends one <node> element to
 * strNodesXml. getstrAllNodesXML then wraps everything added so far in a <nodes> element that
 * carries the page count and page number given to the constructor. Nodes appear in the order they
 * were added, and strErrorInfor holds only the most recent call's failure text.
 */
package com.cyvonia.webcom;

import java.util.Enumeration;
import java.util.Hashtable;

public class JQcTree {
    // strNodesXml
    //       iscontainer   number  取值为1表示为容器节点，他有子节点，且子节点可以有子节点，0表示不是容器节点，没有子节点，属于末端节点
    //   </node>   该节点标记
    // <node iscontainer="1">  该节点标记
    //  <nodename> 节点名称标记，节点的汉字名
    //       节点名称 (XML-escaped text)
    //  </nodename>
    //  <nodeid>该节点在树内部使用的id值</nodeid>
    //<nodeattributes>
    //    <nodeattribute value="aaa">namex</nodeattribute>
    //    <nodeattribute value="bbb">namey</nodeattribute>
    //</nodeattributes>
    String strErrorInfor = "";
    /**
     * Rebuilds the result from the current fields on every call, so it can be called at any point
     * between AddOneNode calls. With no nodes added it gives an empty <nodes> element that still
     * carries both page attributes.
     */
    public String getstrAllNodesXML()
    {
        String AllNodesXML = "";
        AllNodesXML = "<nodes pagecount=\"" + this.PageCount + "\" pageno=\"" + this.PageNo + "\">";
        AllNodesXML += strNodesXml;
        AllNodesXML += "</nodes>";
        return AllNodesXML;
    }
    public JQcTree(int intNodesPageCount,int intNodesPageNo)
    {
        this.PageCount = intNodesPageCount;
        this.PageNo = intNodesPageNo;
    }
    private String strNodesXml = "";
    private int intNodecounter = 0;
    public int  PageCount;                //节点总页数
    public int  PageNo  ;                     //该页的页号
    /**
     * Returns true when no exception was caught while building the node. Otherwise it returns
     * false, and strErrorInfor holds a fixed message followed by the exception's message.
     * isContainer is written as iscontainer "1" or "0".
     */
    public boolean AddOneNode(String  strNodeID,String  strNodeName,boolean isContainer, Hashtable Attributes)
    {
        this.strErrorInfor = "";    //清空上次的错误信息
        String strOneNodeXML = "";
        String striscontainer = "";
        if (isContainer)  striscontainer ="1";
        else     striscontainer ="0";
        try
        {
            strOneNodeXML += "<node iscontainer=\"" + striscontainer +"\">";
            // The name, the id and the attributes go through fixString2, so a name like "a<b" is
            // stored as "a&lt;b" and read back by the client as "a<b".
            strOneNodeXML += "<nodename>"+fixString2(WebTree.getStr(strNodeName))+"</nodename>";
            strOneNodeXML += "<nodeid>"+ fixString2(strNodeID) +"</nodeid>";
            strOneNodeXML += "<nodeattributes>";
            // A null or empty table gives an empty <nodeattributes> element. Each value goes into
            // the value attribute and its key becomes the element text. Hashtable enumeration
            // order is not insertion order, so attribute order can vary.
            if (Attributes !=null && Attributes.size() > 0)
            {
                for (Enumeration enumeration = Attributes.keys(); enumeration.hasMoreElements(); )
                {
                    String ckey = enumeration.nextElement().toString();
                    intNodecounter ++;
                    strOneNodeXML += "<nodeattribute value=\"" + fixString2(Attributes.get(ckey).toString())+ "\">"+ fixString2(ckey) +"</nodeattribute>";
                }
            }
            strOneNodeXML += "</nodeattributes>";
            strOneNodeXML += "</node>";
        }
        catch(Exception e)
        {
            this.strErrorInfor ="在添加一个节点数据时，出现异常！ ";
            this.strErrorInfor += e.getMessage();
        }
        strNodesXml += strOneNodeXML;
        if (this.strErrorInfor =="") return true;
        return false;
    }
    /**
     * Escapes &, <, > and " as entities in one left-to-right pass, and returns "" for null. For
     * example, x"<y becomes x&#34;&lt;y.
     */
    public static String fixString2(String instring) {

     int lIndex;
     if (instring == null) {
          return "";
     }
     StringBuffer lStrbuff = new StringBuffer(instring);
     lIndex = 0;
     while (lIndex < lStrbuff.length()) {
          char lChar = lStrbuff.charAt(lIndex);
          if (lChar == '&') {
               lStrbuff.replace(lIndex,lIndex+1,"&amp;");
               // Skips past the inserted entity so its own '&' is not escaped again; "a&b" becomes
               // "a&amp;b" in one pass.
               lIndex = lIndex+5;
          }
          else if (lChar == '<') {
               // Each branch advances the index by the entity's length, so the next character
               // examined is the one after the inserted text.
               lStrbuff.replace(lIndex,lIndex+1,"&lt;");
               lIndex= lIndex+4;
          }
          else if (lChar == '>') {
               lStrbuff.replace(lIndex,lIndex+1,"&gt;");
               lIndex = lIndex+4;
          }
          else if (lChar == '"') {
               lStrbuff.replace(lIndex,lIndex+1,"&#34;");
               lIndex = lIndex+5;
          }
          else lIndex++;
     }

     return lStrbuff.toString();
}
}
