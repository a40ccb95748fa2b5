package com.belrito.base.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.events.ShippingEvent
import app.listeners.CallbackRunnable
import app.listeners.CheckoutAnalyticsRunnable
import app.listeners.ReviewBindRunnable
import app.res.R
import app.shopify.CheckoutApi
import app.shopify.ResultCallback
import app.ui.ActionClickListener
import app.ui.ActivityClickListener3
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonSelectShippingActivity
import com.belrito.base.activity.CommonWebCheckoutActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import storefront.AppState

/**
 * The checkout's review step: the shipping address, the shipping line, the order note and the
 * total, then payment on the shop's checkout page.
 */
class CommonReviewFragment : BaseFragment() {
    private lateinit var addressText: TextView
    private lateinit var noteText: TextView
    private lateinit var totalText: TextView
    lateinit var shippingTitleText: TextView
    lateinit var shippingPriceText: TextView

    /** The busy view: taps on the review's buttons are ignored while it shows. */
    lateinit var progressView: View
    lateinit var loadingView: View

    /** The rate chosen for the checkout's shipping line, and its price. */
    @JvmField var shippingRate: AppState.ShippingRate? = null
    @JvmField var shippingPrice = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_review, container, false)
        addressText = view.findViewById(R.id.addressText)
        shippingTitleText = view.findViewById(R.id.shippingTitleText)
        shippingPriceText = view.findViewById(R.id.shippingPriceText)
        progressView = view.findViewById(R.id.progressView)
        loadingView = progressView
        noteText = view.findViewById(R.id.noteText)
        totalText = view.findViewById(R.id.totalText)
        view.findViewById<View>(R.id.changeAddressButton).setOnClickListener(ActionClickListener(this, 5))
        view.findViewById<View>(R.id.noteButton).setOnClickListener(ActivityClickListener3(this, 4))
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
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            changeAddress(BelritoApplication.instance.selectedAddress ?: return)
        } else if (resultCode == 500 && data != null) {
            val handle = data.getStringExtra("shipppingRate")
            val rates = (BelritoApplication.instance.checkout.get("availableShippingRates") as AppState.ShippingRates).shippingRates
            shippingRate = rates.firstOrNull { it.handle == handle } ?: return
            shippingPrice = shippingRate!!.price.amount.toDouble()
            Handler(Looper.getMainLooper()).post(ReviewBindRunnable(this, shippingRate!!.price.currencyCode))
        }
    }

    /**
     * The address chosen in the address list becomes the checkout's; the checkout is then read until
     * ready, and a rate of the new address is chosen (CallbackRunnable).
     */
    fun changeAddress(address: AppState.Address) {
        progressView.visibility = View.VISIBLE
        BelritoApplication.instance.shippingAddress = address
        CheckoutApi.updateShippingAddress(address, object : ResultCallback {
            override fun onResult(success: Boolean, vararg results: Any?) {
                Handler(Looper.getMainLooper()).post(
                    if (success) CallbackRunnable(this@CommonReviewFragment, arrayOf((results[0] as AppState.Checkout).shippingAddress), 0)
                    else CheckoutAnalyticsRunnable(this@CommonReviewFragment, false, null, arrayOf(*results)))
            }
        })
    }

    /** Opens the rate list of the checkout's address; its answer comes back with result code 500. */
    fun selectShippingRate() {
        progressView.visibility = View.GONE
        startActivityForResult(Intent(requireContext(), CommonSelectShippingActivity::class.java), 500)
    }

    /** The current checkout's address, shipping line, note and total. */
    fun bindCheckout() {
        val checkout = BelritoApplication.instance.checkout ?: return
        bindAddress(checkout.shippingAddress)
        val rate = checkout.shippingLine
        shippingTitleText.text = rate?.title ?: ""
        shippingPriceText.text = money(rate?.price)
        noteText.text = checkout.note() ?: ""
        totalText.text = money(checkout.totalPrice)
    }

    private fun money(money: AppState.MoneyV2?): String = if (money == null) "" else money.amount + " " + money.currencyCode

    /** Shows the address the checkout ships to. */
    fun bindAddress(address: AppState.Address?) {
        addressText.text = if (address == null) "" else
            listOfNotNull(address.firstName + " " + address.lastName, address.address1, address.zip + " " + address.city, address.country).joinToString("\n")
    }

    /** Whether the checkout's lines need shipping (then a shipping line must be chosen). */
    fun requiresShipping(): Boolean = BelritoApplication.instance.checkout?.requiresShipping() == true

    /** The step after the shipping line: the busy view goes and the refreshed checkout is reviewed. */
    fun proceedToNextStep() {
        progressView.visibility = View.GONE
        bindCheckout()
    }

    companion object {
        /** The request code of the address chooser opened from the review. */
        const val REQUEST_CODE = 200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A new address became the app's shipping address (ShippingEvent "shipping"): shown, then its rates. */
    @Subscribe
    fun onShippingEvent(event: ShippingEvent) {
        CallbackRunnable(this, null, 0).run()
    }
}
