/*
 * Turns a JSON response into JsonEntry items and writes their values into a list of checkout line
 * item rows, then forwards that list. Each entry is routed to its row by its index and by its key.
 */
package app.callbacks2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import storefront.AppState;
import graphsupport.ResponseObject;
import app.translation.JsonEntry;
import app.shopify.ResultCallback3;

public class LineItemCallback implements ResultCallback3 {
    public final ArrayList list;
    public final List lineItems;
    public final ResultCallback3 next;

    public LineItemCallback(ArrayList arrayList, List list, ResultCallback3 resultCallback3) {
        this.list = arrayList;
        this.lineItems = list;
        this.next = resultCallback3;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            // parseResponseEntries reads the response with the stored list, just as
            // ProductListMergeCallback does.
            ArrayList<JsonEntry> entries = ProductJsonParser.parseResponseEntries((JSONObject) results[0], this.list);
            List list = this.lineItems;
            Iterator<JsonEntry> it = entries.iterator();
            while (it.hasNext()) {
                JsonEntry jsonEntry = it.next();
                // Entries of any other type are skipped.
                if (jsonEntry.type.equals("checkoutLineItem")) {
                    String titleKey = "title";
                    String nameKey = "keyName";
                    String value;
                    ResponseObject lineItemField;
                    // keyName sets the row's own title field. For example, an entry with index 2
                    // and value "Shirt" puts "Shirt" under fieldKey("title") of row 2.
                    if (jsonEntry.key.equals(nameKey)) {
                        value = jsonEntry.value;
                        // jsonEntry.index must lie inside the lineItems list, or get() throws.
                        lineItemField = (AppState.LineItemRow) list.get(jsonEntry.index);
                        lineItemField.fields.put(lineItemField.fieldKey(titleKey), value);
                    } else if (jsonEntry.key.equals("keyVariantType")) {
                        value = jsonEntry.value;
                        lineItemField = ((AppState.LineItemRow) list.get(jsonEntry.index)).getVariant();
                        lineItemField.fields.put(lineItemField.fieldKey(titleKey), value);
                    }
                }
            }
            this.next.onResult(true, list);
        } else {
            // A failed request still forwards true with the untouched rows, so the chain carries
            // on.
            this.next.onResult(true, this.lineItems);
        }
    }
}
