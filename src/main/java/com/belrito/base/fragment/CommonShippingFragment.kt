package com.belrito.base.fragment

import android.widget.Button

/**
 * The checkout's shipping step, continued with [continueButton].
 */
open class CommonShippingFragment : BaseFragment() {
    lateinit var continueButton: Button
}
