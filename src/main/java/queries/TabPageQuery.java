package queries;

import graphsupport.InputWrapper;
import storefront.AppState;

/**
 * The page of a "__tab:" tag, by handle: its handle, title and body.
 */
public final class TabPageQuery implements AppState.GraphNodeWritable {
    public final String handle;

    public TabPageQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.startField("page");
        query.query.append("(handle:");
        InputWrapper.appendLiteral(query.query, handle);
        query.query.append("){id handle title body}");
    }
}
