package app.listeners;

import graphsupport.GraphTextUtil;
import storefront.AppState.GraphEdgeWriter;

/**
 * Inside a Blog: its title and its articles whose title matches the given one.
 */
public final class BlogTitleWriter {
    public final String title;

    public BlogTitleWriter(String title) {
        this.title = title;
    }

    public void write(GraphEdgeWriter writer) {
        StringBuilder query = writer.query;
        writer.startField("title");
        writer.startField("articles");
        query.append("(first:1,query:");
        GraphTextUtil.appendQuotedString(query, "title:" + title);
        query.append("){edges{node{id handle title}}}");
    }
}
