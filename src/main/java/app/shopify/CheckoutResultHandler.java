/*
 * Turns a node-lookup graph response into a ResultCallback call. It passes true with the node's id
 * value and its title field when a success carries a node, and false with no arguments otherwise;
 * the return is always Unit.INSTANCE.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.AppState;
import storefront.ArticleResponse;

public final class CheckoutResultHandler implements Function1 {
    public final ResultCallback handler;

    public CheckoutResultHandler(ResultCallback booleanCallback) {
        this.handler = booleanCallback;
    }

    @Override
    public Object invoke(Object obj) {
        ResultCallback callback = this.handler;
        ArticleResponse response = (ArticleResponse) obj;
        if (response instanceof ArticleResponse.GraphSuccess) {
            ArticleResponse.GraphSuccess success = (ArticleResponse.GraphSuccess) response;
            // Null data and a null node are both treated as a miss rather than an error.
            if (success.hashedContent.externalizableData == null || ((AppState.QueryData) success.hashedContent.externalizableData).getNode() == null) {
                callback.onResult(false);
            } else {
                AppState.NodeData nodeData = ((AppState.QueryData) success.hashedContent.externalizableData).getNode();
                // title is read by field name and cast to String, and the id is passed as its raw
                // value.
                callback.onResult(true, nodeData.getId().value, (String) nodeData.get("title"));
            }
        } else {
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
