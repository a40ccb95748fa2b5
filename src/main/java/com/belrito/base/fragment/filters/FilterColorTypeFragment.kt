/*
 * Reuses the value-filter screen unchanged for colours. It exposes the parent's list and selection
 * under colour names, and binds clear and apply to its own listeners.
 */
package com.belrito.base.fragment.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filters.FilterValue
import app.ui.ShowcaseNavClickListener
import app.ui.SwitchClickListener

/** A colour filter: colours to tick, applied like the other value filters. */
class FilterColorTypeFragment : FilterVendorTypeFragment() {
    /**
     * Initialised after the parent's constructor, so it is the same collection object as
     * selectedValues and sees every tick the inherited adapter makes.
     */
    @JvmField var selectedColors: MutableCollection<FilterValue> = selectedValues
    @JvmField var colorList: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        colorList = recyclerView
        return root
    }

    override fun bindButtons() {
        clearButton.setOnClickListener(SwitchClickListener(this, 3))
        applyButton.setOnClickListener(ShowcaseNavClickListener(this, 2))
    }
}
