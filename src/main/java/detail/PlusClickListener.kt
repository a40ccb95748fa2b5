package detail

import android.view.View
import com.belrito.theme4.activity.Theme4ProductDetailActivity

/**
 * One more of the product, up to the chosen variant's stock when it is known.
 */
class PlusClickListener(val activity: Theme4ProductDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val amount = activity.amountText!!.text.toString().toIntOrNull() ?: 1
        val stock = activity.selectedVariant?.getQuantityAvailable()
        if (stock == null || amount < stock) {
            activity.amountText!!.text = (amount + 1).toString()
        }
    }
}
