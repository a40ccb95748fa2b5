package support

import android.app.Activity
import refs.BooleanHolder
import refs.ObjectHolder
import java.util.concurrent.atomic.AtomicInteger

/**
 * One tab page loaded; the last one marks the tabs side done and completes when pages are done.
 */
class TabPagesLoadedListener(
    val activity: Activity,
    val remainingTabs: ObjectHolder<AtomicInteger>,
    val tabsLoaded: BooleanHolder,
    val pagesLoaded: BooleanHolder,
    val complete: PageServicesCompleteListener
) {
    fun onTabLoaded() {
        if (remainingTabs.value.decrementAndGet() == 0) {
            tabsLoaded.value = true
            if (pagesLoaded.value) {
                complete.onComplete(true)
            }
        }
    }
}
