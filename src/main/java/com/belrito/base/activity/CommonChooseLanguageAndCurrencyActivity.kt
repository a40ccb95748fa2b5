/*
 * Builds the language list from one of three sources. When the application has currencies, it also
 * shows a button with the current currency code that opens the currency screen. A chosen code is
 * saved, and the stored menu is copied out of Realm with its titles reset from the cached config
 * JSON. The copy then goes to the translator, along with a callback given the loading dialog.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks2.AppNavigation
import app.callbacks2.ProductJsonParser
import app.callbacks2.ProfileStore
import app.callbacks2.TranslationCallbackAdapter
import app.callbacks2.TranslationErrorListener
import app.listeners.TranslationListener
import app.model.MenuItem
import app.res.R
import app.ui.ActivityClickListener3
import app.shopify.AppDataSync
import app.shopify.ResultCallback
import app.shopify.ResultCallback3
import app.ui.LanguageDialogCallback
import com.android.volley.toolbox.JsonObjectRequest
import com.belrito.BelritoApplication
import io.realm.Realm
import model.FeatureFlags
import org.json.JSONObject
import java.util.Locale

/**
 * The app's language and currency. The languages are the shop's store languages, else those of
 * the custom translation service, else the backend's list; choosing one translates the menu into
 * it and starts the home screen again. The currency row opens the currency list.
 */
class CommonChooseLanguageAndCurrencyActivity : BelritoBaseActivity() {
    companion object {
        @JvmField
        var screenCode = 0
    }

    lateinit var itemList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_language)
        title = getString(R.string.language_title)
        findViewById<TextView>(R.id.title).text = title
        itemList = findViewById(R.id.itemList)
        findViewById<android.view.View>(R.id.backButton).setOnClickListener(ActivityClickListener3(this, 0))
        val currency = BelritoApplication.instance.getCurrentCurrency()
        // The currency button is set up only when there is at least one currency. With no current
        // currency it shows an empty code.
        if (!BelritoApplication.instance.currencies.isNullOrEmpty()) {
            val currencyButton = findViewById<Button>(R.id.currencyButton)
            currencyButton.text = getString(R.string.currency_current, currency?.currencyCode ?: "")
            currencyButton.visibility = android.view.View.VISIBLE
            currencyButton.setOnClickListener { startActivity(Intent(this, CommonChooseCurrencyActivity::class.java)) }
        }
        loadLanguages()
    }

    fun loadLanguages() {
        val store = ProfileStore.getStore(Realm.getDefaultInstance())
        // Shared by the translation and backend paths. A failed load leaves the list empty, and a
        // success expects the codes as the first result.
        val ready = ResultCallback3 { success, results ->
            if (success) {
                @Suppress("UNCHECKED_CAST")
                showLanguages(results[0] as List<String>)
            }
        }
        // Store languages are used only when the flag is on and a store is saved. Inactive
        // languages are dropped, leaving just their codes.
        if (FeatureFlags.isStoreLanguagesEnabled() && store != null) {
            showLanguages(store.getLanguages().filter { it.isActive() }.map { it.getCode() })
        } else if (FeatureFlags.isTranslationApiEnabled()) {
            val url = ProductJsonParser.getLanguagesUrl()
            val callback = TranslationCallbackAdapter(ready)
            // Volley method 0 is GET. The listener and the error listener both report through the
            // same adapter into ready.
            ProductJsonParser.getRequestQueue().add(JsonObjectRequest(0, url, null as JSONObject?, TranslationListener(callback), TranslationErrorListener(url, callback)))
        } else {
            // The backend's callback is adapted by spreading its results array into ready.
            AppDataSync.fetchLanguages(ResultCallback { success, results -> ready.onResult(success, *results) })
        }
    }

    fun showLanguages(codes: List<String>) {
        // Clearing first means a later load replaces the rows rather than appending to them.
        itemList.removeAllViews()
        for (code in codes) {
            // Each code is named in its own language, so "de" shows as "Deutsch" and "fr" as
            // "français".
            val locale = Locale(code)
            addChoiceRow(itemList, locale.getDisplayLanguage(locale)) { chooseLanguage(code) }
        }
    }

    /** The menu of the shop's config (its own texts), translated into the language. */
    fun chooseLanguage(code: String) {
        BelritoApplication.instance.sharedPrefs.edit().putString("selectedLanguage", code).commit()
        val dialog = AppNavigation.createLoadingDialog(this)
        dialog.show()
        val realm = Realm.getDefaultInstance()
        // copyFromRealm gives detached objects sorted by sequence, so their titles can be
        // overwritten below without a write transaction.
        val menu = realm.copyFromRealm(realm.where(MenuItem::class.java).sort("sequence").findAll())
        // With no cached config the empty object has no menus. The loop then runs zero times, and
        // the stored titles are translated as they are.
        val config = JSONObject(BelritoApplication.instance.sharedPrefs.getString("initialDataJson", null) ?: "{}")
        val menus = config.optJSONArray("menus")
        for (i in 0 until (menus?.length() ?: 0)) {
            val source = menus!!.getJSONObject(i)
            // Entries are matched by id, and a config entry with no matching menu item is skipped.
            menu.find { it.getId() == source.optString("id") }?.setTitle(source.optString("title"))
        }
        ProductJsonParser.translateMenu(menu, LanguageDialogCallback(this, dialog))
    }
}

/** One row of the language and currency lists (activity_choose_language's itemList). */
fun addChoiceRow(list: LinearLayout, text: String, onClick: () -> Unit) {
    val row = TextView(list.context)
    row.text = text
    row.textSize = 18f
    // Padding and text size are raw numbers: the padding is in pixels, the size in scaled pixels.
    row.setPadding(32, 24, 32, 24)
    row.setOnClickListener { onClick() }
    list.addView(row)
}
