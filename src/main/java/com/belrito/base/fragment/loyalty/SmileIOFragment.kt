package com.belrito.base.fragment.loyalty

import android.os.Bundle
import android.view.View
import app.callbacks2.ProfileStore
import app.loyalty.SmileSignInCallback
import app.callbacks2.AppNavigation
import app.shopify.AppDataSync
import com.belrito.BelritoApplication
import io.realm.Realm

/**
 * The Smile.io page: the customer's Smile token comes from the backend, then the page signs the
 * customer in to the Smile panel in the WebView.
 */
class SmileIOFragment : LoyaltyPageFragment() {
    companion object {
        const val SCRIPT_URL = "https://js.smile.io/v1/smile-ui.js"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppDataSync.loadSmileLoyalty(SmileSignInCallback(this))
    }

    fun reload() {
        val html = AppNavigation.buildLoyaltyPage(SCRIPT_URL, "<script>SmileUI.init({customer_identity_jwt: '" +
                BelritoApplication.instance.loyaltyLionToken + "'}).then(function(ui) { ui.openPanel(); });</script>")
        webView.loadDataWithBaseURL("https://" + ProfileStore.getStore(Realm.getDefaultInstance()).getShopDomain(), html, "text/html; charset=utf-8", "UTF-8", null)
    }
}
