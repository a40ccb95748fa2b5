package com.belrito.base.activity

import android.view.View

/**
 * The native checkout: hosts the checkout step fragments over a progress overlay.
 */
open class CommonCheckoutActivity : BelritoBaseActivity() {
    lateinit var progressLayout: View
}
