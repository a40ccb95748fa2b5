/*
 * Shows one row per currency the application holds. A tap makes that currency current in memory
 * and in shared preferences (as Gson JSON), then fetches its rate behind a loading dialog. Only a
 * successful fetch reformats the prices of every stored Product in a single Realm transaction and
 * restarts the main screen. On failure the dialog closes and the stored choice stays.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks2.ActionCallback
import app.callbacks2.AppNavigation
import app.callbacks2.ProductConverter
import app.res.R
import app.shopify.AppDataSync
import app.ui.BackClickListener2
import com.belrito.BelritoApplication
import com.google.gson.Gson
import io.realm.Realm
import model.CurrencyItem
import model.Product

/**
 * The currencies of the countries the shop sells to (the Storefront localization). Choosing one
 * fetches its rate from the shop's currency, the stored products' prices are shown in it, and the
 * home screen starts again.
 */
class CommonChooseCurrencyActivity : BelritoBaseActivity() {
    companion object {
        @JvmField
        var screenCode = 0
    }

    lateinit var itemList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_language)
        title = getString(R.string.currency_title)
        findViewById<TextView>(R.id.title).text = title
        itemList = findViewById(R.id.itemList)
        findViewById<android.view.View>(R.id.backButton).setOnClickListener(BackClickListener2(this, 0))
        // A null currency list gives no rows. Each label joins country, code and symbol, and trim
        // drops the trailing space when the symbol is null.
        for (item in BelritoApplication.instance.currencies ?: emptyList<CurrencyItem>()) {
            addChoiceRow(itemList, "${item.countryName} · ${item.currencyCode} ${item.symbol ?: ""}".trim()) { chooseCurrency(item) }
        }
    }

    fun chooseCurrency(item: CurrencyItem) {
        BelritoApplication.instance.currentCurrency = item
        // commit writes synchronously, so the choice is on disk before the rate request starts.
        BelritoApplication.instance.sharedPrefs.edit().putString("currentCurrency", Gson().toJson(item)).commit()
        val dialog = AppNavigation.createLoadingDialog(this)
        dialog.show()
        AppDataSync.fetchCurrencyRate(ActionCallback { success ->
            runOnUiThread {
                dialog.dismiss()
                if (success) {
                    Realm.getDefaultInstance().executeTransaction { realm ->
                        realm.where(Product::class.java).findAll().forEach { ProductConverter.formatPrices(it) }
                    }
                    AppNavigation.restartMainScreen(this)
                }
            }
        })
    }
}
