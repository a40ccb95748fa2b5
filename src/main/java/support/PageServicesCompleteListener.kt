package support

import android.webkit.WebView
import android.widget.LinearLayout
import com.belrito.base.activity.BaseProductDetailActivity
import model.Product

/**
 * All pages of the product's tabs are stored: the description and tabs are shown.
 */
class PageServicesCompleteListener(
    val activity: BaseProductDetailActivity,
    val product: Product,
    val webView: WebView,
    val tabs: LinearLayout
) {
    fun onComplete(success: Boolean) {
        if (!activity.isFinishing) {
            activity.setupDescription(product, webView, tabs)
        }
    }
}
