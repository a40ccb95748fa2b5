/*
 * Fetches Storefront pages by id, saves each through ProfileStore and then tells the listener; the
 * saving and the listener call both happen on the main thread.
 */
package network

import android.os.Handler
import android.os.Looper
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import com.belrito.BelritoApplication
import graph.PageLoaderPages
import graphsupport.GraphId
import storefront.AppState
import storefront.ArticleResponse
import support.PagesLoadedListener

/**
 * Loads Storefront pages by id and stores them.
 */
object PageLoader {
    @JvmStatic
    fun loadPages(pageIds: ArrayList<String>, listener: PagesLoadedListener) {
        val query = AppState.query(AppNavigation.getContextDirective()) { root ->
            root.nodes(pageIds.map { GraphId(it) }) { node ->
                node.inlineFragment("Page") { page -> page.addField("handle").addField("title").addField("body") }
            }
        }
        // The answer is posted to the main looper, so savePageInfo and onPagesLoaded run on the
        // main thread whatever thread enqueue calls back on.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue { response: Any? ->
            Handler(Looper.getMainLooper()).post {
                val nodes = (response as? ArticleResponse.GraphSuccess)?.data?.rawData?.optJSONArray("nodes")
                // A failed answer, or one without nodes, gives zero iterations, and a null entry
                // in the array is skipped.
                for (i in 0 until (nodes?.length() ?: 0)) {
                    val page = nodes!!.optJSONObject(i) ?: continue
                    ProfileStore.savePageInfo(PageLoaderPages.toPage(page))
                }
                // This is reached after the loop in every case, failures included, and it carries
                // no result, so the listener sees a failed load the same as an empty one.
                listener.onPagesLoaded()
            }
            Unit
        }
    }
}
