/*
 * Test helper that fakes one request to a JSP page at a fixed URL, with parameters parsed from the
 * given query string. Only what goes through `response.getWriter()` is captured and returned by
 * `text()`. `out` is a bare mock, so anything written to it is not recorded.
 */
package com.cyvonia;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

/** One request to a JSP page: its parameters come from the query, and what is written is kept. */
public class Page {
    /**
     * Mocked request; the constructor stubs its URL, query string and parameter lookup.
     */
    public final HttpServletRequest request = mock(HttpServletRequest.class);
    public final HttpServletResponse response = mock(HttpServletResponse.class);
    /**
     * Unstubbed JspWriter mock; its calls can only be checked with `verify`, and they never reach
     * `text()`.
     */
    public final JspWriter out = mock(JspWriter.class);
    /**
     * Collects everything printed through the response writer.
     */
    private final StringWriter written = new StringWriter();

    /**
     * A null query leaves the parameter map empty, so every `getParameter` call returns null.
     */
    public Page(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                // The key is the text before the first '=' and the value is the rest, so "a=b=c"
                // gives key a and value "b=c".
                int eq = pair.indexOf('=');
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        when(request.getRequestURL()).thenReturn(new StringBuffer("http://localhost:8080/app/tree.jsp"));
        when(request.getQueryString()).thenReturn(query);
        // Looks up each parameter by name when it is asked for; a name absent from the query
        // yields null.
        when(request.getParameter(anyString())).thenAnswer(call -> params.get(call.getArgument(0)));
        // Every call gets the same `PrintWriter` over `written`, so output from separate calls
        // accumulates.
        when(response.getWriter()).thenReturn(new PrintWriter(written));
    }

    public String text() {
        return written.toString();
    }
}
