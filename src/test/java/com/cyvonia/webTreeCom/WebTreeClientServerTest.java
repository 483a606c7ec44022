/*
 * Tests the tree's browser-side script writer (`WebTreeClient`) and its request-answering server
 * (`WebTreeServer`) for tree "t1". The client writes its script into a caller-supplied writer, and
 * the URLs it builds point at the server page. The server reads `_JQWebTreeViewClassIDForSelfSign`
 * to find its tree and the do-type to pick the operation: 1 loads nodes and 2 deletes one. It
 * answers in XML through the response writer. A request without the tree id leaves an error in
 * `strErrorInfor` and writes nothing.
 */
package com.cyvonia.webTreeCom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.io.StringWriter;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.cyvonia.Page;

class WebTreeClientServerTest {
    /**
     * Query prefix that names tree t1 and ends at the do-type value, so SIGN + "1" asks for a load
     * and SIGN + "2" for a delete.
     */
    static final String SIGN = "_JQWebTreeViewClassIDForSelfSign=t1&t1_JQWebTreeViewDoType=";

    /** A server page's tree: a checked node with a style and an attribute, then a next-page node. */
    static class Server extends WebTreeServer {
        /**
         * Holds delNode's three arguments joined by commas, e.g. "n1,true,p1", so a test can check
         * how the server read the request.
         */
        String deleted;

        Server(Page page) {
            super(page.out, page.request, page.response);
        }

        /**
         * Returns a page that claims 3 pages in all: a checked leaf, then a next-page node that
         * reuses the requested id with page pageNo + 1. For node 42 on page 2, the expected output
         * is id "42_3" and cPageNo 3.
         */
        public ChildrenList getNodes(String nodeId, int pageNo) {
            ChildrenList list = new ChildrenList(3, pageNo);
            Hashtable<String, String> attributes = new Hashtable<>();
            // The key and value hold '<' and '"' so the test can see them escaped as &lt; and
            // &quot;.
            attributes.put("k<", "v\"");
            list.AddOneNode("n<1", "One", false, "color:'red'&", false, attributes, true).setChecked(true);
            list.AddOneNode(nodeId, "more", pageNo + 1, null, false, null, false);
            return list;
        }

        public boolean delNode(String nodeId, boolean delAllChild, String parentNode) {
            deleted = nodeId + "," + delAllChild + "," + parentNode;
            return true;
        }

        public String insertNode(String parentID, String nodeName, boolean isContainer, Hashtable attributes) {
            return "n2";
        }
    }

    /**
     * Builds a client for tree t1 on a page whose own query is "a=1" and returns the script it
     * writes. `serverPage` becomes the target of the script's requests.
     */
    static String client(String serverPage) throws Exception {
        Page page = new Page("a=1");
        StringWriter out = new StringWriter();
        new WebTreeClient(out, page.request, page.response, "t1", null, null, null, serverPage, false, 10, true);
        return out.toString();
    }

    @Test
    void clientScriptSendsItsRequestsToTheServerPage() throws Exception {
        // The page's own query "a=1" sits between the tree id and the do-type. When the server
        // page already has a query, as in the next line, the tree parameters follow it after '&'
        // instead of '?'.
        assertTrue(client("server.jsp").contains("var xmlhref='server.jsp?_JQWebTreeViewClassIDForSelfSign=t1&a=1&t1_JQWebTreeViewDoType=1&"));
        assertTrue(client("server.jsp?x=1").contains("var xmlhref='server.jsp?x=1&_JQWebTreeViewClassIDForSelfSign=t1&a=1&t1_JQWebTreeViewDoType=1&"));
    }

    @Test
    void serverAnswersLoadAndDelete() throws Exception {
        Page page = new Page(SIGN + "1&t1_NodeId=42&t1_Page=2");
        Server server = new Server(page);
        server.doServer();
        assertTrue(server.ifReturn);
        String nodes = page.text();
        // The node name stays raw inside CDATA, while the id and attributes are entity-escaped.
        assertTrue(nodes.contains("<nodes pagecount=\"3\" pageno=\"2\"><node isChecked=\"1\" cPageNo=\"0\" isNextPageNode=\"0\""
                + " iscontainer=\"0\" expanded=\"false\" canCheck=\"1\"><nodename><![CDATA[One]]></nodename><nodeid>n&lt;1</nodeid>"
                + "<nodeattributes><nodeattribute value=\"v&quot;\">k&lt;</nodeattribute></nodeattributes>"));
        assertTrue(nodes.contains("<nodestyle>color:&apos;red&apos;&amp;</nodestyle>"));
        // The node added with a page number is flagged as a next-page node and counted as a
        // container.
        assertTrue(nodes.contains("<node  cPageNo=\"3\" isNextPageNode=\"1\" iscontainer=\"1\" expanded=\"false\" canCheck=\"0\">"
                + "<nodename><![CDATA[more]]></nodename><nodeid>42_3</nodeid>"));
        assertTrue(nodes.contains("<ExecuteResult succeed=\"1\">"));

        // DelAllChild=1 reaches delNode as true, and t1_parentid becomes the parent argument.
        page = new Page(SIGN + "2&t1_NodeId=n1&t1_parentid=p1&t1_DelAllChild=1");
        server = new Server(page);
        server.doServer();
        assertEquals("n1,true,p1", server.deleted);
        assertTrue(page.text().contains("<JQwebTreeView dotype=\"2\"><ExecuteResult succeed=\"1\">"));
    }

    @Test
    void serverWithoutTreeIdRecordsAnErrorAndWritesNothing() throws Exception {
        // No `_JQWebTreeViewClassIDForSelfSign` parameter is given, so the server has no tree id
        // to match.
        Page page = new Page("t1_JQWebTreeViewDoType=1");
        Server server = new Server(page);
        server.doServer();
        assertFalse(server.strErrorInfor.isEmpty());
        assertFalse(server.ifReturn);
        verify(page.response, never()).getWriter();
    }

    @Test
    void clientScriptKeepsChildrensOpenFlagsAndComparesPagesAsNumbers() throws Exception {
        String script = client("server.jsp");
        assertFalse(script.contains("childrentable[i]="));
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the
        // occurrences: 4 assignments.
        assertEquals(4, script.split("childrenIsOpend\\[i\\]=", -1).length - 1);
        // The leading spaces and newline pin the match to a whole line whose counter carries the
        // tree id.
        assertTrue(script.contains("          t1_firstleafsearchtimes=0;\n"));
        assertTrue(script.contains("var pageno=parseInt(nodes.attributes.getNamedItem('pageno').value);"));
    }

    @Test
    void clientScriptShowsNodeDataAsTextAndEncodesInserts() throws Exception {
        String script = client("server.jsp");
        // Node ids and attribute names from the server reply pass through `t1_htmlencode` before
        // reaching the page markup.
        assertTrue(script.contains("nodeid='\" + t1_htmlencode(cnode.childNodes[1].text) + \"' attribnames='\" + t1_htmlencode(myattribnamestr)"));
        assertTrue(script.contains("onnodecontextmenu(this)'>\" + t1_htmlencode(cnode.firstChild.text) + '</a>'"));
        assertFalse(script.contains("eval('cTextObj.'"));
        assertFalse(script.contains("_Name=' + nodename"));
        assertFalse(script.contains("_attributes='+ attributes"));
        // A new node's name is URI-encoded before being placed in the insert request URL.
        assertTrue(script.contains("_Name=' + encodeURIComponent(nodename) + '&t1_NodeId=' + parentnodeid"));
    }
}
