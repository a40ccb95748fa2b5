/*
 * Decrements the quantity shown in the amount text.
 */
package detail

import android.view.View
import com.belrito.theme4.activity.Theme4ProductDetailActivity

/**
 * One less of the product, down to 1.
 */
class MinusClickListener(val activity: Theme4ProductDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Non-numeric text reads as 1, so the tap leaves it unchanged.
        val amount = activity.amountText!!.text.toString().toIntOrNull() ?: 1
        if (amount > 1) {
            activity.amountText!!.text = (amount - 1).toString()
        }
    }
}
