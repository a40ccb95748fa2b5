/*
 * Runs as a Runnable that gives one product option's RecyclerView its values and then adds that
 * option's row to the rows layout. Each value is a centered text chip. The chip equal to the
 * CommonVariant's chosen value for the option is selected and gets the orange rounded background.
 * A tap records the choice and rebinds all the chips.
 */
package core

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import com.belrito.base.CommonVariant
import com.belrito.base.view.BelritoTextView
import model.ProductOption

/**
 * Fills one variant type's row with its values; a tap chooses the value.
 */
class VariantTypeLoader(
    val recyclerView: RecyclerView,
    val commonVariant: CommonVariant,
    val variantType: ProductOption,
    val typesLayout: LinearLayout,
    val typeLayout: LinearLayout
) : Runnable {

    override fun run() {
        // An option without a name is skipped: no adapter is set and its row is never added.
        val name = variantType.getName() ?: return
        recyclerView.adapter = ValueAdapter(name, commonVariant.valuesOf(name))
        typesLayout.addView(typeLayout)
    }

    inner class ValueAdapter(val optionName: String, val values: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = BelritoTextView(parent.context)
            text.gravity = Gravity.CENTER
            text.setPadding(24, 12, 24, 12)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as BelritoTextView
            val value = values[position]
            text.text = value
            text.isSelected = commonVariant.chosenValues[optionName] == value
            text.setBackgroundResource(if (text.isSelected) R.drawable.rounded_quick_sort_bg2_orange else 0)
            text.setOnClickListener { _: View? ->
                commonVariant.chooseValue(optionName, value)
                // Rebinds every chip, so the previously chosen one loses its highlight as well as
                // the tapped one gaining it.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = values.size
    }
}
