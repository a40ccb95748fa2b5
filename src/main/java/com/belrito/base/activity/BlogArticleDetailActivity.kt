/*
 * Shows one blog article chosen by the "blogHandle" and "handle" extras. onCreate builds a graph
 * query for the blog by its handle and, inside it, the article by its own handle. It shows a
 * loading dialog and enqueues the query with a callback that holds that dialog. showArticle puts
 * an article, or its absence, on screen.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.callbacks2.AppNavigation
import app.res.R
import app.ui.ToolbarClickListener
import app.shopify.ArticleFetchCallback
import app.ui.DialogMainThreadCallback
import com.belrito.BelritoApplication
import model.Article
import storefront.AppState

/**
 * One blog article, fetched by its blog's handle ("blogHandle") and its own ("handle"): title,
 * author and the article's HTML.
 */
class BlogArticleDetailActivity : BelritoBaseActivity() {
    companion object {
        @JvmField
        var screenCode = 0
    }

    /**
     * Shows the article's HTML; set in onCreate before any article can be shown.
     */
    lateinit var webView: WebView
    lateinit var progressView: View

    /**
     * The article last passed to showArticle; null until then, or when none was found.
     */
    @JvmField
    var article: Article? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_article)
        webView = findViewById(R.id.webView)
        progressView = findViewById(R.id.progressBar)
        findViewById<View>(R.id.backBtn).setOnClickListener(ToolbarClickListener(this, 0))
        val handle = intent.getStringExtra("handle")
        // The article is asked for its id, title, HTML content, excerpt, tags, image URL and
        // author's id and name.
        val query = AppState.query(AppNavigation.getContextDirective()) { root ->
            root.blogByHandle(intent.getStringExtra("blogHandle")) { blog ->
                blog.field("articleByHandle", { arguments -> arguments.handle(handle) }) { node ->
                    node.addField("id").addField("title").addField("contentHtml").addField("excerpt").addField("tags")
                    node.field("image") { image -> image.addField("url") }
                    node.field("author") { author -> author.addField("id").addField("name") }
                }
            }
        }
        // The dialog is shown before the query goes out and is handed on inside the callback.
        val dialog = AppNavigation.createLoadingDialog(this)
        dialog.show()
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(ArticleFetchCallback(DialogMainThreadCallback(this, dialog)))
    }

    fun showArticle(article: Article?) {
        this.article = article
        progressView.visibility = View.GONE
        // With no article, the title slot shows the generic error text and the author is cleared.
        findViewById<TextView>(R.id.articleTitle).text = article?.title ?: getString(R.string.ann_error_has_occured)
        findViewById<TextView>(R.id.articleAuthor).text = article?.author?.name
        // A null body loads an empty page, so an earlier article's content does not stay visible.
        webView.loadDataWithBaseURL(null, article?.body ?: "", "text/html", "UTF-8", null)
    }
}
