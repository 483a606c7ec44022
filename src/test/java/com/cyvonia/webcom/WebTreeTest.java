/*
 * Tests the `webcom` tree classes: the demo `jqtree` plus a `WebTree` subclass whose hooks can be
 * made to fail. `CreatTree` on a page without a query writes the script. With a query naming the
 * tree, it clears `out` and writes an XML reply whose `ExecuteResult` reports success. A non-empty
 * `strErrorInfor` left by a hook, a null insert id, or a bad parameter gives a failure answer. A
 * query naming another tree writes nothing.
 */
package com.cyvonia.webcom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.cyvonia.Page;

class WebTreeTest {
    /**
     * Query prefix for tree tree1, ending at the do-type value.
     */
    static final String SIGN = "_JQWebTreeViewClassIDForSelfSign=tree1&tree1_JQWebTreeViewDoType=";

    /** A page author's tree whose hooks fail or succeed as the test sets them. */
    static class Tree extends WebTree {
        /**
         * Copied into `strErrorInfor` by every hook; any non-empty value makes the request fail
         * with that text.
         */
        String error = "";
        /**
         * Returned by insertNode and written as-is inside the result, markup included, as the
         * expected `<id>9</id>` shows.
         */
        String inserted = "<id>9</id>";
        Hashtable attributes;
        Boolean delAll;

        Tree(Page page) {
            super(page.out, page.request, page.response, "tree1", null, null, null);
        }

        /**
         * Returns no nodes and only reports `error`, so this subclass is used here only to test
         * failures of the load request.
         */
        public JQcTree getNodes(String nodeId, int pageno) {
            strErrorInfor = error;
            return null;
        }

        /**
         * Succeeds exactly when no error text is set.
         */
        public boolean delNode(String nodeId, boolean ifDelAllNodes) {
            delAll = ifDelAllNodes;
            strErrorInfor = error;
            return error.isEmpty();
        }

        public String insertNode(String parentId, String text, boolean isContainer, Hashtable nodeAttributes) {
            attributes = nodeAttributes;
            strErrorInfor = error;
            return inserted;
        }
    }

    /**
     * Runs the demo tree on the query and expects `CreatTree` to succeed. `ifReturn` must be true
     * exactly when there was a query, i.e. a request was answered.
     */
    static Page demo(String query) throws Exception {
        Page page = new Page(query);
        jqtree tree = new jqtree(page.out, page.request, page.response, "tree1", null, null, null);
        assertTrue(tree.CreatTree());
        assertEquals(query != null, tree.ifReturn);
        return page;
    }

    @Test
    void demoPageWritesScriptAndAnswersEachRequest() throws Exception {
        String first = demo(null).text();
        assertTrue(first.contains("function tree1_getnodes(eventobj)"));
        assertTrue(first.contains("window.attachEvent('onload',tree1_onload);"));
        assertTrue(first.contains("<XML id='tree1_xmldoc'"));

        Page load = demo(SIGN + "1&tree1_NodeId=&tree1_Page=1");
        // The page's pending output is cleared before the XML reply is written.
        verify(load.out).clear();
        String nodes = load.text();
        assertTrue(nodes.startsWith("<?xml version=\"1.0\" encoding=\"GBK\" ?><JQwebTreeView dotype=\"1\"><nodes pagecount=\"0\" pageno=\"1\">"));
        // Pieces minus one counts the top-level container nodes: 2.
        assertEquals(2, nodes.split("<node iscontainer=\"1\">", -1).length - 1);
        assertTrue(nodes.contains("<ExecuteResult succeed=\"1\">"));

        assertTrue(demo(SIGN + "2&tree1_NodeId=node1&tree1_DelAllChild=1").text()
                .contains("<JQwebTreeView dotype=\"2\"><ExecuteResult succeed=\"1\">"));
        // The empty NodeId makes the new node a root node, hence isrootnode="1".
        assertTrue(demo(SIGN + "3&tree1_NodeId=&tree1_Name=n&tree1_isContainer=1&tree1_attributes=a,_,1").text()
                .contains("<ExecuteResult succeed=\"1\" isrootnode=\"1\">ok</ExecuteResult>"));
    }

    @Test
    void requestForAnotherTreeWritesNothing() throws Exception {
        // The query names tree2, so tree1 answers nothing yet still returns true.
        Page page = new Page("_JQWebTreeViewClassIDForSelfSign=tree2&tree2_JQWebTreeViewDoType=1");
        Tree tree = new Tree(page);
        assertTrue(tree.CreatTree());
        assertFalse(tree.ifReturn);
        assertEquals("", page.text());
    }

    @Test
    void hookErrorsAndBadRequestsAnswerFailure() throws Exception {
        // Load, delete and insert each fail, and the hook's error text "bad" becomes the result
        // body.
        for (String doType : new String[] {"1&tree1_NodeId=n", "2&tree1_NodeId=n", "3&tree1_NodeId=n&tree1_isContainer=0"}) {
            Page page = new Page(SIGN + doType);
            Tree tree = new Tree(page);
            tree.error = "bad";
            assertFalse(tree.CreatTree());
            assertTrue(page.text().contains("<ExecuteResult succeed=\"0\">bad</ExecuteResult>"), doType);
        }
        // No error text is set, but the null id alone still yields succeed="0".
        Page page = new Page(SIGN + "3&tree1_NodeId=n&tree1_isContainer=0");
        Tree tree = new Tree(page);
        tree.inserted = null;
        tree.CreatTree();
        assertTrue(page.text().contains("<ExecuteResult succeed=\"0\">"));

        // A page number that does not parse as an integer fails the load.
        assertFalse(new Tree(new Page(SIGN + "1&tree1_NodeId=n&tree1_Page=x")).CreatTree());
        // Without tree1_isContainer the insert fails. The error text is the fixed prefix followed
        // by the exception.
        tree = new Tree(new Page(SIGN + "3&tree1_NodeId=n"));
        assertFalse(tree.CreatTree());
        assertTrue(tree.strErrorInfor.startsWith("生成错误:java.lang.NullPointerException"));
    }

    @Test
    void requestParametersAreReadByTheRules() throws Exception {
        // Entries are separated by ";_;" and keys from values by ",_,". "a,_,1" gives a=1, the
        // empty entry is skipped, and "b" with no separator gives b="", so there are 2 entries.
        Page page = new Page(SIGN + "3&tree1_NodeId=p&tree1_isContainer=1&tree1_attributes=a,_,1;_;;_;b;_;");
        Tree tree = new Tree(page);
        assertTrue(tree.CreatTree());
        assertEquals(2, tree.attributes.size());
        assertEquals("1", tree.attributes.get("a"));
        assertEquals("", tree.attributes.get("b"));
        // isrootnode is "0" because the parent id "p" is not empty.
        assertTrue(page.text().contains("<ExecuteResult succeed=\"1\" isrootnode=\"0\"><id>9</id></ExecuteResult>"));

        // Only "1" means delete all children; "true" reads as false.
        tree = new Tree(new Page(SIGN + "2&tree1_NodeId=n&tree1_DelAllChild=true"));
        tree.CreatTree();
        assertFalse(tree.delAll);
        tree = new Tree(new Page(SIGN + "2&tree1_NodeId=n&tree1_DelAllChild=1"));
        tree.CreatTree();
        assertTrue(tree.delAll);
    }

    @Test
    void nodeXmlEscapesNamesIdsAndAttributesAndCarriesPaging() {
        // Three pages in all, this being page 2.
        JQcTree nodes = new JQcTree(3, 2);
        Hashtable<String, String> attributes = new Hashtable<>();
        attributes.put("k&l", "\"v\"");
        // The name, id and attribute all hold markup characters. Quotes are escaped as &#34; here,
        // not &quot;.
        assertTrue(nodes.AddOneNode("R&D", "a<b&\"c>", false, attributes));
        assertEquals("<nodes pagecount=\"3\" pageno=\"2\"><node iscontainer=\"0\">"
                + "<nodename>a&lt;b&amp;&#34;c&gt;</nodename><nodeid>R&amp;D</nodeid>"
                + "<nodeattributes><nodeattribute value=\"&#34;v&#34;\">k&amp;l</nodeattribute></nodeattributes></node></nodes>",
                nodes.getstrAllNodesXML());
    }

    @Test
    void scriptResetsItsOwnCounterAndComparesPagesAsNumbers() throws Exception {
        String script = demo(null).text();
        assertTrue(script.contains("          tree1_firstleafsearchtimes=0;\n"));
        assertFalse(script.contains(" firstleafsearchtimes=0;"));
        // Both paging values are parsed with parseInt before being compared.
        assertTrue(script.contains("var pagecount=parseInt(rootNode.childNodes[0].attributes.getNamedItem('pagecount').value);"));
        assertTrue(script.contains("var pageno=parseInt(rootNode.childNodes[0].attributes.getNamedItem('pageno').value);"));
    }

    @Test
    void insertRequestsEncodeTheNameAndAttributes() throws Exception {
        String script = demo(null).text();
        assertFalse(script.contains("_Name=' + nodename"));
        assertFalse(script.contains("_attributes='+ attributes"));
        assertTrue(script.contains("_Name=' + encodeURIComponent(nodename) + '&tree1_NodeId=' + parentnodeid"));
    }
}
