package com.belrito.base

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner

import app.res.R
import com.belrito.base.view.BelritoTextView
import events.VariantDeselectedEvent
import events.VariantSelectedEvent
import model.Product
import model.Variant
import org.greenrobot.eventbus.EventBus

/**
 * The variant choice of a product screen: one chosen value per option (variant type). When the
 * chosen values name one variant, its price and stock are shown and VariantSelectedEvent is posted;
 * otherwise VariantDeselectedEvent.
 */
class CommonVariant(val context: Context, val product: Product) {
    var addToCartText: BelritoTextView? = null
    var salePriceText: BelritoTextView? = null
    var unitPriceText: BelritoTextView? = null
    var priceText: BelritoTextView? = null
    var variantQuantityText: BelritoTextView? = null
    var variantQuantityImage: ImageView? = null
    var vendorText: BelritoTextView? = null
    var hasEan = false
    var stockLayout: View? = null
    var variantSelectorStyle: String? = null
    var cartParentLayout: LinearLayout? = null
    var priceLayout: LinearLayout? = null

    /** Option name to chosen value. */
    val chosenValues = LinkedHashMap<String, String>()

    /** The values an option takes over the product's variants, in order. */
    fun valuesOf(optionName: String?): List<String> =
        product.getVariants().flatMap { variant -> variant.getSelectedOptions().filter { it.getName() == optionName }.mapNotNull { it.getValue() } }.distinct()

    fun chooseValue(optionName: String, value: String) {
        chosenValues[optionName] = value
        refreshVariantSelection()
    }

    /** The variant whose options are all chosen, or null. */
    fun chosenVariant(): Variant? = product.getVariants().firstOrNull { variant ->
        variant.getSelectedOptions().isNotEmpty() && variant.getSelectedOptions().all { chosenValues[it.getName()] == it.getValue() }
    }

    /** Shows the chosen variant's price and stock, and tells the screen. */
    fun refreshVariantSelection() {
        vendorText?.text = product.getVendor()
        val variant = chosenVariant()
        if (variant == null) {
            stockLayout?.visibility = View.GONE
            EventBus.getDefault().post(VariantDeselectedEvent())
            return
        }
        if (variant.getPrice() != null) {
            salePriceText?.text = app.callbacks2.AppNavigation.formatPrice(variant.getPrice(), variant.getCurrencyCode())
        }
        val quantity = variant.getQuantityAvailable()
        if (quantity != null) {
            stockLayout?.visibility = View.VISIBLE
            variantQuantityText?.text = if (quantity > 0) context.getString(R.string.product_detail_stock, quantity)
                else context.getString(R.string.product_detail_out_of_stock)
        }
        EventBus.getDefault().post(VariantSelectedEvent(variant))
    }

    /** One drop-down per option under the layout. */
    fun setupDropdownVariants(layout: FrameLayout) {
        val rows = LinearLayout(context)
        rows.orientation = LinearLayout.VERTICAL
        layout.addView(rows)
        for (option in product.getVariantTypes()) {
            val name = option.getName() ?: continue
            val values = valuesOf(name)
            val title = BelritoTextView(context)
            title.text = name
            rows.addView(title)
            val spinner = Spinner(context)
            spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, values)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    chooseValue(name, values[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            rows.addView(spinner)
        }
    }
}
