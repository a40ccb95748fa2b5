package app.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;

import app.callbacks2.AppNavigation;
import app.callbacks2.ResultHandler;

/**
 * Ends a reorder once the order's products are loaded: the loading view hides and the basket,
 * which now holds the order's lines, opens.
 */
public final class ReorderCallback implements ResultHandler {
    public final OrderShopifyAdapter adapter;

    public ReorderCallback(OrderShopifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(boolean success) {
        Activity activity = adapter.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            adapter.loadingView.setVisibility(View.GONE);
            activity.startActivity(new Intent(activity, AppNavigation.getActivityClass("basket", false)));
        });
    }
}
