package com.belrito.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The app's spinning loading indicator.
 */
class ShopneyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
