/*
 * Does two jobs, selected by the constructor used. The activity constructor (kind 0) parses filter
 * JSON into the filters activity and reports to an ActionCallback. The other constructor (kind 1)
 * stores a product as the current product and passes it to a ResultCallback3. target and callback
 * are held as Object and cast back in run according to kind.
 */
package app.ui;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProfileStore;
import app.shopify.ResultCallback3;
import com.belrito.base.activity.CommonFiltersActivity;
import app.filter.FilterFormatter;
import model.Product;

import org.json.JSONObject;

public final class FilterRunnable implements Runnable {
    /**
     * Set to 0 or 1 by the constructors only; run treats any value other than 0 as the product
     * path.
     */
    public final int kind;
    public final Object target;
    public final boolean success;
    public final Object[] results;
    public final Object callback;

    public FilterRunnable(CommonFiltersActivity activity, boolean success, Object[] results, ActionCallback callback) {
        kind = 0;
        this.target = activity;
        this.success = success;
        this.results = results;
        this.callback = callback;
    }

    /**
     * For kind 1, callback holds the fallback Product that is used when success is false.
     */
    public FilterRunnable(boolean success, Object[] results, ResultCallback3 target, Product callback) {
        kind = 1;
        this.success = success;
        this.results = results;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // Only the first result is used and it must be a JSONObject. The loading flag
                    // is cleared only on success. Any exception here is printed, and the callback
                    // hears false.
                    if (success && results != null
                            && results.length > 0) {
                        ((CommonFiltersActivity) target).filterJson = (JSONObject) results[0];
                        ((CommonFiltersActivity) target).filterItems =
                                FilterFormatter.parseFilters(((CommonFiltersActivity) target).filterJson);
                        ((CommonFiltersActivity) target).loading = false;
                        ((ActionCallback) callback).onResult(true);
                    } else {
                        ((ActionCallback) callback).onResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ActionCallback) callback).onResult(false);
                }
                break;
            default:
                // On success, results[0] must be a Product and becomes the current product;
                // otherwise the fallback product is stored and passed on instead.
                if (success) {
                    ProfileStore.setCurrentProduct(((Product) results[0]));
                    ((ResultCallback3) target).onResult(true, results[0]);
                } else {
                    ProfileStore.setCurrentProduct(((Product) callback));
                    ((ResultCallback3) target).onResult(true, ((Product) callback));
                }
                break;
        }
    }
}
