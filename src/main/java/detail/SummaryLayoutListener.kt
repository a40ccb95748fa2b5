package detail

import android.view.ViewTreeObserver
import com.belrito.theme4.activity.Theme4ProductDetailActivity

/**
 * Once the summary is laid out, keeps the add-to-cart bar clear of it: the scroll content gets the
 * bar's height as bottom padding.
 */
class SummaryLayoutListener(val activity: Theme4ProductDetailActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.summaryLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val scroll = activity.detailScroll
        scroll.setPadding(scroll.paddingLeft, scroll.paddingTop, scroll.paddingRight, activity.cartParentLayout.height)
    }
}
