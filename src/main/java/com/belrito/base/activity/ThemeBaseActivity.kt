package com.belrito.base.activity

import com.belrito.base.fragment.BaseFragment

/**
 * The base of the theme's tab screens, which show their pages as fragments in a container.
 */
open class ThemeBaseActivity : BelritoBaseActivity() {
    companion object {
        @JvmField
        var screenCode = 0
    }

    fun replaceFragment(containerId: Int, activity: ThemeBaseActivity, fragment: BaseFragment, tag: String?, index: Short?) {
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss()
    }
}
