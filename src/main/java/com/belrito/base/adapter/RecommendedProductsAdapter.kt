/*
 * Binds each Product in the list to an item_recommended_product card, setting the title and
 * formatted price and handing the image URL to ImageLoader for the card's ImageView. A tap starts
 * the activity class that AppNavigation gives for "productDetail", with the product's id in the
 * "productId" extra.
 */
package com.belrito.base.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AppNavigation
import app.res.R
import com.belrito.base.view.BelritoTextView
import imageloader.ImageLoader
import model.Product

/**
 * Product cards (image, title, price) of the detail screen's recommended and recently viewed
 * sections; a tap opens the product.
 */
class RecommendedProductsAdapter(val activity: Activity, val products: ArrayList<Product>) :
    RecyclerView.Adapter<RecommendedProductsAdapter.ProductHolder>() {

    class ProductHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.recommendedImage)
        val title: BelritoTextView = view.findViewById(R.id.recommendedTitle)
        val price: BelritoTextView = view.findViewById(R.id.recommendedPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder =
        ProductHolder(LayoutInflater.from(activity).inflate(R.layout.item_recommended_product, parent, false))

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = products[position]
        holder.title.text = product.getTitle()
        holder.price.text = product.getFormattedPrice()
        ImageLoader.with(activity).load(product.getImageUrl()).into(holder.image)
        // The listener is set again on every bind and captures this product, so a recycled card
        // opens the product it now shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, AppNavigation.getActivityClass("productDetail", true))
            intent.putExtra("productId", product.getProductId())
            activity.startActivity(intent)
        }
    }

    /**
     * Reads the live list size, so products added to or removed from the list show only once the
     * adapter is notified.
     */
    override fun getItemCount(): Int = products.size
}
