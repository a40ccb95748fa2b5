/*
 * Builds storefront checkout requests and sends most of them through the graph client held by
 * BelritoApplication.instance. Each request function creates a query or mutation, normally with
 * AppNavigation.getContextDirective() directives, and passes it to a handler object that also
 * receives the caller's ResultCallback or ActionCallback. Several functions read the shared
 * BelritoApplication.instance.checkout first; when it is null they call handleMissingUser instead
 * of sending anything. Node lookups split id lists longer than 50 into batches whose handlers
 * share one AtomicInteger and the batch count. Delivery options are fetched by a separate Volley
 * JSON request.
 */
package app.shopify

import android.content.Context
import android.text.TextUtils
import androidx.annotation.NonNull
import app.callbacks.BuildCheckoutMutation
import app.callbacks.DeliveryOptionsResponseListener
import app.callbacks.UpdateLineItemsMutation
import app.callbacks2.ActionCallback
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.fields.CheckoutFields
import app.listeners.CheckoutFragments
import app.listeners.DeliveryOptionsErrorListener
import app.mutations.DiscountMutation
import app.mutations.EmailMutation
import app.pairing.PairQuery
import app.queries.NodeListFields
import app.shipping.ShippingLineMutation
import app.shipping.ShippingMutation
import app.ui.AddressMutation
import app.ui.TokenMutation
import com.android.volley.toolbox.JsonObjectRequest
import app.callbacks2.ProductJsonParser
import com.belrito.BelritoApplication
import graphsupport.InputWrapper
import graphsupport.GraphId
import io.realm.Realm
import storefront.AppState
import storefront.RequestOptions
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

object CheckoutApi {
    /**
     * Writes "query", each context directive and " {" into a StringBuilder, then gives that same
     * StringBuilder to the GraphBuilder that is returned.
     */
    @JvmStatic
    fun buildQueryFor(id: GraphId): AppState.GraphBuilder {
        val builder = StringBuilder("query")
        for (directive in AppNavigation.getContextDirective()) {
            builder.append(" " + directive.toString())
        }
        builder.append(" {")
        val type = AppState.GraphBuilder(builder)
        // The checkout item fields are added between the opening " {" and the closing '}', so the
        // brace must be appended after addIdField.
        type.addIdField(id, CheckoutFragments.ITEMS)
        builder.append('}')
        return type
    }

    /**
     * Turns the basket into line items and sends them with a shipping address that holds only the
     * country code; ItemsCallback gets both the operation and the caller's callback.
     */
    @JvmStatic
    fun updateLineItems(callback: ResultCallback) {
        val lineItems = mutableListOf<AppState.LineItem>()
        val items = BelritoApplication.instance.getBasketQuantities()
        val keyIterator = items.keys.iterator()
        while (keyIterator.hasNext()) {
            val key = keyIterator.next()
            // The key comes from the map's own key set, so this lookup finds an entry.
            val quantity = items[key]!!
            // Quantities below 1 are dropped. For example, a basket of {A: 2, B: 0} sends a single
            // line item for A with quantity 2.
            if (quantity >= 1) {
                lineItems.add(AppState.LineItem(quantity, GraphId(key)))
            }
        }
        // With no country to ship to, nothing is sent and the callback is never called.
        if (BelritoApplication.instance.getCountryCode() != null) {
            val input = AppState.CheckoutInput()
            input.shippingAddress = InputWrapper.value(
                AppState.ShippingAddress(
                    AppState.Country.fromGraphQl(BelritoApplication.instance.getCountryCode())
                )
            )
            input.lineItems = InputWrapper.optional(lineItems)
            val operation = AppState.createOperation(
                AppNavigation.getContextDirective(),
                UpdateLineItemsMutation(input)
            )
            BelritoApplication.instance.getGraphClient().mutation(operation).execute(
                ItemsCallback(
                    operation,
                    callback
                )
            )
        }
    }

    /**
     * Sends PairQuery with the given checkout JSON and customer token; PairCallback receives the
     * result and the caller's callback.
     */
    @JvmStatic
    fun queryCheckoutPair(checkOutJson: String, customerToken: String, callback: ResultCallback) {
        BelritoApplication.instance.getGraphClient().query(
            AppState.createGraph(
                AppNavigation.getContextDirective(),
                PairQuery(checkOutJson, customerToken)
            )
        ).fetchAll(PairCallback(callback))
    }

    /**
     * Looks up a single checkout by id; the handler is given the query as well as the callback.
     */
    @JvmStatic
    fun queryCheckoutById(id: String, callback: ResultCallback) {
        val query = AppState.createGraph(
            AppNavigation.getContextDirective(),
            CheckoutByIdQuery(
                id
            )
        )
        BelritoApplication.instance.getGraphClient().query(query).fetchAll(CheckoutByIdHandler(query, callback))
    }

    @JvmStatic
    fun queryCollection(handle: String, callback: ActionCallback) {
        // Starts empty and is handed to the handler, which is the only place it is used.
        val collections = ArrayList<Any>()
        val query = AppState.createGraph(AppNavigation.getContextDirective(), CollectionQuery(handle))
        BelritoApplication.instance.getGraphClient().query(query).fetchAll(
            CollectionsByHandleCallback(
                query, callback, collections
            )
        )
    }

    @JvmStatic
    fun fetchNodesInBatches(ids: ArrayList<String>?, callback: ActionCallback) {
        // A null or empty id list sends no query and reports success at once with onResult(true).
        if (ids != null && ids.size > 0) {
            val idList = mutableListOf<GraphId>()
            val nodeResponse = ArrayList<Any>()
            val idIterator = ids.iterator()

            while (idIterator.hasNext()) {
                idList.add(GraphId(idIterator.next()))
            }

            // Large id lists are split into batches of at most 50 nodes per query
            if (idList.size > 50) {
                // Rounds the batch count up, then spreads the ids evenly. For 120 ids: 120 / 50 =
                // 2 with remainder 20, so 3 batches of (120 + 2) / 3 = 40. For 101 ids: 3 batches
                // of 34, 34 and 33, because min caps the last sublist end at the list size.
                var batchCount = idList.size / 50
                batchCount = if (idList.size % 50 > 0) batchCount + 1 else batchCount
                val batchSize = (idList.size + batchCount - 1) / batchCount
                // Every batch handler receives this same counter and batchCount, so one value is
                // shared across all batches of this call.
                val completed = AtomicInteger()
                var index = 0

                while (index < batchCount) {
                    // Each batch gets its own responses list, unlike nodeResponse, which only the
                    // single-query path below uses.
                    val responses = ArrayList<Any>()
                    // Batch index i covers ids [i * batchSize, min((i + 1) * batchSize, size)), so
                    // batches are contiguous and do not overlap.
                    val nodeIds =
                        idList.subList(index * batchSize, min((index + 1) * batchSize, idList.size))
                    val builder = StringBuilder("query")
                    for (directive in AppNavigation.getContextDirective()) {
                        builder.append(" " + directive.toString())
                    }
                    builder.append(" {")
                    val builder1 = AppState.GraphBuilder(builder)
                    builder1.addIdList(nodeIds, NodeListFields.LIST)
                    builder.append('}')

                    BelritoApplication.instance.getGraphClient().query(builder1).fetchAll(
                        CollectionsResultHandler(
                            builder1,
                            completed,
                            batchCount,
                            callback,
                            responses
                        )
                    )
                    ++index
                }
            } else {
                val builder = StringBuilder("query")
                for (directive in AppNavigation.getContextDirective()) {
                    builder.append(" " + directive.toString())
                }
                builder.append(" {")

                // Used for 50 ids or fewer: all ids go in one query, with no shared counter.
                val singleQuery: AppState.GraphBuilder = AppState.GraphBuilder(builder)
                singleQuery.addIdList(idList, NodeListFields.LIST)
                builder.append(125.toChar())
                BelritoApplication.instance.getGraphClient().query(singleQuery).fetchAll(
                    SingleBatchCallback(
                        singleQuery, callback, nodeResponse
                    )
                )
            }
        } else {
            callback.onResult(true)
        }
    }

    @JvmStatic
    fun queryNodeById(id: String?, callback: ResultCallback) {
        // A null id sends no request and reports failure with an empty string as the extra result.
        if (id == null) {
            callback.onResult(false, "")
            return
        }
        val query = StringBuilder("query")
        for (directive in AppNavigation.getContextDirective()) {
            query.append(" " + directive.toString())
        }
        query.append(" {")
        val builder = AppState.GraphBuilder(query)
        // Adds the node by its raw id string through addQueryField, unlike the list functions,
        // which wrap ids in GraphId.
        builder.addQueryField(id, NodeListFields.LIST)
        query.append('}')
        BelritoApplication.instance.getGraphClient().query(builder)
            .fetchAll(NodeCallback(builder, callback))
    }

    @JvmStatic
    fun fetchDeliveryOptions(context: Context?, callback: ResultCallback) {
        val queue = ProductJsonParser.getRequestQueue()
        val urlBuilder = StringBuilder("https://")
            .append(ProfileStore.getStore(Realm.getDefaultInstance()).getShopDomain())
            .append("/api/checkouts/")
        val id = BelritoApplication.instance.checkout.getId()
        val checkoutId: String?
        if (id == null) {
            checkoutId = null
        } else {
            val rawId = id.value
            // Strip the global id prefix and any "?key" suffix to get the plain checkout token
            checkoutId = try {
                val stripped = rawId.replace("gid://shopify/Checkout/", "")
                if (stripped.contains("?key")) {
                    // "?" is a regex metacharacter, so it is escaped; element 0 is the text before
                    // the first "?key".
                    stripped.split("\\?key".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                } else {
                    stripped
                }
            } catch (e: Exception) {
                // If splitting throws, the id with only the prefix removed is used.
                rawId.replace("gid://shopify/Checkout/", "")
            }
        }
        val url = urlBuilder.append(checkoutId).append("/delivery_options.json").toString()

        val req: JsonObjectRequest = object : JsonObjectRequest(0, url, null,
            DeliveryOptionsResponseListener(callback),
            DeliveryOptionsErrorListener(callback)
        ) {
            // Builds the headers again on each call, reading the storefront access token from the
            // stored profile in the default Realm.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["content-type"] = "application/json"
                headers["accepts"] = "*/*"
                // Sends a fixed checkout API version header with every delivery-options request.
                headers["x-shopify-checkout-version"] = "2019-03-18"
                headers["X-Shopify-Storefront-Access-Token"] =
                    ProfileStore.getStore(Realm.getDefaultInstance()).getStorefrontToken()
                return headers
            }
        }
        queue.add(req)
    }

    /**
     * Unlike fetchNodesInBatches, sends every id in one query with no size limit, and ids must not
     * be null because of the !! below.
     */
    @JvmStatic
    fun fetchNodes(ids: ArrayList<String>?, callback: ResultCallback) {
        val idList = mutableListOf<GraphId>()

        for (id in ids!!) {
            idList.add(GraphId(id))
        }

        val query = StringBuilder("query")
        for (directive in AppNavigation.getContextDirective()) {
            query.append(" " + directive.toString())
        }
        query.append(" {")
        val builder = AppState.GraphBuilder(query)
        builder.addIdList(idList, NodeListFields.LIST)
        query.append('}')
        BelritoApplication.instance.getGraphClient().query(builder)
            .fetchAll(NodesCallback(callback, builder, 0))
    }

    /**
     * Sends ItemQuery for one checkout item; the 0 given to ItemQuery and to ItemCallback is
     * passed through unchanged.
     */
    @JvmStatic
    fun fetchCheckoutItem(id: GraphId, callback: ResultCallback) {
        val itemQuery: AppState.GraphBuilder =
            AppState.createGraph(AppNavigation.getContextDirective(), ItemQuery(id, 0))

        BelritoApplication.instance.getGraphClient().query(itemQuery).fetchAll(
            ItemCallback(
                itemQuery,
                callback,
                0
            )
        )
    }

    /**
     * Sends ShippingMutation for the given address; ShippingCallback relays the result to the
     * caller.
     */
    @JvmStatic
    fun updateShippingAddress(address: AppState.Address, callback: ResultCallback) {
        val operation = AppState.createOperation(AppNavigation.getContextDirective(), ShippingMutation(address))

        BelritoApplication.instance.getGraphClient().mutation(operation).execute(
            ShippingCallback(
                callback,
                operation
            )
        )
    }

    @JvmStatic
    fun setCheckoutEmail(checkout: AppState.Checkout, callback: ResultCallback) {
        val id = checkout.id
        // Sends an empty string when there is no current customer, otherwise that customer's
        // e-mail.
        val email =
            if (ProfileStore.getUser(Realm.getDefaultInstance()) == null) "" else ProfileStore.getUser(
                Realm.getDefaultInstance()
            ).getEmail()
        // The operation goes to EmailCallback together with the callback, so the handler can use
        // both.
        val builder = AppState.createOperation(AppNavigation.getContextDirective(), EmailMutation(email, id))
        BelritoApplication.instance.getGraphClient().mutation(builder).execute(
            EmailCallback(
                builder,
                callback
            )
        )
    }

    /**
     * Returns null only when there is no checkout, after calling handleMissingUser. With a
     * checkout, both branches build the same AddressMutation operation whether or not shipping is
     * required, and the result is meant for executeRequest.
     */
    @NonNull
    @JvmStatic
    fun buildAddressQuery(input: AppState.AddressInput): AppState.Operation? {
        val builder: AppState.Operation
        // Matches only a checkout whose requiresShipping() is non-null and false.
        if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.requiresShipping() != null && !BelritoApplication.instance.checkout.requiresShipping()) {
            builder = AppState.createOperation(AppNavigation.getContextDirective(), AddressMutation(input))
        } else if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingUser()
            return null
        } else {
            builder =
                AppState.createOperation(AppNavigation.getContextDirective(), AddressMutation(input))
        }
        return builder
    }

    /**
     * With no checkout, only handleMissingUser runs and the callback is not called.
     */
    @JvmStatic
    fun queryCheckoutByToken(token: String, callback: ResultCallback) {
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingUser()
        } else {
            val builder = AppState.createOperation(AppNavigation.getContextDirective(), TokenMutation(token))
            // Runs through executeWithHandler with a null handler; TokenCallback gets 1 here and 0
            // in updateShippingLine.
            BelritoApplication.instance.getGraphClient().mutation(builder).executeWithHandler(
                null, TokenCallback(
                    builder, callback, 1
                )
            )
        }
    }

    /**
     * The code is passed to DiscountMutation as given, including null.
     */
    @JvmStatic
    fun applyDiscountCode(code: String?, callback: ResultCallback) {
        val builder = AppState.createOperation(AppNavigation.getContextDirective(), DiscountMutation(code))
        BelritoApplication.instance.getGraphClient().mutation(builder).execute(
            DiscountCallback(
                builder,
                callback
            )
        )
    }

    /**
     * Runs an operation built elsewhere, such as by buildAddressQuery or buildCheckoutMutation,
     * and routes the result through RequestCallback.
     */
    @JvmStatic
    fun executeRequest(builder: AppState.Operation, callback: ResultCallback) {
        BelritoApplication.instance.getGraphClient().mutation(builder).execute(
            RequestCallback(
                builder,
                callback,
                0
            )
        )
    }

    /**
     * Builds ShippingLineMutation only when a checkout exists; otherwise handleMissingUser runs,
     * builder stays null, nothing is sent and the callback is not called.
     */
    @JvmStatic
    fun updateShippingLine(rate: AppState.ShippingRate, callback: ResultCallback) {
        val builder: AppState.Operation?
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingUser()
            builder = null
        } else {
            builder = AppState.createOperation(AppNavigation.getContextDirective(), ShippingLineMutation(rate))
        }

        if (builder != null) {
            BelritoApplication.instance.getGraphClient().mutation(builder).executeWithHandler(
                null,
                TokenCallback(
                    builder,
                    callback,
                    0
                )
            )
        }
    }

    /**
     * Only builds the operation; the caller sends it, for example through executeRequest.
     */
    @JvmStatic
    fun buildCheckoutMutation(id: GraphId, input: AppState.LineItemsInput): AppState.Operation {
        val builder = AppState.createOperation(
            AppNavigation.getContextDirective(),
            BuildCheckoutMutation(
                id,
                input,
                2
            )
        )
        return builder
    }

    /**
     * Returns the default checkout field query, or null after handleMissingUser when there is no
     * checkout; queryWithTimeout relies on that null.
     */
    @JvmStatic
    fun buildCheckoutQuery(): AppState.GraphBuilder? {
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingUser()
            return null
        } else return AppState.createGraph(
            AppNavigation.getContextDirective(),
            CheckoutFields.DEFAULT
        )
    }

    @JvmStatic
    fun associateCheckoutCustomer(callback: ResultCallback) {
        // Null when there is no stored user; TextUtils.isEmpty treats null and "" alike.
        val token = ProfileStore.getUser(Realm.getDefaultInstance())?.getAccessToken()
        // Both an access token and a checkout are needed before the association mutation is sent.
        if (!TextUtils.isEmpty(token) && BelritoApplication.instance.checkout != null) {
            val builder: AppState.Operation =
                AppState.createOperation(
                    AppNavigation.getContextDirective(),
                    AssociateCustomerMutation(token, 1)
                )

            BelritoApplication.instance.getGraphClient().mutation(builder).execute(
                OperationCallback(
                    callback,
                    builder,
                    1
                )
            )
        } else {
            // Otherwise the skipped call is reported as a request error for
            // checkoutCustomerAssociateV2, and the caller gets onResult(false).
            ErrorReporter.reportRequestError(
                "token is empty or checkout is null",
                "didn't call service",
                "Shopify",
                "checkoutCustomerAssociateV2",
                null
            )
            callback.onResult(false)
        }
    }

    @JvmStatic
    fun associateCustomer(customer: String?, callback: ResultCallback) {
        val associate = AssociateCustomerMutation(customer, 0)
        // This operation is built with no directives, unlike the other operations in this object,
        // which use AppNavigation.getContextDirective().
        val builder: AppState.Operation =
            AppState.createOperation(Collections.emptyList(), associate)

        BelritoApplication.instance.getGraphClient().mutation(builder).execute(
            OperationCallback(
                callback,
                builder,
                0
            )
        )
    }

    @JvmStatic
    fun queryWithTimeout(ctx: Context, callback: ResultCallback) {
        // buildCheckoutQuery can return null when there is no user; the callback then gets false.
        val call = BelritoApplication.instance.getGraphClient().query(
            buildCheckoutQuery() ?: return callback.onResult(false)
        )
        // Gives the fetch a 1000 ms value; RetryConfigurer changes the options builder before
        // build(), so it must run first.
        val unit = TimeUnit.MILLISECONDS
        val configure = RetryConfigurer(callback, 0)
        val optionsBuilder = RequestOptions.RequestOptionsBuilder<Any>(1000L, unit, null)
        configure.invoke(optionsBuilder)
        val options = optionsBuilder.build()

        // BlogTitleWriter receives both the callback and the context to handle the response.
        call.fetch(
            null, options, BlogTitleWriter(callback, ctx)
        )
    }

    /**
     * Links the signed-in customer to the current checkout before checkout goes on; the checkout
     * then carries the customer's e-mail.
     */
    @JvmStatic
    fun loadCustomer(callback: ResultCallback3) {
        // Adapts the ResultCallback3 to a ResultCallback, forwarding the success flag and every
        // extra result unchanged.
        associateCheckoutCustomer(object : ResultCallback {
            override fun onResult(success: Boolean, vararg results: Any?) {
                callback.onResult(success, *results)
            }
        })
    }

    /** The countries the shop ships to: the shop with its shipsToCountries. */
    @JvmStatic
    fun getShippingCountries(callback: ResultCallback) {
        // Requests only the shop's shipsToCountries field.
        val query = AppState.createGraph(AppNavigation.getContextDirective()) { root ->
            root.shop { shop -> shop.addField("shipsToCountries") }
        }
        // ShippingCountriesHandler receives the query and the callback to deliver the list.
        BelritoApplication.instance.getGraphClient().query(query).fetchAll(ShippingCountriesHandler(query, callback))
    }
}
