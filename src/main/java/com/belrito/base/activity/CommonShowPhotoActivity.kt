/*
 * The product is looked up by the "productId" extra. A pager shows its images as TouchImageViews,
 * each created and loaded only when the pager asks for it and removed when the pager drops it. The
 * pager starts at the "position" extra. The close button and back both end in close.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.callbacks2.ProfileStore
import app.ui.MultiClickListener
import app.res.R
import com.belrito.base.view.TouchImageView
import imageloader.ImageLoader
import model.Product

/**
 * The photo viewer: the product's images ("productId") from the tapped one ("position"), each
 * zoomable; close returns the page shown as "lastPosition".
 */
open class CommonShowPhotoActivity : BelritoBaseActivity() {
    var product: Product? = null
    lateinit var photoPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_photo)
        product = ProfileStore.findProduct(intent.getStringExtra("productId"))
        // A missing product or image list gives zero pages.
        val images = product?.getImages()?.toList() ?: emptyList()
        photoPager = findViewById(R.id.photoPager)
        photoPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photo = TouchImageView(this@CommonShowPhotoActivity)
                ImageLoader.with(this@CommonShowPhotoActivity).load(images[position]).into(photo)
                container.addView(photo)
                return photo
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        photoPager.currentItem = intent.getIntExtra("position", 0)
        findViewById<View>(R.id.closePhoto).setOnClickListener(MultiClickListener(this, 0))
    }

    fun close() {
        // The index of the page shown now goes back; opened at 2 and swiped forward twice returns
        // 4.
        setResult(RESULT_OK, Intent().putExtra("lastPosition", photoPager.currentItem))
        finish()
    }

    /**
     * super is not called here: back always ends through close, so it also returns RESULT_OK with
     * the page index.
     */
    override fun onBackPressed() {
        close()
    }

    companion object {
        @JvmField
        var instanceCount = 0
    }
}
