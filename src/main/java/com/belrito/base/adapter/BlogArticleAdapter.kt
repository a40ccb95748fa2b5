/*
 * Binds each Article to an inflated item_article row: title and excerpt as text and the image
 * loaded from its URL. A tap starts the activity class that AppNavigation returns for
 * "blogArticle", passing the article's blog handle and handle as extras.
 */
package com.belrito.base.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AppNavigation
import app.res.R
import imageloader.ImageLoader
import model.Article

/**
 * The blog's articles (image, title, excerpt); a tap opens the article by its handle.
 */
class BlogArticleAdapter(val activity: Activity, val articles: List<Article>) :
    RecyclerView.Adapter<BlogArticleAdapter.ArticleHolder>() {

    /**
     * The three views are looked up once per row view, so binding only sets their contents.
     */
    class ArticleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.articleImage)
        val title: TextView = view.findViewById(R.id.articleTitle)
        val excerpt: TextView = view.findViewById(R.id.articleExcerpt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder =
        ArticleHolder(LayoutInflater.from(activity).inflate(R.layout.item_article, parent, false))

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        val article = articles[position]
        holder.title.text = article.title
        holder.excerpt.text = article.excerpt
        // Each bind starts a new load into the holder's image view, so a recycled row requests the
        // new article's image.
        ImageLoader.with(activity).load(article.imageUrl).into(holder.image)
        holder.itemView.setOnClickListener {
            // The class is looked up again on every tap; the two extras name the blog and the
            // article within it.
            activity.startActivity(Intent(activity, AppNavigation.getActivityClass("blogArticle", true))
                .putExtra("blogHandle", article.blogHandle).putExtra("handle", article.handle))
        }
    }
}
