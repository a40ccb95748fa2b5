/*
 * Click listener whose behaviour is chosen by type, with source and target cast to fit. Type 0
 * handles a tapped notification: a product id in the payload opens product detail, otherwise a
 * category id opens the category screen. In both cases a loading dialog is shown, and the item is
 * fetched remotely first when the local Realm lacks it. Any other type toggles the favorite state
 * of a list row's product, loading the product remotely first when it is not stored locally. Each
 * click opens its own Realm instance and closes it before returning.
 */
package app.click

import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.ui.OpenProductCallback
import app.callbacks.DialogCallback
import app.callbacks2.AnalyticsEvents
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.shopify.AppDataSync
import app.shopify.CheckoutApi
import collections.ListUtils
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.theme4.adapter.Theme4ItemListAdapter
import favorites.FavoriteProductCallback
import refs.ObjectHolder
import io.realm.Realm
import model.NotificationItem
import graphsupport.GraphId

class ItemClickListener2(
    source: Any,
    target: Any,
    type: Int
) :
    View.OnClickListener {
    /**
     * Untyped slots whose expected classes depend on type; the casts in onClick throw
     * ClassCastException when they do not match.
     */
    private val source: Any
    private val target: Any
    private val type: Int

    init {
        this.type = type
        this.source = source
        this.target = target
    }

    override fun onClick(p0: View) {
        when (type) {
            0 -> {
                val notification = source as NotificationItem
                val adapter = target as NotificationAdapter
                // True only when a payload exists and its shopifyProductUniqueId entry is
                // non-empty; a product id takes precedence over a category id when both are
                // present.
                val hasProduct = if (notification.getPayload() != null) !TextUtils.isEmpty(notification.getPayloadValue("shopifyProductUniqueId")) else false
                // Starts as an empty string, so the later null checks fail only when
                // getPayloadValue itself returns null.
                var value: String? = ""
                if (hasProduct) {
                    if (notification.getPayload() != null) {
                        value = notification.getPayloadValue("shopifyProductUniqueId")
                    }
                    if (value != null) {
                        // The normalized id goes into a holder that is shared with
                        // OpenProductCallback, so the async path reads the same value.
                        val productId: ObjectHolder<String> = ObjectHolder<String>()
                        if (!TextUtils.isEmpty(value)) {
                            productId.value = AppNavigation.normalizeId(value)
                        }
                        val dialog: AlertDialog = AppNavigation.createLoadingDialog(adapter.context)
                        dialog.show()
                        val realm = Realm.getDefaultInstance()
                        // A product missing from the local store is fetched by id, and
                        // OpenProductCallback receives the dialog, adapter and holder; otherwise
                        // the detail screen opens at once and the dialog is dismissed.
                        if (ProfileStore.findProduct(
                                realm,
                                productId.value
                            ) == null
                        ) {
                            AppDataSync.loadProductById(
                                GraphId(productId.value),
                                OpenProductCallback(
                                    dialog,
                                    adapter,
                                    productId
                                )
                            )
                        } else {
                            val productDetailIntent: Intent = Intent(
                                adapter.context, AppNavigation.getActivityClass("productDetail", true)
                            )
                            // The detail screen receives the id both on its own and as a
                            // one-element list.
                            productDetailIntent.putExtra("productId", productId.value)
                            productDetailIntent.putExtra(
                                "productIdList",
                                arrayOf<String>(productId.value)
                            )
                            adapter.context.startActivity(productDetailIntent)
                            dialog.dismiss()
                        }
                        // Closed on both branches, right after the fetch is started or the
                        // activity is launched.
                        realm.close()
                    }
                } else if ((if (notification.getPayload() != null) !TextUtils.isEmpty(notification.getPayloadValue("categoryId")) else null) == true) {
                    if (notification.getPayload() != null) {
                        value = notification.getPayloadValue("categoryId")
                    }
                    if (value != null) {
                        val finalCategoryId: ObjectHolder<String> = ObjectHolder<String>()
                        if (!TextUtils.isEmpty(value)) {
                            finalCategoryId.value = AppNavigation.normalizeId(value)
                        }
                        val dialog: AlertDialog = AppNavigation.createLoadingDialog(adapter.context)
                        dialog.show()
                        val realm = Realm.getDefaultInstance()
                        // An unknown category is requested through fetchNodesInBatches with a
                        // one-element list, and DialogCallback receives the adapter, holder and
                        // dialog to carry the flow on.
                        if (ProfileStore.getCategory(
                                realm,
                                finalCategoryId.value
                            ) == null
                        ) {
                            CheckoutApi.fetchNodesInBatches(
                                ListUtils.listOf(finalCategoryId.value),
                                DialogCallback(
                                    adapter,
                                    finalCategoryId,
                                    dialog
                                )
                            )
                        } else {
                            val categoryIntent: Intent =
                                Intent(
                                    adapter.context, CommonCategoryActivity::class.java
                                )
                            categoryIntent.putExtra("categoryId", finalCategoryId.value)
                            adapter.context.startActivity(categoryIntent)
                            dialog.dismiss()
                        }
                        realm.close()
                    }
                }
            }

            else -> {
                // For this type, source is the item list adapter and target is the row holder; its
                // product must be non-null, or the !! below throws.
                val adapter = source as Theme4ItemListAdapter
                val holder = target as Theme4ItemListAdapter.ItemListHolder
                val favView = holder.favoriteView
                val productModel = holder.product
                val realm = Realm.getDefaultInstance()
                // A locally stored product has its favorite flag flipped, the toggle tracked and
                // the favorite view refreshed synchronously, with no dialog shown.
                if (ProfileStore.findProduct(
                        realm,
                        productModel!!.getProductId()
                    ) != null
                ) {
                    ProfileStore.setFavorite(
                        realm,
                        productModel,
                        !productModel.isFavorite()
                    )
                    AnalyticsEvents.getInstance()
                        .trackFavouriteToggled(productModel)
                    favView.refresh()
                } else {
                    // Otherwise a loading dialog is shown and the product is loaded by id, with
                    // the dialog, product and view handed to FavoriteProductCallback for use after
                    // the load.
                    val progressDialog: AlertDialog =
                        AppNavigation.createLoadingDialog(adapter.context)
                    progressDialog.show()
                    AppDataSync.loadProductById(
                        GraphId(productModel.getProductId()),
                        FavoriteProductCallback(
                            adapter, progressDialog, productModel, favView
                        )
                    )
                }
                realm.close()
            }
        }
    }
}
