/*
 * Binds AppState.OrderEdge items to item_order rows showing the order name, the total as amount
 * and currency code, and one "quantity x title" line per line item. A row tap opens
 * CommonOrderDetailActivity with the order's raw data as a string. Reorder and track taps go to
 * listener objects that get this adapter and the order, and the track button shows only when a
 * tracking URL is found. The empty view's visibility is set once, at construction.
 */
package com.belrito.base.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.OrderActionClickListener
import app.click.TrackingClickListener
import app.res.R
import com.belrito.base.activity.CommonOrderDetailActivity
import storefront.AppState

/**
 * The customer's orders: each order's name, total and line items ("quantity x title"), with
 * tracking when the order has shipped. The empty view shows when there are none.
 */
class OrderShopifyAdapter(val orders: List<*>, val activity: Activity?, val emptyView: View) : RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder>() {

    class OrderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.orderName)
        val total: TextView = view.findViewById(R.id.orderTotal)
        val lines: TextView = view.findViewById(R.id.orderLines)
        val track: View = view.findViewById(R.id.trackButton)
        val reorder: View = view.findViewById(R.id.reorderButton)
    }

    /** The orders screen's progress, shown while a reorder loads the order's products. */
    @JvmField
    var loadingView: View? = activity?.findViewById(R.id.progressLayout)

    init {
        // Set only here, from the list passed to the constructor.
        emptyView.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder =
        OrderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        // Each element must be an OrderEdge; any other element throws on this cast.
        val order = (orders[position] as AppState.OrderEdge).node
        holder.name.text = order.get("name") as String?
        holder.total.text = order.totalPrice?.let { it.amount + " " + it.currencyCode }
        // Null line items give an empty text; edges of 2 shirts and 1 hat give "2 x shirt" and "1
        // x hat" on two lines.
        holder.lines.text = order.lineItems?.edges.orEmpty().joinToString("\n") { it.node.quantity.toString() + " x " + it.node.title }
        // Tracking opens the first tracking entry of the first fulfilment.
        val fulfillments = order.get("successfulFulfillments") as List<*>?
        val trackingUrl = fulfillments?.firstOrNull()?.let { (it as AppState.Fulfillment).trackingInfo.firstOrNull()?.url }
        // The button hides when there are no fulfilments, when the first fulfilment has no
        // tracking entry, or when that entry's url is null.
        holder.track.visibility = if (trackingUrl == null) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            // The detail screen receives the order as the string form of its raw data.
            it.context.startActivity(Intent(it.context, CommonOrderDetailActivity::class.java).putExtra("order", order.rawData.toString()))
        }
        holder.reorder.setOnClickListener(OrderActionClickListener(this, order, 0))
        holder.track.setOnClickListener(TrackingClickListener(this, fulfillments, order, 0))
    }

    /**
     * The activity as a plain Context; null when the adapter was built without one.
     */
    @JvmField
    val context: Context? = activity
}
