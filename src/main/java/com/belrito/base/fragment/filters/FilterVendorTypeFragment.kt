/*
 * Shows a filter's values as checkable rows and tracks which ones are ticked. onCreateView takes
 * the filter at the argument index from CommonFiltersActivity and seeds selectedValues from the
 * activity's chosen filters with the same key. It then builds the list and two buttons, and
 * finally calls bindButtons, which subclasses override to attach different listeners.
 */
package com.belrito.base.fragment.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filters.Filter
import app.filters.FilterValue
import app.res.R
import app.ui.ShowcaseNavClickListener
import app.ui.ToolbarClickListener
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.fragment.BaseFragment

/**
 * A filter of values to tick (vendor, type, tag, option): apply puts the ticked values in the
 * screen's chosen filters in place of the earlier ones of this filter; clear unticks them all.
 */
open class FilterVendorTypeFragment : BaseFragment() {
    companion object {
        @JvmField
        var screenCode = 0
    }

    lateinit var filter: Filter
    @JvmField var filterKey: String? = null
    /**
     * Ticked values of this filter. The colour and rating subclasses alias this same collection
     * under their own field names.
     */
    @JvmField var selectedValues: MutableCollection<FilterValue> = ArrayList()
    @JvmField var recyclerView: RecyclerView? = null
    lateinit var applyButton: Button
    lateinit var clearButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as CommonFiltersActivity
        filter = activity.filterItems!![requireArguments().getInt(CommonFiltersActivity.FILTER_INDEX)]
        filterKey = filter.id
        // Earlier choices are matched by value string. A chosen value that is no longer among the
        // filter's values is left unticked.
        activity.selectedFilters.filter { it.key == filter.id }.forEach { chosen ->
            filter.values.firstOrNull { it.value == chosen.value }?.let { selectedValues.add(it) }
        }
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = ValueAdapter()
        recyclerView = list
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        clearButton = Button(activity)
        clearButton.text = getString(R.string.search_filter_reset)
        applyButton = Button(activity)
        applyButton.text = getString(R.string.search_filter_apply)
        root.addView(clearButton)
        root.addView(applyButton)
        // Called last, after both buttons exist, because overrides set listeners on them directly.
        bindButtons()
        return root
    }

    open fun bindButtons() {
        clearButton.setOnClickListener(ToolbarClickListener(this, 3))
        applyButton.setOnClickListener(ShowcaseNavClickListener(this, 2))
    }

    inner class ValueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = CheckedTextView(parent.context)
            row.setPadding(32, 24, 32, 24)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val value = filter.values[position]
            val row = holder.itemView as CheckedTextView
            // The label is shown when present, otherwise the raw value.
            row.text = value.label ?: value.value
            row.isChecked = selectedValues.contains(value)
            row.setOnClickListener {
                // A tap toggles the value. remove returns false when the value was not ticked, and
                // only then is it added, so taps never put the same value in twice.
                if (!selectedValues.remove(value)) {
                    selectedValues.add(value)
                }
                // bindingAdapterPosition is read at click time, so the right row is redrawn even
                // after the list has shifted.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = filter.values.size
    }
}
