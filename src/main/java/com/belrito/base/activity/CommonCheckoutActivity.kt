package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.res.R
import com.belrito.base.fragment.CommonShippingFragment

/**
 * The native checkout: hosts the checkout step fragments over a progress overlay.
 */
open class CommonCheckoutActivity : BelritoBaseActivity() {
    lateinit var progressLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        progressLayout = findViewById(R.id.progressLayout)
        if (savedInstanceState == null) {
            showStep(CommonShippingFragment())
        }
    }

    /** Puts a checkout step on screen: the shipping form, then the review. */
    fun showStep(step: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.checkoutContainer, step).commitNow()
    }
}
