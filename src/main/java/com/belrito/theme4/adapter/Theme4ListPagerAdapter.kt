/*
 * Supplies a ViewPager with one center-cropped ImageView per image URL, each loaded by Glide. Each
 * page's key object is the view itself, so isViewFromObject compares by identity and destroyItem
 * removes that same view. A tap on an image is passed on to the enclosing RecyclerView item.
 */
package com.belrito.theme4.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import model.Product

/**
 * The image pages of a product card.
 */
class Theme4ListPagerAdapter(
    private val activity: Activity,
    private val images: List<String>?,
    private val product: Product?,
    private val source: String?
) : PagerAdapter() {

    /**
     * A null list gives an empty pager, so instantiateItem is not reached without images.
     */
    override fun getCount(): Int = images?.size ?: 0

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(activity).load(images!![position]).into(imageView)
        // The pager takes the touches of its card, so a tap on an image is the card's tap.
        imageView.setOnClickListener {
            var card: View = container
            // Walks up from the pager until the parent is the RecyclerView; the view reached is
            // the list item.
            while (card.parent !is RecyclerView) {
                card = card.parent as View
            }
            card.performClick()
        }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
