/*
 * Writes the checkoutGiftCardsAppend mutation for the checkout held by the application object.
 * Each gift card code is listed as a quoted string, and the mutation selects the checkout user
 * errors (code, field, message) and the checkout fields supplied by CheckoutQueryBuilder. As a
 * GraphNodeWritable, it instead hands the stored codes to the builder's nodes method with
 * NodeIdFields.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import storefront.AppState.CheckoutQuery;
import storefront.AppState.GraphBuilder;
import storefront.AppState.GraphNodeWritable;
import storefront.AppState.Operation;
import storefront.AppState.OperationWritable;
import graphsupport.GraphId;
import graphsupport.GraphTextUtil;
import writers.NodeIdFields;

public final class GiftCardsAppendRequest implements GraphNodeWritable, OperationWritable {
    public final ArrayList giftCardCodes;

    @Override
    public void writeTo(Operation receiver) {
        List giftCardCodes = this.giftCardCodes;
        // The checkout id is read from the application at write time, so the current checkout must
        // be set before the mutation is built.
        GraphId checkoutId = BelritoApplication.instance.checkout.getId();
        receiver.open("checkoutGiftCardsAppend");
        receiver.builder.append("(giftCardCodes:");
        receiver.builder.append('[');
        // The separator starts empty so no comma precedes the first code. Codes A and B give [A,B]
        // with each code quoted, and an empty list gives [].
        String separator = "";
        for (String code : (List<String>) giftCardCodes) {
            receiver.builder.append(separator);
            GraphTextUtil.appendQuoted(receiver.builder, code.toString());
            separator = ",";
        }
        receiver.builder.append(']');
        receiver.builder.append(",checkoutId:");
        GraphTextUtil.appendQuoted(receiver.builder, checkoutId.value);
        receiver.builder.append(')');
        receiver.builder.append('{');
        StringBuilder builder = receiver.builder;
        QueryText.append(builder, "checkoutUserErrors", '{', "code", ',');
        builder.append("field");
        builder.append(',');
        builder.append("message");
        builder.append('}');
        // The checkout selection follows the user errors after a comma, inside its own braces. The
        // last brace closes the mutation's selection set.
        CheckoutQueryBuilder checkoutFields = new CheckoutQueryBuilder();
        builder.append(',');
        builder.append("checkout");
        builder.append('{');
        checkoutFields.appendFields(new CheckoutQuery(builder));
        builder.append('}');
        receiver.builder.append('}');
    }

    @Override
    public void writeTo(GraphBuilder receiver) {
        receiver.nodes(this.giftCardCodes, NodeIdFields.INSTANCE);
    }

    public GiftCardsAppendRequest(ArrayList arrayList) {
        this.giftCardCodes = arrayList;
    }
}
