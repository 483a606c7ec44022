/*
 * Tests `WebTreeX`, the checkbox tree, for tree "tx". Without a query `CreatTree` writes the
 * script, including the checkbox handlers, with images under the given folder. With a query it
 * answers a load, delete or insert in XML. The page's own name from the request URL is put into
 * the script's request URLs, percent-encoded.
 */
package com.cyvonia.webcom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.cyvonia.Page;

class WebTreeXTest {
    /**
     * Query prefix for tree tx, ending at the do-type value.
     */
    static final String SIGN = "_JQWebTreeViewClassIDForSelfSign=tx&tx_JQWebTreeViewDoType=";

    /** A page author's checkbox tree over one page of two nodes. */
    static class Tree extends WebTreeX {
        /**
         * Returned by insertNode; set to null to make the insert fail.
         */
        String inserted = "new1";
        Hashtable attributes;
        Boolean delAll;

        Tree(Page page) {
            super(page.out, page.request, page.response, "tx", "img", null, null);
        }

        /**
         * Two nodes whose ids are the parent id plus "a" or "b", so parent "p" gives "pa" and
         * "pb", in a listing of 2 pages.
         */
        public JQcTree getNodes(String nodeId, int page) {
            JQcTree nodes = new JQcTree(2, page);
            nodes.AddOneNode(nodeId + "a", "A", true, null);
            nodes.AddOneNode(nodeId + "b", "B", false, null);
            return nodes;
        }

        public String insertNode(String parentId, String name, boolean isContainer, Hashtable nodeAttributes) {
            attributes = nodeAttributes;
            return inserted;
        }

        public boolean delNode(String nodeId, boolean delAllChild) {
            delAll = delAllChild;
            return true;
        }
    }

    /**
     * Requires the request to succeed and returns everything the response writer received.
     */
    static String answer(Tree tree, Page page) {
        assertTrue(tree.CreatTree());
        return page.text();
    }

    @Test
    void checkboxPageWritesScriptAndAnswersEachRequest() throws Exception {
        Page page = new Page(null);
        String first = answer(new Tree(page), page);
        assertTrue(first.contains("function tx_nodecheckboxclick()"));
        assertTrue(first.contains("function tx_setalltbodycheckboxvalue(ctbody,checkedsign)"));
        assertTrue(first.contains("window.attachEvent('onload',tx_onload);"));

        // Loads page 2 of node p; the first child, pa, is a container.
        page = new Page(SIGN + "1&tx_NodeId=p&tx_Page=2");
        assertTrue(answer(new Tree(page), page).contains("<JQwebTreeView dotype=\"1\"><nodes pagecount=\"2\" pageno=\"2\">"
                + "<node iscontainer=\"1\"><nodename>A</nodename><nodeid>pa</nodeid>"));

        page = new Page(SIGN + "2&tx_NodeId=p&tx_DelAllChild=1");
        Tree tree = new Tree(page);
        assertTrue(answer(tree, page).contains("<JQwebTreeView dotype=\"2\"><ExecuteResult succeed=\"1\">"));
        assertTrue(tree.delAll);

        // "a,_,1;_;b" splits into a=1 and a key b with no value, which is stored as "".
        page = new Page(SIGN + "3&tx_NodeId=p&tx_Name=n&tx_isContainer=0&tx_attributes=a,_,1;_;b");
        tree = new Tree(page);
        assertTrue(answer(tree, page).contains("<ExecuteResult succeed=\"1\" isrootnode=\"0\">new1</ExecuteResult>"));
        assertEquals("1", tree.attributes.get("a"));
        assertEquals("", tree.attributes.get("b"));
    }

    @Test
    void failedInsertAnswersFailure() throws Exception {
        // With an empty NodeId the insert targets the root. The null id gives succeed="0" with an
        // empty body, yet `CreatTree` still returns true.
        Page page = new Page(SIGN + "3&tx_NodeId=&tx_Name=n&tx_isContainer=1");
        Tree tree = new Tree(page);
        tree.inserted = null;
        assertTrue(tree.CreatTree());
        assertTrue(page.text().contains("<JQwebTreeView dotype=\"3\"><ExecuteResult succeed=\"0\"></ExecuteResult>"));
        // The page value "one" is not an integer, so the load fails.
        assertFalse(new Tree(new Page(SIGN + "1&tx_Page=one")).CreatTree());
    }

    @Test
    void deleteClockUsesTheTreesImagePath() throws Exception {
        Page page = new Page(null);
        String script = answer(new Tree(page), page);
        assertFalse(script.contains("imgclock_new.gif"));
        // The folder and file name are joined with '/'. Pieces minus one shows the clock image is
        // used in 5 places, each under "img".
        assertEquals(5, script.split("_clockobj.src='img/clock_new.gif'", -1).length - 1);
        assertTrue(script.contains("          tx_firstleafsearchtimes=0;\n"));
        assertTrue(script.contains("var pageno=parseInt(rootNode.childNodes[0].attributes.getNamedItem('pageno').value);"));
    }

    @Test
    void requestUrlsKeepThePageNameQuotedAndEncodeInserts() throws Exception {
        Page page = new Page(null);
        // Only the last path segment is used, and its apostrophe must appear as %27 so it cannot
        // end the script's single-quoted string.
        when(page.request.getRequestURL()).thenReturn(new StringBuffer("http://localhost:8080/app/o'neil.jsp"));
        String script = answer(new Tree(page), page);
        assertFalse(script.contains("o'neil"));
        assertTrue(script.contains("var xmlhref='o%27neil.jsp?_JQWebTreeViewClassIDForSelfSign=tx&"));
        assertFalse(script.contains("_Name=' + nodename"));
        assertFalse(script.contains("_attributes='+ attributes"));
        assertTrue(script.contains("_Name=' + encodeURIComponent(nodename) + '&tx_NodeId=' + parentnodeid"));
    }
}
