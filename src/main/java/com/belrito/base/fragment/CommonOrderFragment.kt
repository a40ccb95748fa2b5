/*
 * Shows the signed-in customer's orders. onViewCreated binds the views and reads the stored user's
 * access token. Without a token it opens the login screen and loads nothing; with one, loadOrders
 * sends the order query. The answer is handed to the UI thread, where showOrders either reports a
 * failed request with an empty list or hands the orders to OrderLoadRunnable.
 */
package com.belrito.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.listeners.OrderLoadRunnable
import app.res.R
import app.shopify.ErrorReporter
import com.belrito.BelritoApplication
import com.belrito.base.adapter.OrderShopifyAdapter
import io.realm.Realm
import storefront.AppState
import storefront.ArticleResponse

/**
 * My orders: the signed-in customer's orders from the shop, newest first. Without a signed-in
 * customer the login screen opens instead.
 */
class CommonOrderFragment : BaseFragment() {
    /**
     * Set in onViewCreated and null before it; showOrders uses !!, so it may only run after the
     * view is created.
     */
    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var emptyView: TextView? = null

    /**
     * Hidden by showOrders once any answer arrives, whether or not it succeeded.
     */
    @JvmField
    var progressLayout: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_orders, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        emptyView = view.findViewById(R.id.emptyView)
        progressLayout = view.findViewById(R.id.progressLayout)
        // A null user and an empty token both count as signed out, so neither one starts a
        // request.
        val accessToken = ProfileStore.getUser(Realm.getDefaultInstance())?.accessToken
        if (accessToken.isNullOrEmpty()) {
            // The "from" extra tells the login screen that the orders screen opened it. The early
            // return leaves the progress layout showing.
            startActivity(Intent(requireContext(), AppNavigation.getActivityClass("login", true)).putExtra("from", "MY_ORDER"))
            return
        }
        loadOrders(accessToken)
    }

    /**
     * Builds the customer's order query with the token, then sends it without waiting; showOrders
     * gets the answer.
     */
    fun loadOrders(accessToken: String) {
        // Asks for at most 50 orders, with reverse(true) applied. Each order includes at most 50
        // line items, so anything past either limit is not fetched.
        val query = AppState.query(AppNavigation.getContextDirective()) { root ->
            root.customer(accessToken) { customer ->
                customer.field("orders", { arguments -> arguments.first(50).reverse(true) }) { orders ->
                    orders.field("edges") { edge ->
                        edge.field("node") { order ->
                            order.addField("id").addField("name").addField("processedAt")
                            order.addField("currencyCode")
                            // The last entry uses GraphQL alias form, so totalShippingPrice comes
                            // back under the key totalShipping. Every total asks for both its
                            // amount and its currency.
                            for (total in listOf("totalPrice", "subtotalPrice", "totalTax", "totalShipping: totalShippingPrice")) {
                                order.field(total) { money -> money.addField("amount").addField("currencyCode") }
                            }
                            order.field("shippingAddress") { address ->
                                address.addField("firstName").addField("lastName").addField("address1").addField("address2")
                                    .addField("zip").addField("city").addField("country")
                            }
                            order.field("successfulFulfillments") { fulfillment ->
                                fulfillment.field("trackingInfo") { tracking -> tracking.addField("number").addField("url") }
                            }
                            order.field("lineItems", { arguments -> arguments.first(50) }) { lines ->
                                lines.field("edges") { line ->
                                    line.field("node") { item ->
                                        item.addField("title").addField("quantity")
                                        // Aliased the same way: each line's discountedTotalPrice
                                        // is read as price.
                                        item.field("price: discountedTotalPrice") { money -> money.addField("amount").addField("currencyCode") }
                                        item.field("variant") { variant ->
                                            variant.addField("id").addField("title")
                                            variant.field("product") { product -> product.addField("id") }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If the fragment has no activity when the answer arrives, the answer is dropped and
        // showOrders never runs.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue { response ->
            activity?.runOnUiThread { showOrders(query, response as ArticleResponse) }
        }
    }

    fun showOrders(query: AppState.GraphBuilder, response: ArticleResponse) {
        progressLayout!!.visibility = View.GONE
        // A failed response, or data that is not a QueryRoot, gives a null customer. The safe
        // casts turn each of these cases into null orders.
        val customer = ((response as? ArticleResponse.GraphSuccess)?.response?.data as? AppState.QueryRoot)?.customer
        val orders = customer?.get("orders") as AppState.OrderConnection?
        if (orders == null) {
            ErrorReporter.reportRequestError(query, response, "Shopify", "getOrders", null)
        }
        // With no orders, an adapter over an empty list is set, together with the empty view.
        if (orders == null) {
            recyclerView!!.adapter = OrderShopifyAdapter(emptyList<Any>(), activity, emptyView!!)
        } else {
            // The orders' titles are translated on the way when the app has several languages.
            OrderLoadRunnable(this, orders).run()
        }
    }
}
