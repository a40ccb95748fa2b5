package support

import android.app.Activity
import refs.BooleanHolder

/**
 * The pages side of the page services: done; completes when the tabs side is done too.
 */
class PagesLoadedListener(
    val activity: Activity,
    val pagesLoaded: BooleanHolder,
    val tabsLoaded: BooleanHolder,
    val complete: PageServicesCompleteListener
) {
    fun onPagesLoaded() {
        pagesLoaded.value = true
        if (tabsLoaded.value) {
            complete.onComplete(true)
        }
    }
}
