/*
 * Handles one page of reviews. It always posts ReviewLoadRunnable kind 3. On success it advances
 * currentPage, stores a() of the first result in totalCount, posts the results to
 * ReviewListRunnable kind 1 and may request another page.
 */
package app.ui;

import com.belrito.base.activity.CommonReviewListActivity;

import app.shopify.ResultCallback3;
import reviewlist.ReviewListRunnable;
import reviews.ReviewLoadRunnable;
import io.swagger.client.model.ProductReviewResponseWrapper;

public final class ReviewPageCallback implements ResultCallback3 {
    public final CommonReviewListActivity activity;
    public final int page;

    public ReviewPageCallback(CommonReviewListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onResult(boolean success, Object[] objects) {
        (activity).runOnUiThread(new ReviewLoadRunnable(activity, 3));

        if (success) {
            // Incremented before loadReviews reads it below, so the follow-up request asks for the
            // next page.
            activity.currentPage++;
            activity.totalCount = ((ProductReviewResponseWrapper)objects[0]).a();
            activity.runOnUiThread(new ReviewListRunnable(activity, objects, 1));

            long totalReviews = (activity.totalCount - activity.offset);

            int reviewsPosition = page + ((ProductReviewResponseWrapper)objects[0]).b().size();
            // The limit is 10 or totalReviews, whichever is smaller. For example, with totalCount
            // 25, offset 0, page 0 and 4 items returned, reviewsPosition 4 < 10 loads more. With
            // totalCount 3 and 3 items, 3 < 3 fails and loading stops.
            if (reviewsPosition < (totalReviews > 9 ? 10 : totalReviews)) {
                activity.loadReviews(activity.currentPage, reviewsPosition);
            }
        }
    }
}
