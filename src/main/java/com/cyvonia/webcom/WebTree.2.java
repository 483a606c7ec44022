package com.cyvonia.webcom;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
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

	/**
	 * 图标路径
	 */
	public String strImgPath;

	/**
	 * 树形结构结点的正常态下字符颜色
	 */
	public String strNodeTextColor;

	/**
	 * 树形结构结点的选中态下字符颜色
	 */
	public String strNodeTextSelectedColor;

	/**
	 * 服务端向客户端输出的字符输出流
	 */
	protected JspWriter out0;

	/**
	 * 服务端向客户端输出的字符输出流
	 */
	protected PrintWriter out;

	/**
	 * WEB请求
	 */
	protected HttpServletRequest request;

	/**
	 * 树控件序列ＩＤ
	 */
	public String strWebTreeid;

        /**
         * Set by the subclass hooks and by the catch block; CreatTree treats any non-empty value
         * as failure and returns false.
         */
        public String strErrorInfor="";

	/**
	 * Set to true after an XML reply has been written and the stream closed, so the caller can
	 * tell that nothing more should be written to the page.
	 */
	public boolean ifReturn=false;

	/**
	 * 用以做自检的标志
	 */
	public String _JQWebTreeViewClassIDForSelfSign=null;

	/**
	 * 生成
	 */
	public boolean CreatTree()
	{
		//----------------自检
		if ((_JQWebTreeViewClassIDForSelfSign!=null)&&(!(_JQWebTreeViewClassIDForSelfSign.equals(strWebTreeid))))
		{
			// A self-sign that is set but differs from strWebTreeid means this request is meant
			// for another tree on the page, so it does nothing and reports success.
			return true;
		}
                // Must be cleared before any processing, otherwise a message left over from an
                // earlier call would make this call return false.
                strErrorInfor="";//需要在处理之前执行
		try
		{
			String strTreeDoType = request.getParameter(strWebTreeid+"_JQWebTreeViewDoType");
			String strNodeId = request.getParameter(strWebTreeid+"_NodeId");
			String strPageNo = request.getParameter(strWebTreeid+"_Page");
			String strTreeHtml = "";
			String strNodeAttributes = "";
			String strNodeIscontainer = "";
			String JQWebTreeFirstDown="";
			JQWebTreeFirstDown+= "<SCRIPT LANGUAGE=javascript>\n";
			JQWebTreeFirstDown+= "<!--\n";
			JQWebTreeFirstDown+= "if(typeof("+strWebTreeid+")=='undefined')\n";
			JQWebTreeFirstDown+= "{";
			JQWebTreeFirstDown+= "\talert('用户定义容器对象"+strWebTreeid+"无效！');\n";
			JQWebTreeFirstDown+= "}else\n";
			JQWebTreeFirstDown+= "{\n";
			JQWebTreeFirstDown+= "\t"+strWebTreeid+"_getnodes("+strWebTreeid+");\n";
			JQWebTreeFirstDown+= "}\n";
			JQWebTreeFirstDown+= "//-->\n";
			JQWebTreeFirstDown+= "</SCRIPT>\n";
			if (strPageNo==null) strPageNo="1";
			if (strPageNo.length()==0) strPageNo="1";
			// A missing or empty page parameter becomes 1; a non-numeric value throws
			// NumberFormatException, which the catch turns into an error message and a false
			// return.
			int intPage=Integer.parseInt(strPageNo);
			// With no do-type this is the first page load, so only the init script and the hidden
			// XML data island are written.
			if (strTreeDoType==null)
			{
				String JQWebTreeINI="";
				JQWebTreeINI+="<SCRIPT LANGUAGE=javascript>\n";
				JQWebTreeINI+="<!--\n";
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
				JQWebTreeINI+="\t"+strWebTreeid+"_clockobj.style.z_index=99;\n";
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
				JQWebTreeINI+="\t"+strWebTreeid+"_getnodes("+strWebTreeid+");\n";
				//----------自动搜索第一个叶子结点相关内置参数的定义----开始-------
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchtimes=0;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchcdiv=null;\n";
				// The first-leaf search starts at depth 2 and stops at maxsearchdeeps, so the
				// default of 10 allows up to 9 levels of descent.
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchdeeps=2;\n";
				JQWebTreeINI+="\twindow."+strWebTreeid+"_firstleafsearchmaxdeeps="+maxsearchdeeps+";\n";
				if (autosearchfirstleaf)
				{
					JQWebTreeINI+="\t"+strWebTreeid+"_firstleafclick("+strWebTreeid+");\n";
				}
				//----------自动搜索第一个叶子结点相关内置参数的定义----结束-------
				JQWebTreeINI+="  }\n";
				JQWebTreeINI+="}\n";
				// attachEvent registers the onload handler, which exists only in older Internet
				// Explorer.
				JQWebTreeINI+="window.attachEvent('onload',"+strWebTreeid+"_onload);\n";
				JQWebTreeINI+="//-->\n";
				JQWebTreeINI+="</SCRIPT>\n";
				JQWebTreeINI+="<XML id='"+strWebTreeid+"_xmldoc' ondatasetcomplete='"+strWebTreeid+"_datasetcomplete()' onreadystatechange='"+strWebTreeid+"_iferror()' style='display:none'></xml>\n";
				out.write(JQWebTreeINI);
			}else{
				if (strTreeDoType.equals("1"))
				{
					//下载子结点信息
                                        strErrorInfor="";
					// A null result from getNodes still yields a well-formed empty <nodes> element
					// with pagecount 0 and pageno 0.
					JQcTree objNodes=getNodes(strNodeId,intPage);
					String outxmlstr="";
					if (objNodes!=null)
					{
						outxmlstr=objNodes.getstrAllNodesXML();
					}else{
						outxmlstr="<nodes pagecount=\"0\" pageno=\"0\">";
						outxmlstr+="</nodes>";
					}
					// out0 is cleared before writing so that page output already buffered does not
					// come before the XML declaration.
					out0.clear();
					out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
					out.write("<JQwebTreeView dotype=\"1\">");
					out.write(outxmlstr);
                                        // The reply reports failure when getNodes left text in
                                        // strErrorInfor, even if it returned nodes.
                                        String myErrorInfo=strErrorInfor;
					if (myErrorInfo.equals(""))
					{
						out.write("<ExecuteResult succeed=\"1\">"+getStr("下载成功")+"</ExecuteResult>");
					}else{
						out.write("<ExecuteResult succeed=\"0\">"+getStr(myErrorInfo)+"</ExecuteResult>");
					}
					out.write("</JQwebTreeView>");
					ifReturn=true;
					out.close();
				}
				if (strTreeDoType.equals("2")) //删除结点
				{
                                    out0.clear();
                                    out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                                    out.write("<JQwebTreeView dotype=\"2\">");
                                    strErrorInfor="";
                                    String DelAllChild=request.getParameter(strWebTreeid+"_DelAllChild");
                                    boolean isDelAllChild=false;
                                    if (DelAllChild!=null)
                                    {
                                        // Child nodes are deleted only when the parameter is
                                        // exactly "1"; if it is absent or any other value,
                                        // isDelAllChild stays false.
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
					// Attribute text is split first on ";_;" and then each pair on ",_,". For
					// example "a,_,1;_;b" becomes {a=1, b=""}, because a pair with no value or
					// more than two parts stores the empty string.
					String strAttributes=request.getParameter(strWebTreeid+"_attributes");//属性格式为：名称1,_,值1;_;名称2,_,值2...属性之间用“;_;”分隔，名称与值之间用“,_,”分隔
					String strContainer=request.getParameter(strWebTreeid+"_isContainer");
					String strNewNodeName=request.getParameter(strWebTreeid+"_Name");
					out0.clear();
					out.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
					out.write("<JQwebTreeView dotype=\"3\">");
					// A missing _isContainer parameter throws here, and the catch reports it as an
					// error.
					boolean isContainer=strContainer.equals("1");
					//---分割属性-------
					String fgf1=";_;";
					String fgf2=",_,";
					Vector arrAttributes=null;
					Hashtable listAttributes=null;
					if (strAttributes!=null)
					{
						arrAttributes=stringSplit(strAttributes,fgf1);
						listAttributes=new Hashtable();
						if (arrAttributes!=null)
						{
							for(int i=0;i<arrAttributes.size();i++)
							{
								Vector arroneAttributes=stringSplit(arrAttributes.elementAt(i).toString(),fgf2);//属性名称在第一个元素，值在第二个元素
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
					 String strInsertReturn=insertNode(strNodeId,strNewNodeName,isContainer,listAttributes);
					 // Success needs both a non-null return and an empty strErrorInfor; the
					 // returned string is written without getStr because it is already XML.
					 if ((strInsertReturn!=null)&&(strErrorInfor.equals("")))
					 {
                                                String addroot="0";
                                                // An empty parent id means the node was added at the
                                                // root, and the client is told this through
                                                // isrootnode="1".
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
			strErrorInfor="生成错误:"+e;
			e.printStackTrace();
		}
		if (strErrorInfor.equals(""))
		{
			return true;
		}else{
			return false;
		}
	}

	public abstract JQcTree getNodes(String nodeId,int pageno);

	public abstract boolean delNode(String DelNodeId,boolean ifDelAllNodes);

	/**
	 * Must return an XML fragment on success; returning null or setting strErrorInfor makes the
	 * reply report failure.
	 */
	public abstract String insertNode(String ParentNodeId,String NewNodeText,boolean isContainer,Hashtable NewNodeAttributes);//返回String为XML

}
