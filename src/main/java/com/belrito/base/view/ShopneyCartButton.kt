package com.belrito.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.res.R

/**
 * The basket button: a cart icon in a frame that takes the clicks.
 */
class ShopneyCartButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val iconView = ImageView(context)

    init {
        iconView.setImageResource(R.drawable.cart_icon)
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(size, size, Gravity.CENTER))
        isClickable = true
    }

    fun setDefaultTintColor() {
        iconView.setColorFilter(ContextCompat.getColor(context, R.color.base_selected))
    }
}
