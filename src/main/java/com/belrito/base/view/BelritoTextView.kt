package com.belrito.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view: takes the app's font and letter spacing.
 */
class BelritoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * A null font keeps the current one.
     */
    fun applyFont(context: Context, typeface: Typeface?) {
        if (typeface != null) {
            setTypeface(typeface)
        }
    }

    fun setCustomFont(context: Context, typeface: Typeface?) {
        applyFont(context, typeface)
    }

    /**
     * Letter spacing in ems, e.g. 0.125f.
     */
    fun setSpacing(spacing: Float) {
        letterSpacing = spacing
    }
}
