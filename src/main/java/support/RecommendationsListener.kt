/*
 * Puts recommended products into the product detail screen on the UI thread, or hides the
 * recommendation section.
 */
package support

import android.view.View
import app.res.R
import app.shopify.ResultCallback3
import com.belrito.theme4.activity.Theme4ProductDetailActivity
import model.Product

/**
 * Told of the stored recommended products (results[0]); shows them, or hides the section when
 * there are none or the load failed.
 */
class RecommendationsListener(val activity: Theme4ProductDetailActivity, val source: Int) : ResultCallback3 {
    override fun onResult(success: Boolean, vararg results: Any?) {
        @Suppress("UNCHECKED_CAST")
        val products = if (success) results[0] as List<Product> else emptyList()
        activity.runOnUiThread { onRecommendations(products) }
    }

    fun onRecommendations(products: List<Product>) {
        // A screen that is closing is left untouched.
        if (activity.isFinishing) {
            return
        }
        if (products.isEmpty()) {
            activity.findViewById<View>(R.id.recommendedLy).visibility = View.GONE
            activity.findViewById<View>(R.id.recommendedDividerView).visibility = View.GONE
            return
        }
        // The list is refilled in place and the adapter is told of the whole change. The section
        // is then shown, in case an earlier empty answer hid it.
        activity.recommendedProducts.clear()
        activity.recommendedProducts.addAll(products)
        activity.recommendedAdapter.notifyDataSetChanged()
        activity.noRecommendedView.visibility = View.GONE
        activity.findViewById<View>(R.id.recommendedLy).visibility = View.VISIBLE
    }
}
