/*
 * Tests `WebTree` for tree "tc". Constructing it writes the browser script, using the image folder
 * passed in. `CreatTree` answers a load or insert request named by the tree id and do-type in the
 * query. A load writes each node's children nested inside that node, and a null from `insertNode`
 * is reported as failure.
 */
package com.cyvonia.webTreeCom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.cyvonia.Page;

class WebTreeTest {
    /**
     * Query prefix for tree tc, ending at the do-type value.
     */
    static final String SIGN = "_JQWebTreeViewClassIDForSelfSign=tc&tc_JQWebTreeViewDoType=";

    /** A page author's tree: one container that holds one leaf. */
    static class Tree extends WebTree {
        /**
         * Returned by insertNode; a test sets it to null to make the insert fail.
         */
        String inserted = "n9";

        Tree(Page page) {
            super(page.out, page.request, page.response, "tc", "img", null, null);
        }

        public ChildrenList getNodes(String parentId, int pageNo) {
            ChildrenList list = new ChildrenList(1, pageNo);
            // The name holds '&' and '<' so the reply must escape them. The leaf is added to the
            // folder's own list, which is why it appears inside the folder's `<children>` element.
            TreeNode folder = list.AddOneNode("f1", "R&D <1>", true, null, true, null, false);
            folder.nodeChildrenList.AddOneNode("l1", "Leaf", false, null, false, null, false);
            return list;
        }

        public boolean delNode(String nodeId, boolean isDelAllChild) {
            return true;
        }

        public String insertNode(String nodeId, String name, boolean isContainer, Hashtable attributes) {
            return inserted;
        }
    }

    @Test
    void loadWritesEachNodesChildrenInsideIt() throws Exception {
        // An empty NodeId asks for the top-level nodes.
        Page page = new Page(SIGN + "1&tc_NodeId=&tc_Page=1");
        assertTrue(new Tree(page).CreatTree());
        // Even the leaf gets an empty `<children>` list, with pagecount 0 and the requested page
        // 1.
        assertTrue(page.text().contains("<nodes pagecount=\"1\" pageno=\"1\"><node iscontainer=\"1\"><nodename>R&amp;D &lt;1&gt;</nodename>"
                + "<nodeid>f1</nodeid><nodeattributes></nodeattributes><children><nodes pagecount=\"0\" pageno=\"1\">"
                + "<node iscontainer=\"0\"><nodename>Leaf</nodename><nodeid>l1</nodeid><nodeattributes></nodeattributes>"
                + "<children><nodes pagecount=\"0\" pageno=\"1\"></nodes></children></node></nodes></children></node></nodes>"
                + "<ExecuteResult succeed=\"1\">"));
    }

    @Test
    void failedInsertAnswersFailure() throws Exception {
        // isContainer=0 is given so the request parses; the null id from insertNode then makes the
        // answer succeed="0" while `CreatTree` still returns true.
        Page page = new Page(SIGN + "3&tc_NodeId=f1&tc_isContainer=0");
        Tree tree = new Tree(page);
        tree.inserted = null;
        assertTrue(tree.CreatTree());
        assertTrue(page.text().contains("<ExecuteResult succeed=\"0\"></ExecuteResult>"));
    }

    @Test
    void scriptUsesTheTreesImagePathAndNumericPages() throws Exception {
        // A null query means there is no request to answer, so only the script written during
        // construction is captured.
        Page page = new Page(null);
        new Tree(page);
        String script = page.text();
        assertFalse(script.contains("JQwebTreeImages/"));
        // "img" from the constructor replaces the default `JQwebTreeImages/` folder.
        assertTrue(script.contains("src='img/folder.gif'"));
        assertTrue(script.contains("preimgobj.src='img/Node' + tempimgno +'.gif';"));
        assertTrue(script.contains("          tc_firstleafsearchtimes=0;\n"));
        // Page counts from the reply are parsed as integers, so "10" compares greater than "9".
        assertTrue(script.contains("var pagecount=parseInt(nodes.attributes.getNamedItem('pagecount').value);"));
    }

    @Test
    void scriptShowsNodeDataAsTextAndEncodesInserts() throws Exception {
        Page page = new Page(null);
        new Tree(page);
        String script = page.text();
        // Node names go through `tc_htmlencode` for both the title and the link text.
        assertTrue(script.contains("title='\" + tc_htmlencode(cnode.firstChild.text) + \"'"));
        assertTrue(script.contains("nodeid='\" + tc_htmlencode(cnode.childNodes[1].text) + \"' attribnames='\" + tc_htmlencode(myattribnamestr)"));
        assertTrue(script.contains("onnodetextdblclick(this)'>\" + tc_htmlencode(cnode.firstChild.text) + '</a>'"));
        assertFalse(script.contains("eval('cTextObj.'"));
        assertFalse(script.contains("eval(\"cobj['"));
        assertFalse(script.contains("_Name=' + nodename"));
        assertFalse(script.contains("_attributes='+ attributes"));
        assertTrue(script.contains("_Name=' + encodeURIComponent(nodename) + '&tc_NodeId=' + parentnodeid"));
    }
}
