/*
 * Reuses the value-filter screen for star ratings, exposing the parent's list and selection under
 * rating names. Only the clear button's listener differs from the parent's binding.
 */
package com.belrito.base.fragment.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filters.FilterValue
import app.ui.NavigationClickListener
import app.ui.ShowcaseNavClickListener

/** A rating filter: star ranges to tick, applied like the other value filters. */
class FilterRatingTypeFragment : FilterVendorTypeFragment() {
    /**
     * Aliases the inherited selectedValues collection rather than copying it, so both names always
     * see the same ticks.
     */
    @JvmField var selectedRatings: MutableCollection<FilterValue> = selectedValues
    @JvmField var ratingList: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        ratingList = recyclerView
        return root
    }

    override fun bindButtons() {
        clearButton.setOnClickListener(NavigationClickListener(this, 3))
        applyButton.setOnClickListener(ShowcaseNavClickListener(this, 2))
    }
}
