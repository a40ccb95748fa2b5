package com.belrito.base.fragment.loyalty

import android.content.Context
import android.os.Bundle
import android.view.View
import app.shopify.AppDataSync
import app.shopify.ResultCallback
import app.ui.ActionRunnable

/**
 * The LoyaltyLion page: the customer is signed in to LoyaltyLion through the backend, then the
 * page with its loader is shown in the WebView.
 */
class LoyaltyLionFragment : LoyaltyPageFragment() {
    companion object {
        const val LOADER_URL = "https://sdk.loyaltylion.net/static/2/loader.js"
    }

    fun getActivityContext(): Context = requireActivity()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppDataSync.loadLoyaltyLion(ResultCallback { success, _ ->
            activity?.runOnUiThread(ActionRunnable(this, success, arrayOf(LOADER_URL), 1))
        })
    }
}
