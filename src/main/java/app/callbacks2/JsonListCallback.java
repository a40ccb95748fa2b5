/*
 * Parses a JSON result into entries using the stored list, applies them to one Product2, then
 * passes that product on.
 */
package app.callbacks2;

import java.util.ArrayList;

import org.json.JSONObject;

import model.Product2;
import app.shopify.ResultCallback3;

public final class JsonListCallback implements ResultCallback3 {
    public final ArrayList list;
    public final Product2 products;
    public final ResultCallback3 next;

    @Override
    public final void onResult(boolean success, Object[] results) {
        ArrayList arrayList = this.list;
        Product2 product = this.products;
        ResultCallback3 resultCallback = this.next;
        if (success) {
            JSONObject json = (JSONObject) results[0];
            ProductJsonParser.applyToProduct(product, ProductJsonParser.parseEntries(json, arrayList));
            resultCallback.onResult(true, product);
            return;
        }
        // On failure the unchanged product is still forwarded with true, so the next callback
        // always sees success.
        resultCallback.onResult(true, product);
    }

    public JsonListCallback(ArrayList arrayList, Product2 product2, ResultCallback3 resultCallback3) {
        this.list = arrayList;
        this.products = product2;
        this.next = resultCallback3;
    }
}
