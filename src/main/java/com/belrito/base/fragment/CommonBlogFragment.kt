/*
 * Lists blog articles in a vertical RecyclerView whose adapter holds the blogs list. loadMore
 * sends a Storefront GraphQL query for pageSize articles after nextCursor through the app's graph
 * client and turns each returned edge into an Article. It then stores the page with
 * ProfileStore.saveArticles and posts a BlogArticlesTask to the UI thread, carrying the page, its
 * last cursor, the hasNextPage flag and a BlogLoadCallback for this fragment. The public fields
 * nextCursor, hasMore and refreshing are not changed in this class; it only sets loading to true
 * when a request starts.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.listeners.BlogLoadCallback
import app.res.R
import app.shopify.BlogArticlesTask
import com.belrito.BelritoApplication
import com.belrito.base.adapter.BlogArticleAdapter
import graphsupport.ResponseObject
import io.realm.RealmList
import model.Article
import storefront.AppState
import storefront.ArticleResponse

/**
 * The blog: the shop's articles, a page at a time; the next page loads when the list reaches its
 * end (BlogScrollListener).
 */
class CommonBlogFragment : BaseFragment() {
    companion object {
        @JvmField
        var REQUEST_CODE = 0

        /** Articles per page. */
        @JvmField
        var pageSize = 10
    }

    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView
    lateinit var adapter: BlogArticleAdapter

    /**
     * The adapter is given this same list, so articles appended to it appear once the adapter is
     * notified.
     */
    @JvmField
    val blogs = ArrayList<Article>()

    /**
     * Null on the first call, so the first query starts at the first article.
     */
    @JvmField
    var nextCursor: String? = null

    @JvmField
    var hasMore = false

    @JvmField
    var loading = false

    @JvmField
    var refreshing = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_blog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        emptyView = view.findViewById(R.id.emptyView)
        adapter = BlogArticleAdapter(requireActivity(), blogs)
        recyclerView.adapter = adapter
        // The first page is requested as soon as the view exists.
        loadMore()
    }

    /** Loads the page after [nextCursor]; BlogLoadCallback appends it. */
    fun loadMore() {
        loading = true
        val query = AppState.query(AppNavigation.getContextDirective()) { root ->
            root.articles({ arguments -> arguments.first(pageSize).after(nextCursor) }) { articles ->
                articles.field("edges") { edge ->
                    edge.addField("cursor")
                    edge.field("node") { article ->
                        article.addField("id").addField("handle").addField("title").addField("excerpt")
                        article.field("image") { image -> image.addField("url") }
                        article.field("blog") { blog -> blog.addField("handle") }
                    }
                }
                // hasNextPage and the last edge's cursor together tell whether the next page
                // exists and where it starts.
                articles.field("pageInfo") { pageInfo -> pageInfo.addField("hasNextPage") }
            }
        }
        // A response that isn't GraphSuccess, or that lacks articles, leaves articles null, so the
        // page is empty, cursor stays null and the task gets false.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue { response ->
            val articles = ((response as? ArticleResponse.GraphSuccess)?.response?.data as? AppState.QueryRoot)?.get("articles") as ResponseObject?
            val page = RealmList<Article>()
            var cursor: String? = null
            for (edge in (articles?.get("edges") as List<*>?).orEmpty()) {
                val node = (edge as ResponseObject).get("node") as ResponseObject
                val article = Article()
                article.id = node.id.value
                article.handle = node.get("handle") as String?
                article.title = node.get("title") as String?
                article.excerpt = node.get("excerpt") as String?
                article.imageUrl = (node.get("image") as ResponseObject?)?.get("url") as String?
                article.blogHandle = (node.get("blog") as ResponseObject).get("handle") as String?
                page.add(article)
                // Overwritten for each edge, so after a page of 10 it holds the tenth edge's
                // cursor.
                cursor = edge.get("cursor") as String?
            }
            // The page is stored first: BlogArticlesTask reports it once stored articles exist.
            ProfileStore.saveArticles(page) { _, _ -> }
            // A missing flag counts as false through the == true check, and activity?. skips
            // posting the task when the fragment is no longer attached.
            val hasNextPage = (articles?.get("pageInfo") as ResponseObject?)?.get("hasNextPage") as Boolean?
            activity?.runOnUiThread(BlogArticlesTask(articles != null, BlogLoadCallback(this), arrayOf(page), cursor, hasNextPage == true, query, response as ArticleResponse))
        }
    }
}
