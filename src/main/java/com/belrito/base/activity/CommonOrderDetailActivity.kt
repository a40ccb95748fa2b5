/*
 * The "order" extra is parsed once into AppState.Order, and four views are filled from it: line
 * items, totals, shipping address and the track button. Every amount is formatted by money as
 * amount, a space, then currency code.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.res.R
import app.ui.ButtonClickListener
import org.json.JSONObject
import storefront.AppState

/**
 * One order of the customer: its lines, totals and shipping address, with tracking of its first
 * shipment. The order comes as the JSON of the orders list's answer ("order").
 */
class CommonOrderDetailActivity : BelritoBaseActivity() {
    @JvmField
    var order: AppState.Order? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        title = getString(R.string.account_order_detail_title)
        // A missing extra fails at the `!!`, and text that is not valid JSON makes the JSONObject
        // constructor throw.
        val order = AppState.Order(JSONObject(intent.getStringExtra("order")!!))
        this.order = order
        findViewById<TextView>(R.id.orderName).text = order.get("name") as String?
        findViewById<TextView>(R.id.orderLines).text = order.lineItems?.edges.orEmpty().joinToString("\n") { line ->
            val variant = line.node.variant?.title?.takeUnless { it == "Default Title" }?.let { " ($it)" } ?: ""
            // Each row reads like "2 x Shirt (Blue)  19.90 EUR"; a variant titled "Default Title"
            // adds nothing, giving "1 x Mug  8.00 EUR".
            line.node.quantity.toString() + " x " + line.node.title + variant + "  " + money(line.node.price)
        }
        // Null amounts are filtered out before the cast to MoneyV2, so an order without tax simply
        // has no tax row.
        findViewById<TextView>(R.id.orderTotals).text = listOf(
            R.string.account_order_subtotal to order.get("subtotalPrice"),
            R.string.account_order_shipping to order.totalShipping,
            R.string.account_order_tax to order.totalTax,
            R.string.account_order_total to order.totalPrice,
        ).filter { it.second != null }.joinToString("\n") { getString(it.first) + ": " + money(it.second as AppState.MoneyV2) }
        val address = order.get("shippingAddress") as AppState.Address?
        findViewById<TextView>(R.id.orderAddress).text = address?.let {
            // Names and zip/city are joined from their non-null parts; lines that end up null or
            // empty are dropped, so a missing address2 leaves no blank line.
            listOf(listOfNotNull(it.get("firstName"), it.get("lastName")).joinToString(" "), it.address1, it.address2,
                listOfNotNull(it.get("zip"), it.get("city")).joinToString(" "), it.get("country")).filterNot { line -> line == null || line == "" }.joinToString("\n")
        }
        // Only the first successful fulfillment's first tracking entry counts; no fulfillments or
        // no tracking info gives null and hides the button.
        val trackingUrl = (order.get("successfulFulfillments") as List<*>?)?.firstOrNull()
            ?.let { (it as AppState.Fulfillment).trackingInfo.firstOrNull()?.url }
        val track = findViewById<View>(R.id.trackButton)
        track.visibility = if (trackingUrl == null) View.GONE else View.VISIBLE
        track.setOnClickListener(ButtonClickListener(this, trackingUrl, 0))
    }

    /**
     * A null amount gives an empty string instead of "null null".
     */
    private fun money(money: AppState.MoneyV2?): String = money?.let { it.amount + " " + it.currencyCode } ?: ""
}
