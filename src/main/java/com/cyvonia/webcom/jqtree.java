/*
 * Tree data source built on WebTree whose node methods return sample results. getNodes ignores
 * both of its arguments and returns a JQcTree with page count 0 and page number 1. That tree holds
 * two container nodes with random ids and names and no attributes. delNode and insertNode ignore
 * their arguments and report success.
 */
package com.cyvonia.webcom;

import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

public class jqtree extends WebTree {
    public jqtree(JspWriter out1,HttpServletRequest request1,HttpServletResponse response1,
                  String strWebTreeHomeid ,String strTreeImgPath,String strTextColor,String strTextSelectedColor)
    {
        super(out1,request1,response1,strWebTreeHomeid, strTreeImgPath, strTextColor, strTextSelectedColor);
    }
    public JQcTree getNodes(String strParentNodeid,int intCPage)
    {
        JQcTree returnstr = new JQcTree(0,1);
        Random myrandom= new Random();
        Date mydate = new Date();
        // Seeding with the current time in milliseconds varies the output from call to call. Each
        // id and name is a separate draw from 0 to 9999, so a node's id need not match its name,
        // and values can repeat.
        myrandom.setSeed(mydate.getTime());
        //生成两个随机名称的容器节点
        int i = 0;
        for (i = 0;i <2;i++)
        {
            returnstr.AddOneNode("node"+myrandom.nextInt(10000),"node"+myrandom.nextInt(10000),true,null);
        }
        return returnstr;
    }

	/**
	 * delNode 删除指定的树节点，目前直接返回true
	 * @param strNodeid 节点id
	 * @return boolean
	 */
	public boolean delNode(String strNodeid,boolean isDelAllChild)
	{
	return true;
	}
	/**insertNode 增加指定的树节点，目前直接返回"ok"
	 */
	public String insertNode(String strParentNodeID,String strNodeName ,boolean isContainer, Hashtable Attributes )
	{
    return "ok";
	}
}
