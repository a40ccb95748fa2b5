/*
 * Writes two GraphQL fields from one string. As an OperationWritable, it writes the
 * customerRecover mutation with the string as the quoted email argument, selecting customer user
 * errors with code, field and message. As a GraphNodeWritable, it writes a blog field that selects
 * title, passing the string as the handle argument when it is not null.
 */
package app.shopify;

import java.util.HashSet;

import storefront.AppState.BlogQuery;
import storefront.AppState.GraphBuilder;
import storefront.AppState.GraphNodeWritable;
import storefront.AppState.Operation;
import storefront.AppState.OperationWritable;
import graphsupport.GraphTextUtil;

public final class ShopifyRequestBuilder implements GraphNodeWritable, OperationWritable {
    public final String value;

    public ShopifyRequestBuilder(String value) {
        this.value = value;
    }

    @Override
    public void writeTo(Operation receiver) {
        String value = this.value;
        receiver.open("customerRecover");
        receiver.builder.append("(email:");
        GraphTextUtil.appendQuoted(receiver.builder, value.toString());
        receiver.builder.append(')');
        receiver.builder.append('{');
        StringBuilder builder = receiver.builder;
        QueryText.append(builder, "customerUserErrors", '{', "code", ',');
        QueryText.append(builder, "field", ',', "message", '}');
        receiver.builder.append('}');
    }

    @Override
    public void writeTo(GraphBuilder receiver) {
        String value = this.value;
        receiver.open("blog");
        StringBuilder builder = receiver.builder;
        // becomes 0 once an argument list has been opened and needs closing
        int noArgumentsWritten = 1;
        HashSet set = new HashSet<>();
        // A null value writes no argument list, so only the title selection follows the field.
        // With a handle, the quoted value sits in parentheses before that selection.
        if (value != null) {
            if (!set.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            QueryText.append(builder, '(', "handle", ':');
            GraphTextUtil.appendQuoted(receiver.builder, value);
            noArgumentsWritten = 0;
        }
        if (noArgumentsWritten == 0) {
            builder.append(')');
        }
        receiver.builder.append('{');
        new BlogQuery(receiver.builder).open("title");
        receiver.builder.append('}');
    }
}
