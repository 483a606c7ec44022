package com.cyvonia.webcom;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/*
 * Builds the tree's client-side script and answers the node request types
 * (load, delete, insert) by writing XML to the response.
 */
public abstract class WebTreeX {
    public boolean autosearchfirstleaf = false;
    public int maxsearchdeeps = 10;
    public String strImgPath;
    public String strNodeTextColor;
    public String strNodeTextSelectedColor;
    public String strWebTreeid;
    public String strErrorInfor = "";
    public boolean ifReturn = false;
    public String _JQWebTreeViewClassIDForSelfSign = null;
 
    protected JspWriter out0;
    protected PrintWriter out;
    protected HttpServletRequest request;

    public abstract JQcTree getNodes(String cNodeID , int page);

    public abstract String insertNode(String cnodeid, String cname, boolean isContainer, Hashtable attributes);

    public abstract boolean delNode(String sNodeId, boolean delAllChild);

    public boolean CreatTree()
    {        
        // the request is meant for another tree on the same page
        if (_JQWebTreeViewClassIDForSelfSign != null && !_JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid))
        {
            return true;
        }
        strErrorInfor="";
	    try {
            String strTreeDoType = request.getParameter(strWebTreeid+"_JQWebTreeViewDoType");
            String strNodeId = request.getParameter(strWebTreeid+"_NodeId");
            String strPageNo = request.getParameter(strWebTreeid+"_Page");

            String strTreeHtml = "";
            String strNodeAttributes="";
            String strNodeIscontainer="";

            String JQWebTreeFirstDown = "";
            JQWebTreeFirstDown += "<SCRIPT LANGUAGE=javascript>\n";
            JQWebTreeFirstDown += "<!--\n";
            JQWebTreeFirstDown += "if(typeof("+strWebTreeid+")=='undefined')\n";
            JQWebTreeFirstDown += "{";
            JQWebTreeFirstDown += "	alert('用户定义容器对象"+strWebTreeid+"无效！');\n";
            JQWebTreeFirstDown += "}else\n";
            JQWebTreeFirstDown += "{\n";
            JQWebTreeFirstDown += "	"+strWebTreeid+"_getnodes("+strWebTreeid+");\n";
            JQWebTreeFirstDown += "}\n";
            JQWebTreeFirstDown += "//-->\n";
            JQWebTreeFirstDown += "</SCRIPT>\n";

            if (strPageNo == null)
            {
                strPageNo = "1";
            }
            if (strPageNo.length() == 0)
            {
                strPageNo = "1";
            }
            int intPage = Integer.parseInt(strPageNo);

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
		        JQWebTreeINI += "	"+strWebTreeid+"_clockobj.style.z_index=99;\n";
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
                JQWebTreeINI += "window.attachEvent('onload',"+strWebTreeid+"_onload);\n";
                JQWebTreeINI += "//-->\n";
	            JQWebTreeINI += "</SCRIPT>\n";
		        JQWebTreeINI += "<XML id='"+strWebTreeid+"_xmldoc' ondatasetcomplete='"+strWebTreeid+"_datasetcomplete()' onreadystatechange='"+strWebTreeid+"_iferror()' style='display:none'></xml>\n";
                out.write(JQWebTreeINI);
            }
            else
            {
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
                        outxmlstr="<nodes pagecount=\"0\" pageno=\"0\">";
                        outxmlstr=outxmlstr+"</nodes>";
                    }

                    out0.clear();
                    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                    out.write("<JQwebTreeView dotype=\"1\">");
                    out.write(outxmlstr);
                    String myErrorInfo = strErrorInfor;
                    if (myErrorInfo.equals(""))
                    {
                        out.write("<ExecuteResult succeed=\"1\">"+ WebTree.getStr("下载成功") +"</ExecuteResult>");
                    }
                    else
                    {
                        out.write("<ExecuteResult succeed=\"0\">" + WebTree.getStr(myErrorInfo) + "</ExecuteResult>");
                    }

                    out.write("</JQwebTreeView>");     
                    ifReturn=true;              
                    out.close();
                }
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

                if (strTreeDoType.equals("3")) //添加节点
                {
                    out0.clear();
                    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                    out.write("<JQwebTreeView dotype=\"3\">");
                    String strAttributes = request.getParameter(strWebTreeid+"_attributes");
                    String strContainer = request.getParameter(strWebTreeid+"_isContainer");
                    String strNewNodeName = request.getParameter(strWebTreeid+"_Name");

                    boolean isContainer = strContainer.equals("1");

                    String fgf1=";_;";
                    String fgf2=",_,";

                    Vector arrAttributes = null;
                    Hashtable listAttributes = null;               
                    
                    if (strAttributes != null)
                    {
                        arrAttributes = stringSplit(strAttributes, fgf1);
                        listAttributes = new Hashtable();
                                            
                        if (arrAttributes != null)
                        {
                            for (int i = 0; i < arrAttributes.size(); i++)
                            {                                
                                Vector arroneAttributes = stringSplit(arrAttributes.elementAt(i).toString(), fgf2);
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
