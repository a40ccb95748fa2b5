/*
 * Builds a two-field price range editor for the filter at the index given in the arguments.
 * onCreateView parses the filter's first value as "min:max" and stores the bounds in minPrice and
 * maxPrice. It uses them only as hints on the two decimal fields. The reset and apply buttons hand
 * this fragment to their listeners.
 */
package com.belrito.base.fragment.filters

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.filters.Filter
import app.res.R
import app.ui.FilterClickListener
import app.ui.MultiClickListener
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.fragment.BaseFragment
import java.util.Locale

/**
 * A price range: the lowest and highest price in two fields, hinted with the filter's whole range
 * (its value "min:max"); apply chooses the range, reset empties the fields.
 */
class FilterRangeTypeFragment : BaseFragment() {
    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance rather than held per
         * fragment.
         */
        @JvmField
        var instanceCount = 0
    }

    lateinit var filter: Filter
    lateinit var minInput: EditText
    lateinit var maxInput: EditText
    @JvmField var minPrice: Float? = 0f
    @JvmField var maxPrice: Float? = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as CommonFiltersActivity
        filter = activity.filterItems!![requireArguments().getInt(CommonFiltersActivity.FILTER_INDEX)]
        // A value of "10:250" gives minPrice 10 and maxPrice 250. A null value, a missing part or
        // an unparseable part gives 0. A filter with no values throws on the index.
        val range = filter.values[0].value?.split(":")
        minPrice = range?.getOrNull(0)?.toFloatOrNull() ?: 0f
        maxPrice = range?.getOrNull(1)?.toFloatOrNull() ?: 0f
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        minInput = priceInput(R.string.search_filter_price_min, minPrice!!)
        maxInput = priceInput(R.string.search_filter_price_max, maxPrice!!)
        root.addView(minInput)
        root.addView(maxInput)
        val resetButton = Button(activity)
        resetButton.text = getString(R.string.search_filter_reset)
        resetButton.setOnClickListener(MultiClickListener(this, 2))
        val applyButton = Button(activity)
        applyButton.text = getString(R.string.search_filter_apply)
        applyButton.setOnClickListener(FilterClickListener(this, 3))
        root.addView(resetButton)
        root.addView(applyButton)
        return root
    }

    private fun priceInput(label: Int, bound: Float): EditText {
        val input = EditText(requireContext())
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The US locale keeps a dot as the decimal separator, so a bound of 250 becomes "250.00"
        // after the label. The field itself starts empty.
        input.hint = getString(label) + " " + String.format(Locale("en", "US"), "%.2f", bound)
        return input
    }
}
