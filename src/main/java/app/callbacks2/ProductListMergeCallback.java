/*
 * Like ProductListCallback, it applies parsed entries to a product list and forwards it, but
 * builds the entries with parseResponseEntries.
 */
package app.callbacks2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.translation.JsonEntry;
import app.shopify.ResultCallback3;

public class ProductListMergeCallback implements ResultCallback3 {
    public final ArrayList list;
    public final List products;
    public final ResultCallback3 next;

    public ProductListMergeCallback(ArrayList arrayList, List list, ResultCallback3 resultCallback3) {
        this.list = arrayList;
        this.products = list;
        this.next = resultCallback3;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            ArrayList<JsonEntry> entries = ProductJsonParser.parseResponseEntries((JSONObject) results[0], this.list);
            List list = this.products;
            ProductJsonParser.applyToList(list, entries);
            this.next.onResult(true, list);
            return;
        }
        // A failed request forwards the unchanged products with true.
        this.next.onResult(true, this.products);
    }
}
