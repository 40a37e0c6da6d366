// Stand-in for CWAC-AndDown (com.commonsware.cwac.anddown), which no registry serves and which
// wraps a native Markdown library: it hands on to org.commonmark.
package com.commonsware.cwac.anddown;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class AndDown {

    private final Parser mParser = Parser.builder().build();
    private final HtmlRenderer mRenderer = HtmlRenderer.builder().build();

    public String markdownToHtml(String raw) {
        return mRenderer.render(mParser.parse(raw));
    }
}
