/*
 * Parses a JSON result into entries, applies them to a product list, then copies each parsed value
 * onto the line items that share its id before forwarding the line items. This is the only
 * callback here that reports failure downstream.
 */
package app.callbacks2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import model.LineItem;
import app.shopify.ResultCallback3;

public final class MergeCallback implements ResultCallback3 {
    public final ArrayList list;
    public final List lineItems;
    public final ResultCallback3 next;
    public final ArrayList products;

    @Override
    public final void onResult(boolean success, Object[] results) {
        ArrayList arrayList = this.list;
        List products = this.products;
        List lineItems = this.lineItems;
        ResultCallback3 resultCallback3 = this.next;
        if (success) {
            long currentTimeMillis = System.currentTimeMillis();
            JSONObject json = (JSONObject) results[0];
            ArrayList entries = ProductJsonParser.parseEntries(json, arrayList);
            // The parsed values land on products first; lineItems are filled only by the
            // id-matching loop below.
            ProductJsonParser.applyToLineItems(products, entries);
            // Copy the parsed value onto every line item with the same id
            for (LineItem lineItem : (List<LineItem>) products) {
                // The nested loop checks every product against every line item. For example, a
                // product with id 1 and value 5 sets 5 on each line item with id 1, and when two
                // products share an id, the later one wins.
                for (LineItem target : (List<LineItem>) lineItems) {
                    if (lineItem.getId().equals(target.getId())) {
                        target.setValue(lineItem.getValue());
                    }
                }
            }
            currentTimeMillis = System.currentTimeMillis();
            resultCallback3.onResult(true, lineItems);
            return;
        }
        // Unlike its siblings, this forwards false with an empty array, so the next callback must
        // not read results[0].
        resultCallback3.onResult(false, new Object[0]);
    }

    public MergeCallback(ArrayList arrayList, ArrayList products, List lineItems, ResultCallback3 resultCallback3) {
        this.list = arrayList;
        this.products = products;
        this.lineItems = lineItems;
        this.next = resultCallback3;
    }
}
