/*
 * Parses a JSON result into entries with the stored list, applies them to a product list and
 * forwards the list.
 */
package app.callbacks2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback3;

public final class ProductListCallback implements ResultCallback3 {
    public final ArrayList list;
    public final List products;
    public final ResultCallback3 next;

    @Override
    public final void onResult(boolean success, Object[] results) {
        ArrayList arrayList = this.list;
        List list = this.products;
        ResultCallback3 resultCallback3 = this.next;
        if (success) {
            JSONObject json = (JSONObject) results[0];
            ProductJsonParser.applyToList(list, ProductJsonParser.parseEntries(json, arrayList));
            resultCallback3.onResult(true, list);
            return;
        }
        // Failure forwards the list unchanged, still marked true.
        resultCallback3.onResult(true, list);
    }

    public ProductListCallback(ArrayList arrayList, List list, ResultCallback3 resultCallback3) {
        this.list = arrayList;
        this.products = list;
        this.next = resultCallback3;
    }
}
