/*
 * Holds one page of tree nodes, made of a page count, a page number and an ordered list of
 * TreeNode objects. The AddOneNode overloads build each node, append it and return it, so the
 * caller can go on filling it.
 */
package com.cyvonia.webTreeCom;

import java.util.ArrayList;
import java.util.Hashtable;

public class ChildrenList {

  public int pageCount;
  public int pageNo;
  public ArrayList childrenArr = new ArrayList();

  public ChildrenList(int PageCount, int PageNo) {
    pageCount = PageCount;
    pageNo = PageNo;
  }

  /**
   * Leaves pageCount at its default of 0.
   */
  public ChildrenList(int PageNo) {
    pageNo = PageNo;
  }

  public TreeNode AddOneNode(String strNodeID, String strNodeName,
                             boolean isContainer, String style,
                             boolean opened, Hashtable attributes, boolean canCheck) {
    TreeNode returnObj = new TreeNode(strNodeID, strNodeName, isContainer, style,
                                      opened, attributes, canCheck);
    childrenArr.add(returnObj);
    return returnObj;
  }
  
  /**
   * Builds a paging node whose ID gets the page number as a suffix.
   */
  public TreeNode AddOneNode(String strNodeID, String strNodeName,
          int nextPageNo, String style,
          boolean opened, Hashtable attributes, boolean canCheck) {
	TreeNode returnObj = new TreeNode(strNodeID, strNodeName, nextPageNo, style,
						opened, attributes, canCheck);
	childrenArr.add(returnObj);
	return returnObj;
}  

}
