/*
 * Builds one ViewPager page per Media of the product and chooses by media type. A VIDEO page gets
 * a new prepared ExoPlayer in its PlayerView, EXTERNAL_VIDEO and MODEL_3D pages show the preview
 * image, and every other type shows the media URL as an image; each kind gets its own click
 * listener. Each player created is kept in players, and pausePlayers stops playback on all of
 * them.
 */
package com.belrito.base.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.click.ArViewClickListener
import app.click.MediaClickListener
import app.click.MediaOpenClickListener
import app.click.OpenPhotoClickListener
import app.res.R
import com.belrito.base.model.Media
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer
import imageloader.ImageLoader
import io.realm.RealmList
import model.Product

/**
 * The pages of a product's media: an image opens the photo viewer, a video plays in its page (a
 * tap goes full screen), an external video opens its player, a 3D model opens the AR view.
 */
class ProductDetailImagePagerAdapter(@JvmField val activity: Activity, @JvmField val product: Product) : PagerAdapter() {
    /**
     * Read once at construction; a null list gives a page count of 0.
     */
    val mediaList: RealmList<Media>? = product.getMediaList()
    val players = ArrayList<ExoPlayer?>()

    override fun getCount(): Int = mediaList?.size ?: 0

    /**
     * instantiateItem returns the page view itself as the key, so an identity check pairs each key
     * with its view.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(activity).inflate(R.layout.item_product_detail_media, container, false)
        // Both !! throw if the list is null or holds null at this position; getCount reports pages
        // only when the list exists.
        val media = mediaList!![position]!!
        val image = page.findViewById<ImageView>(R.id.mediaImage)
        val playerView = page.findViewById<PlayerView>(R.id.video_player)
        when (media.getMediaType()) {
            "VIDEO" -> {
                val player = ExoPlayer()
                player.setMediaItem(MediaItem.fromUri(media.getUrl()))
                // prepare loads the media, while playWhenReady stays at its default of false, so
                // the video does not start on its own.
                player.prepare()
                // Kept so that pausePlayers can reach this player later.
                players.add(player)
                playerView.player = player
                playerView.visibility = View.VISIBLE
                image.visibility = View.GONE
                page.setOnClickListener(MediaClickListener(playerView, media, player))
            }
            "EXTERNAL_VIDEO" -> {
                ImageLoader.with(activity).load(media.getPreviewUrl()).into(image)
                page.setOnClickListener(MediaOpenClickListener(this, position))
            }
            "MODEL_3D" -> {
                ImageLoader.with(activity).load(media.getPreviewUrl()).into(image)
                page.setOnClickListener(ArViewClickListener(this, position))
            }
            else -> {
                // Any type other than the three above, including a null type, is shown as an
                // image.
                ImageLoader.with(activity).load(media.getUrl()).into(image)
                page.setOnClickListener(OpenPhotoClickListener(this, position))
            }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Only the page view is removed from the container.
        container.removeView(item as View)
    }

    fun pausePlayers() {
        for (player in players) {
            // Pausing keeps each player's position and prepared state; null entries are skipped.
            player?.playWhenReady = false
        }
    }
}
