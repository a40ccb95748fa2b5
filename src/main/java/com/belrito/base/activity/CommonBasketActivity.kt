package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.model.CartItem
import app.res.R
import app.shopify.CheckoutApi
import app.shopify.CheckoutLineItemsMutation
import app.shopify.CheckoutQueryBuilder
import app.shopify.GiftCardsAppendRequest
import app.shopify.ResultCallback
import app.shopify.ResultCallback3
import app.ui.BackOrFilterClickListener
import app.ui.BasketCheckoutClickListener
import app.ui.BasketClickListener
import app.ui.NoOpBasketClickListener
import app.ui.BasketCouponCallback
import app.ui.CheckoutRunnable2
import app.ui.BasketHideRunnable
import app.ui.BasketLoadRunnable2
import app.ui.BasketResultCallback
import app.ui.BasketRunnable
import app.ui.BasketRunnable2
import app.ui.ErrorDialogRunnable
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonBasketAdapter2
import graphsupport.GraphId
import io.realm.Realm
import storefront.AppState
import storefront.ArticleResponse
import java.util.Locale

/**
 * The basket: the stored lines with their quantities, the Storefront checkout that sums them,
 * discount codes and gift cards, and the way on to checkout.
 */
class CommonBasketActivity : BelritoBaseActivity() {
    @JvmField var progressLayout: View? = null
    @JvmField var backButton: View? = null
    @JvmField var basketList: RecyclerView? = null
    @JvmField var emptyText: View? = null
    @JvmField var discountLayout: View? = null
    @JvmField var discountInput: EditText? = null
    @JvmField var discountApplyButton: Button? = null
    @JvmField var discountProgressLayout: View? = null
    @JvmField var giftCardInput: EditText? = null
    @JvmField var giftCardList: LinearLayout? = null
    @JvmField var subtotalText: TextView? = null
    @JvmField var discountText: TextView? = null
    @JvmField var totalText: TextView? = null
    @JvmField var checkoutButton: Button? = null
    @JvmField var webCheckoutButton: Button? = null
    @JvmField var continueShoppingButton: Button? = null
    @JvmField var adapter: CommonBasketAdapter2? = null
    /** The checkout's line subtotal. */
    @JvmField var subtotal = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basket)
        isRunning = true
        progressLayout = findViewById(R.id.progressLayout)
        progressLayout!!.setOnClickListener(NoOpBasketClickListener.instance)
        backButton = findViewById(R.id.backButton)
        basketList = findViewById(R.id.basketList)
        emptyText = findViewById(R.id.emptyText)
        discountLayout = findViewById(R.id.discountLayout)
        discountInput = findViewById(R.id.discountInput)
        discountApplyButton = findViewById(R.id.discountApplyButton)
        discountProgressLayout = findViewById(R.id.discountProgressLayout)
        giftCardInput = findViewById(R.id.giftCardInput)
        giftCardList = findViewById(R.id.giftCardList)
        subtotalText = findViewById(R.id.subtotalText)
        discountText = findViewById(R.id.discountText)
        totalText = findViewById(R.id.totalText)
        checkoutButton = findViewById(R.id.checkoutButton)
        webCheckoutButton = findViewById(R.id.webCheckoutButton)
        continueShoppingButton = findViewById(R.id.continueShoppingButton)

        adapter = CommonBasketAdapter2(this, progressLayout)
        basketList!!.layoutManager = LinearLayoutManager(this)
        basketList!!.adapter = adapter
        backButton!!.setOnClickListener(BackOrFilterClickListener(this, 0))
        continueShoppingButton!!.setOnClickListener { finish() }
        checkoutButton!!.setOnClickListener(BasketCheckoutClickListener(this, discountInput!!.text.toString(), BelritoApplication.instance.sharedPrefs.getString("email", null)))
        webCheckoutButton!!.setOnClickListener { BasketRunnable2(this, BelritoApplication.instance.checkout == null, true).run() }
        discountApplyButton!!.setOnClickListener {
            val code = discountInput!!.text.toString().trim()
            if (code.isNotEmpty()) {
                applyDiscountCodes(arrayListOf(code), true)
            }
        }
        findViewById<View>(R.id.giftCardApplyButton).setOnClickListener {
            val code = giftCardInput!!.text.toString().trim()
            if (code.isNotEmpty() && BelritoApplication.instance.checkout != null) {
                applyGiftCard(code)
            }
        }
        BasketLoadRunnable2(this, true).run()
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    /** Shows the given lines; with forceUpdate (or no checkout yet) a new checkout sums them. */
    fun updateBasket(items: ArrayList<CartItem>, forceUpdate: Boolean) {
        adapter!!.setItems(items)
        refreshViews()
        if (items.isEmpty()) {
            return
        }
        if (forceUpdate || BelritoApplication.instance.checkout == null) {
            createCheckout()
        } else {
            updateBasket()
        }
    }

    /** Sends the basket's current quantities to the checkout, which sums them again. */
    fun updateBasket() {
        val checkout = BelritoApplication.instance.checkout
        if (checkout == null) {
            createCheckout()
            return
        }
        progressLayout!!.visibility = View.VISIBLE
        isProcessing = true
        send(AppState.createOperation(AppNavigation.getContextDirective(), CheckoutLineItemsMutation(lineItems()))) { success, result ->
            runOnUiThread {
                BasketHideRunnable(this, false).run()
                if (success) {
                    refreshPriceViews()
                } else {
                    ErrorDialogRunnable(this, false, arrayOf(result)).run()
                }
            }
        }
    }

    /** Told when the basket was reset because its lines no longer match the shop. */
    fun getUpdateMessage(): String = getString(R.string.basket_updated)

    /** Takes a line out of the basket. */
    fun removeItem(variantId: String) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r ->
            val kept = r.copyFromRealm(r.where(CartItem::class.java).findAll()).filter { it.variantId != variantId }
            r.delete(CartItem::class.java)
            r.copyToRealmOrUpdate(kept)
        }
        val items = ProfileStore.getCartItems()
        adapter!!.setItems(items)
        refreshViews()
        if (items.isNotEmpty()) {
            updateBasket()
        } else {
            BelritoApplication.instance.setCheckout(null)
        }
    }

    /** A new Storefront checkout of the basket's lines; pending discount codes follow one by one. */
    fun createCheckout() {
        progressLayout!!.visibility = View.VISIBLE
        AppNavigation.pendingRequests.add("createCheckout")
        reCreateCheckout(BasketResultCallback(this, false))
    }

    /** A guest's checkout is made: its creation is no longer pending (its sums come with the read that follows). */
    fun onCheckoutCreated() {
        AppNavigation.clearPendingRequest("createCheckout")
    }

    override fun hideLoading() {
        progressLayout!!.visibility = View.GONE
    }

    /** Forgets the current checkout and makes a new one of the basket's lines; the callback is told its answer. */
    fun reCreateCheckout(callback: ResultCallback3) {
        BelritoApplication.instance.setCheckout(null)
        val input = AppState.CheckoutInput()
        input.lineItems = graphsupport.InputWrapper.optional<List<AppState.LineItem>>(lineItems())
        send(checkoutMutation("checkoutCreate", "input", input)) { success, result -> callback.onResult(success, result) }
    }

    /** Reads the checkout again and shows its sums. */
    fun fetchCheckout(checkoutId: String?, showAlert: Boolean) {
        if (checkoutId == null) {
            createCheckout()
            return
        }
        progressLayout!!.visibility = View.VISIBLE
        val query = AppState.createGraph(AppNavigation.getContextDirective()) { root ->
            root.node(GraphId(checkoutId)) { node ->
                node.inlineFragment("Checkout") { fields -> CheckoutQueryBuilder().appendFields(AppState.CheckoutFieldBuilder(fields.query)) }
            }
        }
        BelritoApplication.instance.getGraphClient().query(query).enqueue { response ->
            val node = ((response as? ArticleResponse.GraphSuccess)?.data as? AppState.QueryRoot)?.get("node")
            runOnUiThread {
                progressLayout!!.visibility = View.GONE
                if (node is AppState.Checkout) {
                    BelritoApplication.instance.checkout = node
                    refreshPriceViews()
                    refreshDiscountViews()
                } else {
                    createCheckout()
                }
            }
        }
    }

    /** Queues the codes and applies the first; each answer applies the next. */
    fun applyDiscountCodes(codes: ArrayList<String>, showAlert: Boolean) {
        for (code in codes) {
            BelritoApplication.instance.setDiscountCode(code, true)
        }
        applyDiscountCode(BelritoApplication.instance.getPendingDiscountCodes()!!.first(), showAlert)
    }

    fun applyDiscountCode(code: String, showAlert: Boolean) {
        val checkout = BelritoApplication.instance.checkout
        if (checkout == null) {
            // The code stays queued until the checkout exists.
            createCheckout()
            return
        }
        BelritoApplication.instance.setDiscountCode(code, false)
        discountProgressLayout!!.visibility = View.VISIBLE
        discountInput!!.isEnabled = false
        discountApplyButton!!.isEnabled = false
        checkoutButton!!.isEnabled = false
        CheckoutApi.applyDiscountCode(code, BasketCouponCallback(this, code, showAlert))
    }

    /** Adds a gift card to the checkout; the amount due drops by what the card covers. */
    fun applyGiftCard(code: String) {
        progressLayout!!.visibility = View.VISIBLE
        val mutation = AppState.createOperation(AppNavigation.getContextDirective(), GiftCardsAppendRequest(arrayListOf(code)))
        send(mutation) { success, result ->
            runOnUiThread {
                progressLayout!!.visibility = View.GONE
                BasketRunnable(this, success, code, false, null, arrayOf(result)).run()
            }
        }
    }

    /** Subtotal, discount and the amount due (after gift cards) of the current checkout. */
    fun refreshPriceViews() {
        val checkout = BelritoApplication.instance.checkout
        if (checkout == null) {
            subtotal = 0.0
            subtotalText!!.text = ""
            totalText!!.text = ""
            return
        }
        subtotal = amount(checkout.get("lineItemsSubtotalPrice"))
        val currency = (checkout.get("paymentDue") as AppState.MoneyV2).currencyCode
        subtotalText!!.text = getString(R.string.basket_subtotal) + ": " + price(subtotal, currency)
        totalText!!.text = getString(R.string.basket_total) + ": " + price(amount(checkout.get("paymentDue")), currency)
    }

    /** The applied discount codes, and the applied gift cards each with its remove button. */
    fun refreshDiscountViews() {
        discountText!!.text = BelritoApplication.instance.appliedDiscountCodes.joinToString(", ")
        giftCardList!!.removeAllViews()
        val giftCards = BelritoApplication.instance.checkout?.get("appliedGiftCards") as? List<*> ?: return
        for (giftCard in giftCards) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_basket, giftCardList, false)
            row.findViewById<TextView>(R.id.titleText).text =
                getString(R.string.basket_gift_card_hint) + " •••• " + (giftCard as AppState.AppliedGiftCard).get("lastCharacters")
            row.findViewById<View>(R.id.decrementButton).visibility = View.GONE
            row.findViewById<View>(R.id.incrementButton).visibility = View.GONE
            row.findViewById<View>(R.id.removeButton).setOnClickListener(BasketClickListener(this, giftCard, 0))
            giftCardList!!.addView(row)
        }
    }

    /** The empty state when the basket has no lines. */
    fun refreshViews() {
        val empty = adapter!!.itemCount == 0
        emptyText!!.visibility = if (empty) View.VISIBLE else View.GONE
        basketList!!.visibility = if (empty) View.GONE else View.VISIBLE
        discountLayout!!.visibility = if (empty) View.GONE else View.VISIBLE
        checkoutButton!!.visibility = if (empty) View.GONE else View.VISIBLE
        webCheckoutButton!!.visibility = if (empty) View.GONE else View.VISIBLE
        if (empty) {
            subtotalText!!.text = ""
            totalText!!.text = ""
            giftCardList!!.removeAllViews()
        }
    }

    private fun amount(money: Any?): Double = (money as? AppState.MoneyV2)?.amount?.toDouble() ?: 0.0

    private fun price(value: Double, currency: String?): String = String.format(Locale.ENGLISH, "%.2f %s", value, currency ?: "")

    /**
     * Sends a checkout mutation; on an answer without errors the returned checkout becomes the
     * current one. The result is the checkout, or the first error's message.
     */
    private fun send(mutation: AppState.Operation, result: (Boolean, Any?) -> Unit) {
        BelritoApplication.instance.getGraphClient().mutation(mutation).execute { response ->
            try {
                if (response is ArticleResponse.GraphSuccess) {
                    if (response.result.hasErrors) {
                        result(false, response.result.errors[0].message)
                    } else {
                        val payload = (response.data as AppState.MutationData).get(mutationName(mutation)) as AppState.Payload
                        @Suppress("UNCHECKED_CAST")
                        val errors = payload.userErrors() ?: payload.get("userErrors") as List<AppState.UserErrorNode>?
                        if (errors != null && errors.isNotEmpty()) {
                            result(false, errors[0].message())
                        } else {
                            BelritoApplication.instance.setCheckout(payload.get("checkout") as AppState.Checkout)
                            result(true, BelritoApplication.instance.checkout)
                        }
                    }
                } else {
                    result(false, (response as ArticleResponse.ErrorResponse).exception.message)
                }
            } catch (e: Exception) {
                result(false, null)
            }
            kotlin.Unit
        }
    }

    private fun mutationName(mutation: AppState.Operation): String =
        mutation.query.toString().substringAfter('{').substringBefore('(')

    /** Told whether the basket may go on to checkout: lines short of stock come as a map in the results. */
    class CheckoutCallback(@JvmField val activity: CommonBasketActivity, @JvmField val webCheckout: Boolean) : ResultCallback {
        override fun onResult(success: Boolean, vararg results: Any?) {
            activity.runOnUiThread(CheckoutRunnable2(this, success, arrayOf(*results), webCheckout))
        }
    }

    companion object {
        @JvmField var isRunning = false
        @JvmField var isProcessing = false

        /** Opens the checkout screen, native or web, on the current checkout. */
        @JvmStatic
        fun startCheckout(activity: CommonBasketActivity, webCheckout: Boolean) {
            val checkout = BelritoApplication.instance.checkout ?: return
            val intent = Intent()
            intent.setClassName(activity, if (webCheckout) "com.belrito.base.activity.CommonWebCheckoutActivity" else "com.belrito.base.activity.CommonCheckoutActivity")
            intent.putExtra("checkoutId", checkout.id.value)
            intent.putExtra("url", checkout.get("webUrl") as String?)
            activity.startActivity(intent)
        }

        /** A signed-in customer's checkout, linked to the customer: the saved addresses first, or the web checkout. */
        @JvmStatic
        fun continueCheckout(activity: CommonBasketActivity, webCheckout: Boolean) {
            if (webCheckout) {
                startCheckout(activity, true)
                return
            }
            val intent = Intent(activity, CommonChooseAdressActivity::class.java)
            intent.putExtra("from", "checkout")
            activity.startActivity(intent)
        }

        /** The basket's lines as checkout line inputs. */
        @JvmStatic
        fun lineItems(): ArrayList<AppState.CheckoutLineItem> =
            BelritoApplication.instance.getBasketQuantities().mapTo(ArrayList()) { (variantId, quantity) -> AppState.CheckoutLineItem(quantity, GraphId(variantId)) }

        /** A mutation on the current checkout selecting the changed checkout and the user errors. */
        @JvmStatic
        fun checkoutMutation(name: String, vararg argumentsAndValues: Any?): AppState.Operation =
            AppState.createOperation(AppNavigation.getContextDirective()) { mutation ->
                // checkoutLineItemsReplace answers its errors as userErrors, the others as checkoutUserErrors.
                mutation.mutationField(name, if (name == "checkoutLineItemsReplace") LINE_ITEMS_PAYLOAD else CHECKOUT_PAYLOAD, *argumentsAndValues)
            }

        /** A checkout mutation's payload: the user errors and the changed checkout. */
        private fun checkoutPayload(errorsField: String) = AppState.Definition<AppState.FieldsQuery> { payload ->
            payload.field(errorsField) { errors -> errors.addField("code").addField("field").addField("message") }
            payload.field("checkout") { checkout -> CheckoutQueryBuilder().appendFields(AppState.CheckoutFieldBuilder(checkout.query)) }
        }

        @JvmField
        val CHECKOUT_PAYLOAD = checkoutPayload("checkoutUserErrors")

        @JvmField
        val LINE_ITEMS_PAYLOAD = checkoutPayload("userErrors")
    }

    /** The basket's notice (UrlClickListener kind 0 closes it); set when the layout has one. */
    @JvmField var noticeLayout: View? = null

    /** Empties the basket's lines and shows its empty state. */
    fun clearBasketViews() {
        adapter!!.setItems(ArrayList())
        refreshViews()
    }

    /** A gift card was added to the checkout (its code in text): the input empties and the sums and the applied cards show. */
    fun onItemAdded(text: String?, reload: Boolean, tag: String?) {
        giftCardInput!!.setText("")
        refreshPriceViews()
        refreshDiscountViews()
    }

    /** Why checkout cannot start: the basket has no checkout yet. */
    fun getCheckoutWarning(): String = getString(R.string.basket_checkout_warning)
}
