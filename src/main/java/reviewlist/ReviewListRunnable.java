package reviewlist;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * Shows a loaded page of reviews (type 1): its reviews are appended to the list, and the empty view
 * shows while the list has none.
 */
public final class ReviewListRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final Object[] results;
    public final int type;

    public ReviewListRunnable(CommonReviewListActivity activity, Object[] results, int type) {
        this.activity = activity;
        this.results = results;
        this.type = type;
    }

    @Override
    public final void run() {
        ProductReviewResponseWrapper page = (ProductReviewResponseWrapper) results[0];
        int start = activity.adapter.reviews.size();
        activity.adapter.reviews.addAll(page.b());
        activity.adapter.notifyItemRangeInserted(start, page.b().size());
        activity.emptyView.setVisibility(activity.adapter.reviews.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
