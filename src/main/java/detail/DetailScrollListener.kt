/*
 * Maps the detail scroll offset to the toolbar overlay's alpha on every scroll change.
 */
package detail

import android.view.ViewTreeObserver
import com.belrito.theme4.activity.Theme4ProductDetailActivity

/**
 * Fades the toolbar background in as the image scrolls away.
 */
class DetailScrollListener(val activity: Theme4ProductDetailActivity) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val imageHeight = activity.imageRoot?.height ?: 0
        // Waits for a laid-out image; e.g. scrollY 300 with height 600 gives 0.5, and 900 clamps
        // to 1.
        if (imageHeight > 0) {
            activity.toolbarAlphaView?.alpha = (activity.detailScroll.scrollY.toFloat() / imageHeight).coerceIn(0f, 1f)
        }
    }
}
