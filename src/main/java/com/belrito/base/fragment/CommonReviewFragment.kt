package com.belrito.base.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.res.R
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonWebCheckoutActivity
import storefront.AppState

/**
 * The checkout's review step: the shipping address, the shipping line, the order note and the
 * total, then payment on the shop's checkout page.
 */
class CommonReviewFragment : BaseFragment() {
    private lateinit var addressText: TextView
    private lateinit var shippingText: TextView
    private lateinit var noteText: TextView
    private lateinit var totalText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_review, container, false)
        addressText = view.findViewById(R.id.addressText)
        shippingText = view.findViewById(R.id.shippingText)
        noteText = view.findViewById(R.id.noteText)
        totalText = view.findViewById(R.id.totalText)
        view.findViewById<View>(R.id.changeAddressButton).setOnClickListener {
            (requireActivity() as CommonCheckoutActivity).showStep(CommonShippingFragment())
        }
        view.findViewById<View>(R.id.noteButton).setOnClickListener {
            startActivityForResult(Intent(requireContext(), CommonOrderNoteActivity::class.java), 800)
        }
        view.findViewById<View>(R.id.payButton).setOnClickListener {
            val intent = Intent(requireContext(), CommonWebCheckoutActivity::class.java)
            intent.putExtra("url", BelritoApplication.instance.checkout.get("webUrl") as String?)
            startActivity(intent)
        }
        bindCheckout()
        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 800 && resultCode == Activity.RESULT_OK) {
            bindCheckout()
        }
    }

    /** The current checkout's address, shipping line, note and total. */
    fun bindCheckout() {
        val checkout = BelritoApplication.instance.checkout ?: return
        val address = checkout.shippingAddress
        addressText.text = if (address == null) "" else
            listOfNotNull(address.firstName + " " + address.lastName, address.address1, address.zip + " " + address.city, address.country).joinToString("\n")
        val rate = checkout.shippingLine
        shippingText.text = if (rate == null) "" else rate.title + ": " + money(rate.price)
        noteText.text = checkout.note() ?: ""
        totalText.text = money(checkout.totalPrice)
    }

    private fun money(money: AppState.MoneyV2?): String = if (money == null) "" else money.amount + " " + money.currencyCode
}
