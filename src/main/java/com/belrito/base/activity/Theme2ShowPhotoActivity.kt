/*
 * Shows one photo full screen in a TouchImageView and counts how many of these screens are open.
 * onCreate picks the image URL, loads it, gives the view a PhotoTouchListener and starts a zoom
 * animator whose listener gets this activity. onDestroy lowers the count again.
 */
package com.belrito.base.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.callbacks2.ProfileStore
import app.ui.PhotoTouchListener
import app.ui.ZoomAnimatorListener
import com.belrito.base.view.TouchImageView
import imageloader.ImageLoader

/**
 * One photo ("url", or the "position" image of "productId") full screen: it opens with a zoom-in
 * animation, and a touch released below 1x closes it (not for chat photos, "source" = chat).
 */
class Theme2ShowPhotoActivity : BelritoBaseActivity() {
    lateinit var photoView: TouchImageView
    lateinit var zoomImageView: TouchImageView
    @JvmField
    var source: String? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Raised here and lowered in onDestroy, so the shared companion counter holds the number
        // of these screens created and not yet destroyed.
        instanceCount++
        source = intent.getStringExtra("source")
        photoView = TouchImageView(this)
        // Both fields name the same view, so code reading either one acts on the loaded photo.
        zoomImageView = photoView
        // Without a "url" extra, the product's image at "position" (default 0) is used; a missing
        // product or image list, or an index out of range, leaves url null through getOrNull
        // instead of throwing.
        val url = intent.getStringExtra("url")
            ?: ProfileStore.findProduct(intent.getStringExtra("productId"))?.getImages()?.getOrNull(intent.getIntExtra("position", 0))
        ImageLoader.with(this).load(url).into(photoView)
        photoView.setOnTouchListener(PhotoTouchListener(this))
        setContentView(FrameLayout(this).apply { addView(photoView) })
        // The animator runs from 0.9 to 1 over its default duration, and each frame goes to
        // ZoomAnimatorListener with this activity.
        val zoomIn = ValueAnimator.ofFloat(0.9f, 1f)
        zoomIn.addUpdateListener(ZoomAnimatorListener(this))
        zoomIn.start()
    }

    override fun onDestroy() {
        instanceCount--
        super.onDestroy()
    }

    companion object {
        @JvmField
        var screenCode = 0

        @JvmField
        var instanceCount = 0
    }
}
