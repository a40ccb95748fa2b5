package detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks2.AppNavigation
import com.belrito.theme4.activity.Theme4ProductDetailActivity
import io.swagger.client.model.ProductReviewSummaryDto
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Shows the review summary's count and average in the rating row, when the product has reviews;
 * the row then opens the product's review list.
 */
class ReviewSummaryListener(
    val activity: Activity,
    val ratingLayout: LinearLayout,
    val countText: TextView,
    val ratingBar: MaterialRatingBar
) {
    fun onSummary(summary: ProductReviewSummaryDto) {
        val count = summary.getReviewCount() ?: 0
        if (count == 0 || activity.isFinishing) {
            return
        }
        countText.text = "($count)"
        ratingBar.rating = (summary.getAverageRating() ?: 0.0).toFloat()
        ratingLayout.visibility = View.VISIBLE
        // The rating row opens the product's reviews.
        ratingLayout.setOnClickListener {
            activity.startActivity(AppNavigation.getPageIntent(activity, "reviews")
                .putExtra("productId", (activity as Theme4ProductDetailActivity).productId))
        }
    }
}
