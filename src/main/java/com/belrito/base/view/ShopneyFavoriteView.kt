package com.belrito.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.res.R

/**
 * The favourite heart of a product: full when the product is a favourite, empty when not. The
 * state shows as the view's selected state and its image.
 */
class ShopneyFavoriteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Name of the heart animation asset; the two states are drawn from still images.
     */
    var animationName: String? = null
        private set

    init {
        setFavorite(false)
    }

    fun setAnimation(animationName: String) {
        this.animationName = animationName
    }

    fun setFavorite(favorite: Boolean) {
        isSelected = favorite
        setImageResource(if (favorite) R.drawable.favorite_on else R.drawable.favorite_off)
    }

    /**
     * Shows the other state, after the product's favourite flag has been flipped.
     */
    fun refresh() {
        setFavorite(!isSelected)
    }
}
