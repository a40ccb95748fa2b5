/*
 * Forwards a filter-load result from ResultCallback3 to the UI thread. It wraps the activity, the
 * success flag, the results and the ActionCallback in a FilterRunnable built with the activity
 * constructor, which sets kind 0.
 */
package app.ui;

import app.callbacks2.ActionCallback;
import app.shopify.ResultCallback3;
import com.belrito.base.activity.CommonFiltersActivity;

public final class FilterLoadCallback implements ResultCallback3 {
    public final CommonFiltersActivity activity;
    public final ActionCallback callback;

    public FilterLoadCallback(CommonFiltersActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] objects) {
        activity.runOnUiThread(new FilterRunnable(activity, success, objects, callback));
    }
}
