package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks2.AppNavigation
import app.res.R
import com.belrito.base.fragment.CommonShippingFragment

/**
 * The native checkout: hosts the checkout step fragments over a progress overlay.
 */
open class CommonCheckoutActivity : BelritoBaseActivity() {
    lateinit var progressLayout: View
    /** Where the address form was opened from: "MY_ACCOUNT" once an account's address was changed, else "". */
    @JvmField var source: String? = null
    /** A signed-in customer's address form (addressCreate, addressEdit): its address is saved on the customer's account. */
    @JvmField var customerCheckout = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        progressLayout = findViewById(R.id.progressLayout)
        source = intent.getStringExtra("from")
        customerCheckout = AppNavigation.isLoggedIn() && source in listOf("addressCreate", "addressEdit")
        if (savedInstanceState == null) {
            showStep(CommonShippingFragment())
        }
    }

    /** Puts a checkout step on screen: the shipping form, then the review. */
    fun showStep(step: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.checkoutContainer, step).commitNow()
    }
}
