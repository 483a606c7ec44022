<%@ page contentType="text/html; charset=GBK" %>
<html>
<body>
<div id="tree1"></div>
<%
	com.cyvonia.webcom.jqtree tree1 = new com.cyvonia.webcom.jqtree(out, request, response, "tree1", null, null, null);
	tree1.CreatTree();
	if (tree1.ifReturn) return;
%>
</body>
</html>
