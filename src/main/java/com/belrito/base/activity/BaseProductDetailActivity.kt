package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.callbacks2.ProfileStore
import app.callbacks2.ResultHandler
import app.res.R
import app.shopify.AppDataSync
import com.android.volley.RequestQueue
import com.belrito.BelritoApplication
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyFavoriteView
import events.CartUpdatedEvent
import events.VariantDeselectedEvent
import events.VariantSelectedEvent
import graphsupport.GraphId
import io.realm.Realm
import model.Product
import model.Variant
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the product detail screens: the stored product of the "productId" extra (fetched from
 * the Storefront first when it is not stored, or when only a "handle" is given), favourite, share,
 * add to cart, description and instalments.
 */
open class BaseProductDetailActivity : BelritoBaseActivity() {

    var requestQueue: RequestQueue? = null

    // Set while the product of the extras is being fetched; the screen is opened again once stored.
    private var fetchingProduct = false
    private var cartVariant: Variant? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val productId = intent.getStringExtra("productId")
        val handle = intent.getStringExtra("handle")
        if ((productId == null && handle != null) || (productId != null && ProfileStore.findProduct(productId) == null)) {
            fetchingProduct = true
            fetchProduct(productId, handle)
        }
    }

    private fun fetchProduct(productId: String?, handle: String?) {
        // ProductByIdTask / ProductByHandleTask store the product; the screen then opens it by id.
        val stored = ResultHandler { success ->
            fetchingProduct = false
            val product = if (!success) null else if (productId != null) ProfileStore.findProduct(productId)
                else Realm.getDefaultInstance().where(Product::class.java).equalTo("handle", handle).findFirst()
            if (product == null) {
                finish()
            } else {
                val reopen = Intent(intent)
                reopen.putExtra("productId", product.getProductId())
                startActivity(reopen)
                finish()
            }
        }
        if (productId != null) {
            AppDataSync.loadProductById(GraphId(productId), stored)
        } else {
            AppDataSync.loadProductByHandle(handle, stored)
        }
    }

    // The subclass closes the screen on a missing product; while it is being fetched it stays open.
    override fun finish() {
        if (!fetchingProduct) {
            super.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun shownProduct(): Product? = ProfileStore.findProduct(intent.getStringExtra("productId"))

    @Subscribe
    fun onCartVariantSelected(event: VariantSelectedEvent) {
        cartVariant = event.variant
    }

    @Subscribe
    fun onCartVariantDeselected(event: VariantDeselectedEvent) {
        cartVariant = null
    }

    fun favoriteBtnClicked() {
        val product = shownProduct() ?: return
        val favorite = !product.isFavorite()
        ProfileStore.setFavorite(Realm.getDefaultInstance(), product, favorite)
        BelritoApplication.instance.setFavourite(product.getProductId(), favorite)
        findViewById<ShopneyFavoriteView>(R.id.favoriteLv)?.setFavorite(favorite)
    }

    /** Shares the product: its invite link, or its image (or title alone) with its web URL or deep link. */
    fun shareBtnClicked() {
        app.ui.ShareClickListener(this, 3).onClick(findViewById(R.id.shareLy))
    }

    /**
     * Puts the chosen variant (the only one when there is no choice) in the stored basket with the
     * shown quantity.
     */
    fun addToCart() {
        val product = shownProduct() ?: return
        val variant = cartVariant ?: if (product.getVariants().size == 1) product.getVariants()[0] else null
        app.callbacks2.AppNavigation.addToCart(this, product, variant, getQuantity(), getAddToCartButton(), getLoadingView(), getButtonText(), getBuyNowButton(), "product_detail_page")
    }

    /** The shown amount to add. */
    fun getQuantity(): Int = findViewById<TextView>(R.id.amount)?.text?.toString()?.toIntOrNull() ?: 1

    fun getAddToCartButton(): View? = findViewById(R.id.addtoCart)

    fun getLoadingView(): View? = findViewById(R.id.addToCartAnimation)

    fun getButtonText(): TextView? = findViewById(R.id.addtoCart)

    /** This screen has no buy-now button. */
    fun getBuyNowButton(): View? = null

    /**
     * Shows the description HTML, and one tab per stored page the product's "__tab:" tags name, then
     * one per stored page of the theme's product tabs (PAGEID, PAGEREF_METAFIELD).
     */
    fun setupDescription(product: Product, webView: WebView, tabs: LinearLayout) {
        tabs.removeAllViews()
        if (!TextUtils.isEmpty(product.getDescriptionHtml())) {
            webView.loadDataWithBaseURL(null, product.getDescriptionHtml()!!, "text/html", "UTF-8", null)
            tabs.addView(webView)
        }
        val tagPages = product.getTags().filter { it != null && it.contains("__tab") && it.contains(":") }.map { ProfileStore.getTabPage(it!!.split(":")[1]) }
        val themeTabs = ProfileStore.getThemeConfig(Realm.getDefaultInstance()).getProductTabsConfig()?.getTabs() ?: emptyList()
        val themePages = themeTabs.map { tab ->
            val source = tab.getSource()
            when (tab.getType()) {
                "PAGEID" -> ProfileStore.getPage("gid://shopify/Page/" + source?.getPageId())
                "PAGEREF_METAFIELD" -> ProfileStore.getPage(getMetafieldValue(product, source?.getNamespace() ?: "", source?.getKey() ?: ""))
                else -> null
            }
        }
        for (page in (tagPages + themePages).filterNotNull()) {
            val title = BelritoTextView(this)
            title.text = page.getTitle()
            tabs.addView(title)
            val body = TextView(this)
            body.text = android.text.Html.fromHtml(page.getBody() ?: "", android.text.Html.FROM_HTML_MODE_COMPACT)
            body.visibility = View.GONE
            title.setOnClickListener { body.visibility = if (body.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
            tabs.addView(body)
        }
    }

    /** Shows the price split in 3 instalments; the row is hidden for a price of 0. */
    fun setupInstalments(layout: LinearLayout, price: Double, currencyCode: String?, title: BelritoTextView?, image: ImageView?) {
        if (price <= 0.0) {
            layout.visibility = View.GONE
            return
        }
        title?.text = getString(R.string.product_detail_instalments, app.callbacks2.AppNavigation.formatPrice(price / 3, currencyCode))
        layout.visibility = View.VISIBLE
    }

    /** The value of the product metafield namespace.key, or "" when it has none. */
    fun getMetafieldValue(product: Product, namespace: String, key: String): String {
        for (entry in product.getMetafields() ?: return "") {
            if (entry.getKey() == "$namespace.$key" || entry.getKey() == key) {
                return entry.getValue() ?: ""
            }
        }
        return ""
    }

    fun joinForQuery(values: List<String?>?): String = values?.filterNotNull()?.joinToString(",") ?: ""
}
