package support

import android.view.View
import app.callbacks2.ProfileStore
import app.res.R
import com.belrito.theme4.activity.Theme4ProductDetailActivity
import model.Product

/**
 * Shows the recommended products (stored, so that a tap opens them), or hides the section.
 */
class RecommendationsListener(val activity: Theme4ProductDetailActivity, val source: Int) {
    fun onRecommendations(products: List<Product>) {
        if (activity.isFinishing) {
            return
        }
        if (products.isEmpty()) {
            activity.findViewById<View>(R.id.recommendedLy).visibility = View.GONE
            activity.findViewById<View>(R.id.recommendedDividerView).visibility = View.GONE
            return
        }
        for (product in products) {
            if (ProfileStore.findProduct(product.getProductId()) == null) {
                ProfileStore.setCurrentProduct(product)
            }
        }
        activity.recommendedProducts.clear()
        activity.recommendedProducts.addAll(products)
        activity.recommendedAdapter.notifyDataSetChanged()
        activity.noRecommendedView.visibility = View.GONE
        activity.findViewById<View>(R.id.recommendedLy).visibility = View.VISIBLE
    }
}
