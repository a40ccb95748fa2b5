package com.belrito.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callbacks2.QuickSortListener
import app.res.R

/**
 * A bar of three sort options. The options show entries 0, 3 and 1 of the sort list, as the list
 * screen labels them. A tap moves the selected background to that option and tells the listener
 * its sort entry.
 */
class ShopneyQuickSortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val defaultOptionTextView = BelritoTextView(context)
    val option1TextView = BelritoTextView(context)
    val option2TextView = BelritoTextView(context)
    val firstOptionView: TextView = defaultOptionTextView
    var selectedTextView: TextView = defaultOptionTextView

    private var sortList: List<*> = emptyList<Any>()
    private var quickSortListener: QuickSortListener? = null

    init {
        orientation = HORIZONTAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        for ((option, position) in listOf(defaultOptionTextView to 0, option1TextView to 3, option2TextView to 1)) {
            option.gravity = Gravity.CENTER
            option.setPadding(padding, padding, padding, padding)
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            option.setTextColor(ContextCompat.getColor(context, R.color.base_selected))
            option.setOnClickListener { select(option, position) }
            addView(option, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setSortList(sortList: List<*>) {
        this.sortList = sortList
    }

    fun setQuickSortListener(listener: QuickSortListener) {
        quickSortListener = listener
    }

    private fun select(option: TextView, position: Int) {
        if (option !== selectedTextView) {
            option.background = selectedTextView.background
            selectedTextView.background = null
            selectedTextView = option
        }
        if (position < sortList.size) {
            quickSortListener?.updateSort(sortList[position]!!)
        }
    }
}
