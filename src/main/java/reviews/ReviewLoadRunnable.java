package reviews;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

/**
 * Ends a review page request on the UI thread (type 3): the progress hides and the list may ask
 * for more.
 */
public final class ReviewLoadRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final int type;

    public ReviewLoadRunnable(CommonReviewListActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        activity.progressView.setVisibility(View.GONE);
        activity.loading = false;
    }
}
