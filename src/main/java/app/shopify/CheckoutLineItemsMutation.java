/*
 * Writes a checkoutLineItemsReplace mutation into an Operation's builder. It replaces the line
 * items of the application's current checkout with the given list and asks back for the checkout
 * fields plus userErrors code, field and message.
 */
package app.shopify;


import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import app.ui.MiscHelpers;
import storefront.AppState;
import graphsupport.GraphId;
import graphsupport.GraphTextUtil;

public final class CheckoutLineItemsMutation implements AppState.OperationWritable {
    public final ArrayList lineItems;

    public CheckoutLineItemsMutation(ArrayList arrayList) {
        this.lineItems = arrayList;
    }

    @Override
    public final void writeTo(AppState.Operation operation) {
        List lineItems = this.lineItems;
        // The checkout id is read from the application instance when writeTo runs, not at
        // construction, so a checkout must exist by then.
        GraphId id = BelritoApplication.instance.checkout.getId();
        operation.appendField("checkoutLineItemsReplace");
        operation.builder.append("(lineItems:");
        operation.builder.append('[');
        // separator starts empty and becomes a comma after the first item, so two items give [a,b]
        // and an empty list gives [].
        String separator = "";
        for (AppState.CheckoutLineItem checkoutLineItem : (List<AppState.CheckoutLineItem>) lineItems) {
            operation.builder.append(separator);
            checkoutLineItem.writeTo(operation.builder);
            separator = ",";
        }
        operation.builder.append(']');
        operation.builder.append(",checkoutId:");
        GraphTextUtil.appendQuoted(operation.builder, id.value);
        operation.builder.append(')');
        operation.builder.append('{');
        StringBuilder builder = operation.builder;
        CheckoutQueryBuilder fieldBuilder = new CheckoutQueryBuilder();
        builder.append("checkout");
        builder.append('{');
        MiscHelpers.appendChars(builder, fieldBuilder, '}', ',', "userErrors");
        QueryText.append(builder, '{', "code", ',', "field");
        QueryText.append(builder, ',', "message", '}');
        operation.builder.append('}');
    }
}
