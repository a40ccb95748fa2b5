package com.belrito.base.fragment

import androidx.fragment.app.Fragment
import com.belrito.base.activity.BelritoBaseActivity

/**
 * The base of the app's fragments, hosted by a [BelritoBaseActivity].
 */
open class BaseFragment : Fragment() {
    fun getBaseActivity(): BelritoBaseActivity = requireActivity() as BelritoBaseActivity

    companion object {
        @JvmField
        var screenCode = 0
    }
}
