/*
 * Describes one tree node as it is sent to the client: its ID, name, style and attributes, its
 * container and expand flags, and a nested ChildrenList for its own children. It also carries a
 * check state that is written out only after setChecked has been called.
 */
package com.cyvonia.webTreeCom;

import java.util.Hashtable;

public class TreeNode {

  public String strNodeID;
  public String strNodeName;
  public boolean isContainer;
  /**
   * Starts as an empty page (count 0, page 1), so a node without children still serializes an
   * empty nested nodes element.
   */
  public ChildrenList nodeChildrenList = new ChildrenList(0,1);
  public String nodeStyle;
  public boolean expand = false;
  public boolean canCheck = false;
  public Hashtable Attributes = null;
  public int cPageNo = 0;
  public boolean isNextPageNode = false;
  private boolean checked = false;
  private boolean checkStateChanged = false;
  
  public TreeNode(String strNodeID, String strNodeName, boolean isContainer,
                  String style, boolean opened, Hashtable attributes, boolean canCheck) {
    this.strNodeID = strNodeID;
    this.strNodeName = strNodeName;
    this.isContainer = isContainer;
    this.nodeStyle = style;
    // Leaf nodes keep expand false whatever opened is.
    if (isContainer) this.expand = opened;
    this.canCheck = canCheck;
    this.Attributes = attributes;
    if(this.Attributes==null){
      this.Attributes = new Hashtable();
    }
  }
  
  public TreeNode(String strNodeID, String strNodeName,
		     int pageNo, String style, boolean opened, Hashtable attributes, boolean canCheck){
	    // For example, ID "a" with page 3 gives "a_3".
	    this.strNodeID = new StringBuffer(String.valueOf(strNodeID)).append("_").append(pageNo).toString();
	    this.strNodeName = strNodeName;
	    this.isContainer = true;
	    this.nodeStyle = style;
	    if (isContainer) this.expand = opened;
	    this.canCheck = canCheck;
	    this.Attributes = attributes;
	    if(this.Attributes==null){
	      this.Attributes = new Hashtable();
	    }
	    this.cPageNo = pageNo;
	    this.isNextPageNode = true;
}
 
  public void setChecked(boolean checked){
    this.checked = checked;
    // Marks the state as changed even when the value is the same, and that mark is what makes the
    // serializer emit isChecked.
    this.checkStateChanged = true;
  }  
  /**
   *
   * @return boolean
   */
  public boolean getChecked(){
    return this.checked;
  }
/**
 * 
 * @return boolean
 */  
  public boolean getCheckStateIsChanged(){
    return this.checkStateChanged;
  }
}
