/*
 * Runnable that carries untyped arguments and picks its work by type. Type 0 handles a product
 * page response: it copies the existing product list and pulls the products connection out of the
 * response root. It then either saves the converted edges through ProfileStore with a
 * MainThreadResultCallback or reports an empty page straight to the PageLoadListener. Any other
 * type updates a Theme4CategoryFragment after a load: it switches progress, skeleton, empty-state
 * and quick-sort views, adds products to the adapter, tracks an item-list view, stores the paging
 * cursor and tells the quick sort listener whether the update succeeded.
 */
package app.shopify

import android.app.Activity
import android.text.TextUtils
import com.belrito.theme4.adapter.Theme4ItemListAdapter
import com.belrito.theme4.fragment.Theme4CategoryFragment
import storefront.AppState
import storefront.ArticleResponse
import model.FeatureFlags
import model.Product
import model.SearchSort
import io.realm.RealmList
import app.callbacks2.AnalyticsEvents
import app.callbacks2.AppNavigation
import app.callbacks2.PageLoadListener
import app.callbacks2.ProfileStore
import app.callbacks2.ProductConverter

/**
 * The runtime class each of o1, o2, context, extra and listener must have depends on type. The
 * casts run outside any try block, so a mismatch throws out of run.
 */
class UiUpdateTask(
    val o1: Any?,
    val o2: Any?,
    val context: Any?,
    val extra: Any?,
    val listener: Any?,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val productList = o1 as RealmList<Product>?
                val response = o2 as ArticleResponse
                val activity = context as Activity
                val searchSort = extra as SearchSort
                val pageLoadListener = listener as PageLoadListener
                // MainThreadResultCallback receives this copy, not the caller's list. A null input
                // gives an empty list.
                val localProductList = RealmList<Product>()
                if (productList != null) {
                    localProductList.addAll(productList)
                }
                // Expects ArticleResponse.GraphSuccess whose data is a ResponseRoot with a
                // Products under "products". Anything else throws ClassCastException.
                val products = ((response as ArticleResponse.GraphSuccess).result.data as AppState.ResponseRoot)
                    .getField("products") as AppState.Products
                val edges = products.getEdges()
                if (edges.size > 0) {
                    val graphProducts = ProductConverter.toProducts(edges)
                    io.realm.Realm.getDefaultInstance()
                    // The page result is delivered through MainThreadResultCallback, not by this
                    // method.
                    ProfileStore.saveProducts(
                        graphProducts,
                        MainThreadResultCallback(localProductList, products, activity, edges, searchSort, pageLoadListener)
                    )
                } else {
                    // Empty page: passes an empty list, the page info's hasNextPage flag, and null
                    // or 0 for the other arguments.
                    pageLoadListener.onPageLoaded(RealmList<Product>(), null, 0, products.getPageInfo().getHasNextPage(), null, 0)
                }
            }
            else -> {
                val theme4CategoryFragment = o1 as Theme4CategoryFragment
                val list = o2 as List<Product>?
                val list2 = context as List<Product>?
                val bool = extra as Boolean?
                val str = listener as String?
                try {
                    // With the filter active, the fragment's products are replaced by list and its
                    // info text is bound again.
                    if (FeatureFlags.isFilterActive()) {
                        theme4CategoryFragment.products = list
                        val textView = theme4CategoryFragment.infoTextView
                        if (textView != null) {
                            theme4CategoryFragment.bindInfoText(textView)
                        }
                    }
                    // 8 and 0 are View.GONE and View.VISIBLE throughout.
                    theme4CategoryFragment.loadingProgressBar!!.setVisibility(8)
                    // A non-null list2 means a page of products arrived. Null goes to the else
                    // branch.
                    if (list2 != null) {
                        theme4CategoryFragment.hasMoreProduct = bool!!
                        // Empty-state and quick sort handling run only while the adapter has no
                        // items. Later pages are just appended.
                        if (theme4CategoryFragment.mAdapter != null && (theme4CategoryFragment.mAdapter as Theme4ItemListAdapter).items!!.isEmpty()) {
                            theme4CategoryFragment.skeletonLoader?.hide()
                            theme4CategoryFragment.rootLayout?.setVisibility(0)
                            // An empty page here shows the no-product layout and returns early, so
                            // onLoadFinished is not called.
                            if (list2.size < 1) {
                                theme4CategoryFragment.rootLayout?.setVisibility(8)
                                theme4CategoryFragment.noProductLayout!!.setVisibility(0)
                                return
                            }
                            theme4CategoryFragment.noProductLayout!!.setVisibility(8)
                            // Quick sort shows only when the category has no countdown and the
                            // stored setting is on. A null setting makes !! throw, and the catch
                            // turns that into onLoadFinished(false).
                            if (!AppNavigation.hasCountdown(theme4CategoryFragment.categoryId) && theme4CategoryFragment.quickSortView != null) {
                                val quickSortEnabled = ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).isQuickSortActive()
                                if (quickSortEnabled!!) {
                                    theme4CategoryFragment.quickSortView!!.setVisibility(0)
                                }
                            }
                        }
                        (theme4CategoryFragment.mAdapter as Theme4ItemListAdapter).addItems(list2)
                        // Tracked under menuName when set, otherwise under the stored category
                        // title when the category exists and has one. Otherwise nothing is
                        // tracked.
                        if (!TextUtils.isEmpty(theme4CategoryFragment.menuName)) {
                            AnalyticsEvents.getInstance().trackViewItemList(theme4CategoryFragment.menuName, list2)
                        } else if (!TextUtils.isEmpty(theme4CategoryFragment.categoryId) && ProfileStore.getCategory(io.realm.Realm.getDefaultInstance(), theme4CategoryFragment.categoryId) != null && !TextUtils.isEmpty(ProfileStore.getCategory(io.realm.Realm.getDefaultInstance(), theme4CategoryFragment.categoryId)!!.getTitle())) {
                            AnalyticsEvents.getInstance().trackViewItemList(ProfileStore.getCategory(io.realm.Realm.getDefaultInstance(), theme4CategoryFragment.categoryId)!!.getTitle(), list2)
                        }
                        theme4CategoryFragment.skip = str
                        // If skip is all digits, e.g. "3", currentPage becomes 3; otherwise
                        // currentPage is left as it was. A digit string beyond Int range makes
                        // parseInt throw, which ends in onLoadFinished(false).
                        if (!TextUtils.isEmpty(theme4CategoryFragment.skip) && TextUtils.isDigitsOnly(theme4CategoryFragment.skip)) {
                            theme4CategoryFragment.currentPage = Integer.parseInt(theme4CategoryFragment.skip)
                        }
                        theme4CategoryFragment.mAdapter!!.notifyDataSetChanged()
                    } else {
                        theme4CategoryFragment.loadingProgressBar!!.setVisibility(8)
                        // With no products, the empty-state layout appears only when no cursor was
                        // stored.
                        if (theme4CategoryFragment.skip == null) {
                            theme4CategoryFragment.noProductLayout!!.setVisibility(0)
                            theme4CategoryFragment.skeletonLoader?.hide()
                        }
                    }
                    // Reports true after a completed update. An exception anywhere in the try
                    // block reports false instead.
                    theme4CategoryFragment.quickSortListener?.onLoadFinished(true)
                } catch (e: Exception) {
                    theme4CategoryFragment.quickSortListener?.onLoadFinished(false)
                }
            }
        }
    }
}
