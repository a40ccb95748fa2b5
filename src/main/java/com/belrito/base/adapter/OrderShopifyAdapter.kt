package com.belrito.base.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import storefront.AppState

/**
 * The customer's orders: each order's name, total and line items ("quantity x title"). The empty
 * view shows when there are none.
 */
class OrderShopifyAdapter(val orders: List<*>, val activity: Activity?, val emptyView: View) : RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder>() {

    class OrderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.orderName)
        val total: TextView = view.findViewById(R.id.orderTotal)
        val lines: TextView = view.findViewById(R.id.orderLines)
    }

    init {
        emptyView.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder =
        OrderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = (orders[position] as AppState.OrderEdge).node
        holder.name.text = order.get("name") as String?
        holder.total.text = order.totalPrice?.let { it.amount + " " + it.currencyCode }
        holder.lines.text = order.lineItems?.edges.orEmpty().joinToString("\n") { it.node.quantity.toString() + " x " + it.node.title }
    }
}
