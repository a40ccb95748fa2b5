package graph

import android.os.Handler
import android.os.Looper
import app.callbacks2.ProfileStore
import model.PageInfo
import storefront.ArticleResponse
import support.TabPagesLoadedListener

/**
 * Stores the page of a TabPageQuery answer, then counts the tab as loaded on the main thread.
 */
class TabPageResultHandler(val listener: TabPagesLoadedListener, val source: Int) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        Handler(Looper.getMainLooper()).post {
            val page = (response as? ArticleResponse.GraphSuccess)?.data?.rawData?.optJSONObject("page")
            if (page != null) {
                ProfileStore.savePageInfo(PageLoaderPages.toPage(page))
            }
            listener.onTabLoaded()
        }
    }
}
