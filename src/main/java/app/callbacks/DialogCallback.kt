/*
 * Adapts one three-slot holder to three callback interfaces, forwarding each call to a UI action,
 * a query builder or an analytics listener.
 */
package app.callbacks

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import app.callbacks2.ActionCallback
import app.click.DeferredAction
import model.SearchSort
import app.shopify.CollectionProductsArguments
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.belrito.base.adapter.NotificationAdapter

/**
 * The three constructor slots are reused with different types. onConfirmed, define and invoke each cast
 * them differently, so an instance is valid only for one of them.
 */
class DialogCallback(val owner: Any?, val categoryId: Any?, val dialog: Any?) :
    z4.o_2.a_2<AnalyticsListener>,
    ActionCallback,
    storefront.AppState.Definition<storefront.AppState.GraphNodeHolder> {
    override fun onResult(z: Boolean) {
        val notificationAdapter = owner as NotificationAdapter
        val categoryIdHolder = categoryId as refs.ObjectHolder<*>
        val alertDialog = dialog as AlertDialog?

        Handler(Looper.getMainLooper()).post(DeferredAction(z, notificationAdapter, categoryIdHolder, alertDialog, 0))
    }

    override fun define(query: storefront.AppState.GraphNodeHolder) {
        val filters = owner as ArrayList<*>?
        val cursor = categoryId as String?
        val sortOrder = dialog as SearchSort?

        query.startInlineFragment("Collection")

        val collectionQuery = storefront.AppState.CollectionQuery(query.query)
        val arguments = CollectionProductsArguments(filters, cursor, sortOrder)
        collectionQuery.products(arguments, queries.ProductConnectionFields.INSTANCE)
        // The closing brace is written by hand after the products selection, so it must stay the
        // last step of define.
        query.query.append('}')
    }

    override fun invoke(listener: AnalyticsListener) {
        listener.T(
            owner as AnalyticsListener.EventTime?,
            categoryId as j4.i_2?,
            dialog as j4.l_2?
        )
    }
}
