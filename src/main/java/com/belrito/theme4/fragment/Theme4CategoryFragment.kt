/*
 * Shows a two-column product grid for one source chosen by the "from" argument (category, all
 * products, showcase, collection, search, favorites or recently viewed), and shows a per-source
 * empty-state panel when there is nothing to list. onCreateView builds the search/sort/filter
 * header only for category-like sources, fills the empty state, then calls loadInitialData to
 * start the first fetch. Later pages are requested by the scroll listener through the same fetch
 * methods, which report results to a CategoryPageLoadListener. The paging state (skip,
 * currentPage, sort, selectedFilters, searchResponse) is cleared together by resetAdapter. Sort,
 * search-query, product-click and refresh events arrive over an event bus registered only between
 * onStart and onStop, and onResume reloads favorites and swaps in a fresh copy of the product
 * named by pendingProductId.
 */
package com.belrito.theme4.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.listeners.CategoryPageLoadListener
import klaviyo.AppVersionProperties
import klaviyo.KlaviyoEvents
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import app.click.StartBrowsingClickListener
import com.belrito.BelritoApplication
import com.belrito.base.FontHelper
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.util.FragmentFunction
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import app.res.R
import com.belrito.theme4.adapter.Theme4ItemListAdapter
import app.anim.Technique
import app.anim.ViewAnimator
import app.animation.ProgressAnimator
import app.callbacks.CallbackAdapter
import app.callbacks.CountdownListener
import app.callbacks2.AnalyticsEvents
import app.callbacks2.AnalyticsTracker
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.callbacks2.QuickSortListener
import app.events.RefreshEvent
import app.events.SortEvent
import app.filter.FilterFormatter
import model.FeatureFlags
import model.FontWeight
import model.Product
import model.SearchSort
import app.product.ProductClickEvent
import app.quicksort.QuickSortHandler
import app.search.SearchQueryEvent
import app.shopify.AppDataSync
import app.skeleton.Skeleton
import app.skeleton.ProgressIndicator
import app.tracking.ProductTracker
import app.ui.MathUtils
import app.ui.ResultCallback2
import app.ui.SearchClickListener
import app.ui.SearchQueryClickListener
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Fragment behind every product list of this theme. The list source is fixed by the "from"
 * argument, and most branches below compare it against the same string constants.
 */
@FragmentFunction
class Theme4CategoryFragment : BaseListFragment() {

    /**
     * Kept after onCreateView so setupSortList and the SortEvent handler can still look up child
     * views. It is nulled in onDestroy.
     */
    var rootView: View? = null
    /**
     * The fetch paths replace this with a new list instead of clearing it, so the adapter keeps
     * the instance it was built with until it is swapped itself.
     */
    var productList: ArrayList<Product>? = null
    /**
     * Value of the "from" argument. When it is null the header is still built, but loadInitialData
     * fetches nothing and no screen is tracked.
     */
    var listType: String? = null
    /**
     * Empty-state container whose visibility is switched by loadInitialData and onResume. It must
     * be looked up before loadInitialData runs.
     */
    var noProductLayout: LinearLayout? = null
    var noProductParent: View? = null
    var noProductImage: ImageView? = null
    var noProductTitle: BelritoTextView? = null
    var noProductInfo: BelritoTextView? = null
    var noProductButton: BelritoTextView? = null
    var menuName: String? = null
    /**
     * Two-column grid. The scroll listener also reads its child and item counts to decide when to
     * page.
     */
    var gridLayoutManager: GridLayoutManager? = null

    /**
     * Snapshot of the grid's child count, taken on each downward scroll that passes the paging
     * gate.
     */
    var visibleItemCount = 0
    var totalItemCount = 0
    var firstVisibleItem = 0

    /**
     * Shown by each fetch method. The scroll listener treats GONE as "no request in flight", which
     * keeps two page loads from overlapping.
     */
    var loadingProgressBar: ShopneyProgressBar? = null
    /**
     * Skeleton placeholder shown over the grid before the first category or search fetch.
     */
    var skeletonLoader: ProgressIndicator? = null

    var sortListLayout: LinearLayout? = null
    var rootLayout: LinearLayout? = null
    var searchAndSortView: View? = null
    var sortTextView: BelritoTextView? = null
    /**
     * While false, every setupSortList call re-reads sort from the "sortKey" argument, replacing
     * any sort chosen since.
     */
    var sortKeyLoaded = false
    var quickSortView: ShopneyQuickSortView? = null
    var quickSortListener: QuickSortListener? = null
    /**
     * Duration given to each fade and slide animation of the sort panel.
     */
    var animationDuration = 750

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_category_theme4, container, false)

        // requireArguments throws if the fragment was created without an arguments bundle.
        listType = requireArguments().getString("from")

        if (!TextUtils.isEmpty(listType)) {
            // Opening the recently-viewed list sends a view event when the feature flag allows it.
            if ("RECENTLY_VIEWED" == listType) {
                AnalyticsEvents.getInstance()
                if (FeatureFlags.isKlaviyoEnabled()) {
                    KlaviyoEvents.send(
                        "Recently-Viewed Viewed",
                        AppVersionProperties.toJson(),
                        "https://a.klaviyo.com/client/events/?company_id="
                    )
                }
            }
        }

        mRecyclerView = rootView!!.findViewById(R.id.recyclerView)
        // The header (search, sort, filter and the quick-sort or countdown strip) exists only for
        // sources other than search, favorites and recently viewed. A null source also gets a
        // header.
        if (listType == null || listType != "SEARCH" && listType != "FAVORITES" && listType != "RECENTLY_VIEWED") {
            mRecyclerView.requestLayout()
            rootLayout = rootView!!.findViewById(R.id.rootLy)
            sortTextView = rootView!!.findViewById(R.id.sortTv)
            val searchTextView = rootView!!.findViewById<BelritoTextView>(R.id.searchTv)
            sortTextView!!.setCustomFont(
                getmContext(),
                AppNavigation.getFont(getmContext(), FontWeight.MEDIUM.toString())
            )
            searchTextView.setCustomFont(
                getmContext(),
                AppNavigation.getFont(getmContext(), FontWeight.MEDIUM.toString())
            )
            searchTextView.setOnClickListener(SearchClickListener(this, 4))
            // Starts hidden. The countdown view or quick-sort strip is added into it further down.
            rootLayout!!.visibility = View.GONE
            filterTextView = rootView!!.findViewById(R.id.filterTv)
            FontHelper.applyFont(FontWeight.MEDIUM, getmContext(), filterTextView, getmContext())
            setupFilterView(filterTextView)

            // Only the all-products source passes true as the first flag. The same choice is
            // repeated in setupSortList so both lists match.
            val sortList = if (listType == "ALL_PRODUCT") {
                generateSortList(true, false)
            } else {
                generateSortList(false, false)
            }
            // The strip shows entries 0, 3 and 1 of the sort list, so the list must hold at least
            // four entries. For [A, B, C, D] the default label reads A, option 1 reads D and
            // option 2 reads B, with the first option highlighted.
            quickSortView = ShopneyQuickSortView(getmContext()).apply {
                setSortList(sortList)
                defaultOptionTextView.text = sortList[0].name
                option1TextView.text = sortList[3].name
                option2TextView.text = sortList[1].name
                selectedTextView = firstOptionView
                selectedTextView.background =
                    ContextCompat.getDrawable(context, R.drawable.rounded_quick_sort_bg2_orange)
            }
            // A countdown takes precedence: when the category has one, the quick-sort view is
            // still built but never added, and onResume leaves it hidden.
            if (AppNavigation.hasCountdown(categoryId)) {
                val countdownView = (getmContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.countdown_category_layout, null)
                val countdownTimer = countdownView.findViewById<ShopneyCountdownTimer>(
                    R.id.countdownTimer
                ).apply {
                    setType(2)
                    // The timer is configured only when the category's countdown config has an end
                    // date. The config is looked up again at each access.
                    if (AppNavigation.getCountdownConfig(BelritoApplication.instance.countdownConfigs, categoryId).endDate != null) {
                        var countdownListener: CountdownListener? = null
                        // Only when hideWhenFinished is non-null and true does the timer get a
                        // listener built around the countdown view, and the divider is hidden.
                        // Otherwise the listener passed below stays null.
                        if (AppNavigation.getCountdownConfig(BelritoApplication.instance.countdownConfigs, categoryId).hideWhenFinished != null &&
                            AppNavigation.getCountdownConfig(BelritoApplication.instance.countdownConfigs, categoryId).hideWhenFinished
                        ) {
                            setHideWhenFinished(
                                AppNavigation.getCountdownConfig(BelritoApplication.instance.countdownConfigs, categoryId).hideWhenFinished
                            )
                            countdownView.findViewById<View>(R.id.countdownTimer_divider)
                                .visibility = View.GONE
                            countdownListener = CountdownListener(countdownView)
                        }
                        setTextColor(
                            AppNavigation.getCountdownConfig(BelritoApplication.instance.countdownConfigs, categoryId).textColor
                        )
                        setCountdownTimerListener(countdownListener)
                        setExpirationTime(
                            AppNavigation.getCountdownConfig(BelritoApplication.instance.countdownConfigs, categoryId).endDate
                        )
                    }
                    // The timer is two thirds of the screen width in integer arithmetic, so 1080
                    // px gives 720 and 1081 px gives 2162 / 3 = 720.
                    val width = AppNavigation.screenWidth(getmContext()) * 2 / 3
                    val layoutParams = getLayoutParams()
                    layoutParams.width = width
                    setLayoutParams(layoutParams)
                }
                rootLayout!!.addView(countdownView)
            } else {
                // The quick-sort strip is added only while no quick-sort products are loaded and
                // the stored settings enable quick sort. Its selections go to a QuickSortHandler
                // bound to this fragment.
                if (!isQuickSortProductsAvailable()) {
                    if (ProfileStore.getSettings(Realm.getDefaultInstance()).isQuickSortActive()) {
                        rootLayout!!.addView(quickSortView)
                        quickSortListener = QuickSortHandler(this)
                        quickSortView!!.setQuickSortListener(quickSortListener as QuickSortListener)
                    }
                }
            }
        }
        // Read here so the empty-state text below can use it. loadInitialData reads it again for
        // category-like sources.
        menuName = requireArguments().getString("menuName")
        loadingProgressBar = rootView!!.findViewById(R.id.progressBar)
        sortListLayout = rootView!!.findViewById(R.id.sortByListLy)
        val sortListTitle = rootView!!.findViewById<BelritoTextView>(R.id.sortListTitleTv)
        FontHelper.applyFont(
            FontWeight.MEDIUM, this.context,
            sortListTitle!!, this.context
        )
        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)
        productList = ArrayList()
        gridLayoutManager = GridLayoutManager(getmContext(), 2)
        mRecyclerView.layoutManager = gridLayoutManager

        // The adapter receives the empty productList created just above. Later fetches and
        // onResume may install a different adapter.
        mAdapter = Theme4ItemListAdapter(getmContext(), productList, listType)
        mRecyclerView.adapter = mAdapter

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging. Favorites and recently viewed are
                // loaded whole, so they never page.
                if (dy > 0) {
                    if ("RECENTLY_VIEWED" != listType && "FAVORITES" != listType) {
                        if (loadingProgressBar!!.visibility == View.GONE && hasMoreProduct) {
                            // Worked example of the threshold below: with a page limit of 20, six
                            // visible children starting at position 10 and 26 items loaded, 6 + 10
                            // + 20 / 2 = 26 reaches 26, so the next page is requested. The page
                            // limit is read from settings on every qualifying scroll.
                            visibleItemCount = gridLayoutManager!!.childCount
                            totalItemCount = gridLayoutManager!!.itemCount
                            firstVisibleItem =
                                gridLayoutManager!!.findFirstVisibleItemPosition()
                            // Load the next page once the remaining items drop below half a page
                            if (visibleItemCount + firstVisibleItem +
                                Realm.getDefaultInstance().use { ProfileStore.getSettings(it).getPageLimit() } / 2 >= totalItemCount
                            ) {
                                // Quick-sort results take priority over search and category
                                // paging. Only this path advances currentPage here; the other
                                // fetches continue from skip.
                                if (isQuickSortProductsAvailable()
                                ) {
                                    currentPage++
                                    fetchQuickSortProducts(
                                        loadingProgressBar,
                                        false,
                                        sort,
                                        null
                                    )
                                } else if (listType == "SEARCH") {
                                    fetchSearchResults()
                                } else if (!TextUtils.isEmpty(categoryId)) {
                                    fetchCategoryProductsById()
                                } else {
                                    fetchCategoryProducts()
                                }
                            }
                        }
                    }
                }
            }
        })
        // Returns at once for search, favorites and recently viewed, matching the header condition
        // above, so sortTextView is set whenever setupSortList gets past its guard.
        setupSortList()
        noProductLayout = rootView!!.findViewById(R.id.noProductLayout)
        noProductParent = rootView!!.findViewById(R.id.no_product_parent_ly)
        noProductImage = rootView!!.findViewById(R.id.noProductIv)
        noProductTitle = rootView!!.findViewById(R.id.noProductTv)
        noProductInfo = rootView!!.findViewById(R.id.noProductInfoTv)
        // The start-browsing button first gets the default font with an extra 0.125f argument,
        // then the medium weight applied below.
        noProductButton = rootView!!.findViewById<BelritoTextView>(R.id.noProductBtn).apply {
            FontHelper.applyFont(FontWeight.DEFAULT, getmContext(), this, getmContext(), 0.125f)
        }
        FontHelper.applyFont(
            FontWeight.MEDIUM, getmContext(), noProductTitle!!, getmContext()
        )
        FontHelper.applyFont(
            FontWeight.DEFAULT, getmContext(), noProductInfo!!, getmContext()
        )
        FontHelper.applyFont(
            FontWeight.MEDIUM, getmContext(), noProductButton!!, getmContext()
        )
        AppNavigation.setButtonColor(noProductButton, AppNavigation.getThemeColor())
        noProductButton!!.setTextColor(AppNavigation.getThemeTextColor())
        // The start-browsing button is hidden for search, all products, category and collection.
        // So it stays visible only for favorites, recently viewed, showcase and a null source.
        noProductButton!!.setOnClickListener(StartBrowsingClickListener(this, 3))
        // Generic placeholder image. Favorites, recently viewed and search load their own image
        // over it.
        Glide.with(getmContext())
            .load(R.drawable.no_product_place_holder)
            .into(noProductImage!!)

        if (listType == "FAVORITES") {
            Glide.with(getmContext())
                .load(R.drawable.no_favourite_place_holder)
                .into(noProductImage!!)
            noProductTitle!!.text =
                getString(R.string.empty_page_title_favorites).uppercase(Locale.getDefault())
            noProductInfo!!.text = getString(R.string.empty_page_message_favorites)
            noProductButton!!.text =
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
        } else if (listType == "RECENTLY_VIEWED") {
            noProductTitle!!.text =
                getString(R.string.empty_page_title_recently_viewed).uppercase(Locale.getDefault())
            noProductInfo!!.text = getString(R.string.empty_page_message_recently_viewed)
            Glide.with(getmContext())
                .load(R.drawable.no_recently_place_holder)
                .into(noProductImage!!)
            noProductButton!!.text =
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
        } else if (listType == "SEARCH") {
            noProductTitle!!.text =
                getString(R.string.empty_page_title_search_no_result).uppercase(Locale.getDefault())
            noProductInfo!!.text = getString(R.string.empty_page_message_search)
            noProductButton!!.visibility = View.GONE
            Glide.with(getmContext())
                .load(R.drawable.no_search_icon)
                .into(noProductImage!!)
        } else if (listType == "ALL_PRODUCT") {
            noProductButton!!.visibility = View.GONE
        } else if (listType == "CATEGORY" || listType == "ALL_COLLECTION") {
            // The "£#$" token in the message is replaced by the upper-cased menu name. Without a
            // menu name, the stored category's title is used, but only when the category id is set
            // and the category exists with a non-empty title; otherwise the default message stays.
            if (menuName != null) {
                noProductInfo!!.text = getString(R.string.empty_page_message_no_items_in)
                    .replace("£#\$", menuName!!.uppercase(Locale.getDefault()))
            } else if (!TextUtils.isEmpty(categoryId) &&
                ProfileStore.getCategory(Realm.getDefaultInstance(), categoryId) != null &&
                !TextUtils.isEmpty(
                    ProfileStore.getCategory(
                        Realm.getDefaultInstance(), categoryId
                    ).getTitle()
                )
            ) {
                noProductInfo!!.text =
                    getString(R.string.empty_page_message_no_items_in)
                        .replace(
                            "£#\$",
                            ProfileStore.getCategory(
                                Realm.getDefaultInstance(),
                                categoryId
                            ).getTitle().uppercase(Locale.getDefault())
                        )
            }
            noProductButton!!.visibility = View.GONE
        }
        // Must run after the empty-state views are looked up, because the recently-viewed branch
        // switches noProductLayout's visibility straight away.
        loadInitialData()
        val analyticsTracker = AnalyticsTracker.getInstance()
        if (listType != null) {
            // Each source reports its own screen: search reports none, and every other non-null
            // value, such as category or showcase, counts as the product list.
            when (listType) {
                "RECENTLY_VIEWED" -> {
                    MathUtils.prepare(
                        AnalyticsTracker.ListScreen.RECENTLY_LIST,
                        analyticsTracker
                    )
                        .trackScreen(
                            AnalyticsTracker.ListScreen.RECENTLY_LIST.toString(),
                            null
                        )
                }
                "SEARCH" -> {
                }
                "FAVORITES" -> {
                    analyticsTracker.trackScreen(AnalyticsTracker.ListScreen.FAVORITES_LIST.toString())
                }
                else -> {
                    analyticsTracker.trackScreen(AnalyticsTracker.ListScreen.PRODUCT_LIST.toString())
                }
            }
        }
        // Category analytics run only for non-null sources other than favorites and recently
        // viewed that carry a category id.
        if (listType != null && listType != "FAVORITES" && listType != "RECENTLY_VIEWED"
            && !TextUtils.isEmpty(categoryId)
        ) {
            AnalyticsEvents.getInstance()
            val category = ProfileStore.getCategory(Realm.getDefaultInstance(), categoryId)
            // A category missing from the local store is still logged by its id, and is tracked
            // under the menu name passed in the arguments.
            if (category == null && !TextUtils.isEmpty(menuName)) {
                AnalyticsTracker.getInstance().logCategoryView(categoryId)
                AnalyticsTracker.getInstance().logCategoryVisit(categoryId)
                AnalyticsTracker.getInstance().logCategoryScreen(categoryId)
                ProductTracker.trackCategory(categoryId, menuName)
            } else {
                // With neither a stored category nor a menu name, onCreateView returns here, so
                // the category logs and the attribution event below are skipped.
                if (category == null) {
                    return rootView
                }
                ProductTracker.trackCategory(category.getCategoryId(), category.getTitle())
                AnalyticsTracker.getInstance().logCategoryView(category.getCategoryId())
                AnalyticsTracker.getInstance().logCategoryVisit(category.getCategoryId())
                AnalyticsTracker.getInstance().logCategoryScreen(category.getCategoryId())
            }
            AnalyticsTracker.getInstance()
            // The list-view attribution event carries the stored category title, or else the menu
            // name, as content, and the category id as content id.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                val eventValue = HashMap<String, Any?>()
                if (!TextUtils.isEmpty(categoryId) &&
                    ProfileStore.getCategory(Realm.getDefaultInstance(), categoryId) != null
                ) {
                    eventValue["af_content"] =
                        ProfileStore.getCategory(Realm.getDefaultInstance(), categoryId).getTitle()
                } else if (!TextUtils.isEmpty(menuName)) {
                    eventValue["af_content"] = menuName!!
                }
                if (!TextUtils.isEmpty(categoryId)) {
                    eventValue["af_content_id"] = categoryId!!
                }
                AppsFlyerLib.getInstance().logEvent(
                    BelritoApplication.instance.applicationContext, "af_list_view",
                    eventValue
                )
            }
        } else if (listType == "FAVORITES") {
            AnalyticsEvents.getInstance()
            AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.ListScreen.FAVORITES_LIST.toString(), null)
        }

        return rootView
    }

    /**
     * Starts the first load for the current source. Category-like sources and search show a
     * skeleton, then fetch asynchronously. Recently viewed is filled at once from the
     * application's list. Favorites is not handled here because onResume loads it, and a null
     * source does nothing.
     */
    fun loadInitialData() {
        if (listType != null) {
            productList = ArrayList()
            if (listType == "ALL_PRODUCT" || listType == "CATEGORY"
                || listType == "SHOWCASE" || listType == "ALL_COLLECTION"
            ) {
                // Menu id and name are re-read from the arguments on every call, including calls
                // from resetAdapter.
                menuId = requireArguments().getString("menuId")
                menuName = requireArguments().getString("menuName")
                if (mRecyclerView != null) {
                    // The skeleton wraps the current adapter with a shimmer row layout.
                    skeletonLoader = Skeleton.Builder(mRecyclerView)
                        .apply {
                            adapter = mAdapter
                            shimmerLayout = R.layout.item_skeleton_news
                        }
                        .show()
                }
                // A non-empty category id selects the filtered category fetch; otherwise the
                // general product search is used.
                if (!TextUtils.isEmpty(categoryId)) {
                    fetchCategoryProductsById()
                } else {
                    fetchCategoryProducts()
                }
            } else if (listType == "SEARCH") {
                if (mRecyclerView != null) {
                    skeletonLoader = Skeleton.Builder(mRecyclerView)
                        .apply {
                            adapter = mAdapter
                            shimmerLayout = R.layout.item_skeleton_news
                        }
                        .show()
                }
                fetchSearchResults()
            } else if (listType == "RECENTLY_VIEWED") {
                // The application's recently-viewed list becomes both productList and the
                // adapter's items.
                productList = (BelritoApplication.instance.getRecentlyViewedProducts() as
                    ArrayList<Product>?).also {
                    (mAdapter as Theme4ItemListAdapter).setItems(it)
                }

                // An empty recently-viewed list shows the empty-state panel at once.
                if (productList!!.size < 1) {
                    noProductLayout!!.visibility = View.VISIBLE
                } else {
                    noProductLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Both views are made visible before animating, so the fade of the overlay and the upward
     * slide of the panel run on views that are actually drawn.
     */
    fun showSortViews() {
        searchAndSortView!!.visibility = View.VISIBLE
        val fadeIn = ViewAnimator.with(Technique.FadeIn)
        fadeIn.duration = animationDuration
        fadeIn.playOn(searchAndSortView)
        sortListLayout!!.visibility = View.VISIBLE
        val animator = ViewAnimator.with(Technique.SlideInUp)
        animator.duration = animationDuration
        animator.playOn(sortListLayout)
    }

    /**
     * Visibility is switched to GONE only when each animation ends, so the overlay fades and the
     * panel slides down while still on screen.
     */
    fun hideSortViews() {
        val animator = ViewAnimator.with(Technique.FadeOut)
        animator.duration = animationDuration
        animator.listeners.add(
            object : ProgressAnimator.ProgressAnimatorListener {
                override fun onAnimationStart(animation: ProgressAnimator) {}
                override fun onAnimationEnd(animation: ProgressAnimator) {
                    searchAndSortView!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: ProgressAnimator) {}
            })
        animator.playOn(searchAndSortView)

        val animator2 = ViewAnimator.with(Technique.SlideOutDown)
        animator2.duration = animationDuration
        animator2.listeners.add(object : ProgressAnimator.ProgressAnimatorListener {
            override fun onAnimationStart(animation: ProgressAnimator) {}
            override fun onAnimationEnd(animation: ProgressAnimator) {
                sortListLayout!!.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: ProgressAnimator) {}
        })
        animator2.playOn(sortListLayout)
    }

    /**
     * Builds the sort panel for category-like sources. The current sort comes from the "sortKey"
     * argument unless sortKeyLoaded is set, and falls back to the first generated entry. Tapping
     * the overlay closes the panel, and tapping the sort label toggles it.
     */
    fun setupSortList() {
        if (listType != null && (listType == "SEARCH" || listType == "RECENTLY_VIEWED" || listType == "FAVORITES")) {
            return
        }
        sortListLayout = rootView!!.findViewById(R.id.sortByListLy)
        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)
        if (!sortKeyLoaded) {
            sort =
                requireArguments().getSerializable("sortKey") as SearchSort?
        }

        val sortList: ArrayList<SearchSort>
        if (listType == "ALL_PRODUCT") {
            sortList = generateSortList(true, false)
        } else {
            sortList = generateSortList(false, false)
        }

        // For example, with no "sortKey" argument, sort becomes sortList[0], the same entry the
        // quick-sort strip shows as its default.
        if (sort == null) {
            sort = sortList[0]
        }
        // Choices made in the panel come back through a CallbackAdapter bound to this fragment.
        sortListAdapter =
            CommonSortListAdapter(getmContext(), listType, sort, sortList, CallbackAdapter(this))

        val sortRv = rootView!!.findViewById<RecyclerView>(R.id.sortRv)
        sortRv.layoutManager = LinearLayoutManager(getmContext())
        sortRv.adapter = sortListAdapter
        sortListLayout!!.setOnClickListener { hideSortViews() }
        sortTextView!!
            .setOnClickListener {
                if (sortListLayout!!.visibility == View.VISIBLE) {
                    hideSortViews()
                } else {
                    showSortViews()
                }
            }
    }

    /**
     * General product search from the current skip with the current sort and no category.
     * getmContext must be an Activity or the cast throws.
     */
    fun fetchCategoryProducts() {
        loadingProgressBar!!.visibility = View.VISIBLE
        val context = getmContext()
        AppDataSync.searchProducts(
            context as Activity,
            skip,
            sort,
            CategoryPageLoadListener(this),
            null
        )
    }

    /**
     * Category fetch by id from the current skip, applying the current sort and the selected
     * filters. Results go through the same listener as the general search.
     */
    fun fetchCategoryProductsById() {
        loadingProgressBar!!.visibility = View.VISIBLE
        val context = getmContext()
        AppDataSync.filterProducts(
            context as Activity, skip, categoryId, CategoryPageLoadListener(this), sort, null,
            selectedFilters
        )
    }

    /**
     * Installs a new empty adapter and clears skip, currentPage and searchResponse before
     * reloading. Clearing them first makes loadInitialData fetch from the start rather than
     * continue paging.
     */
    fun resetAdapter() {
        mAdapter = Theme4ItemListAdapter(getmContext(), ArrayList(), listType)
        mRecyclerView.adapter = mAdapter
        skip = null
        currentPage = 0
        searchResponse = null
        loadInitialData()
    }

    /**
     * Search is run by the host activity, which must implement ResultCallback2 or the cast fails.
     * It receives the page, skip and sort, plus the listener that feeds this grid.
     */
    fun fetchSearchResults() {
        loadingProgressBar!!.visibility = View.VISIBLE
        (activity as ResultCallback2?)!!.onResult(
            currentPage, skip, sort, CategoryPageLoadListener(this)
        )
    }

    override fun onDestroy() {
        if (mAdapter != null) {
            mAdapter = null
        }
        if (mRecyclerView != null) {
            mRecyclerView.adapter = null
            mRecyclerView = null
        }
        skeletonLoader = null
        loadingProgressBar = null
        rootView = null
        noProductLayout = null
        noProductButton = null
        noProductTitle = null
        noProductImage = null
        menuId = null
        noProductInfo = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortView = null
        sort = null
        sortTextView = null
        quickSortListener = null
        quickSortView = null
        super.onDestroy()
    }

    /**
     * A non-empty query turns the empty state into a suggestion: the quoted token in the message
     * is replaced by the query in bold, and the button searches for that query. An empty query
     * restores the plain search message and hides the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("DefaultLocale")
    fun onEvent(event: SearchQueryEvent) {
        if (!TextUtils.isEmpty(event.query)) {
            // Legacy HTML mode is what renders the inserted <b> tag as bold text.
            noProductInfo!!.text = HtmlCompat.fromHtml(
                getString(R.string.search_no_result_text_suggestion)
                    .replace(
                        "\"£#\$\"",
                        "<b>\"" + event.query + "\"</b>"
                    ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            noProductButton!!.setOnClickListener(SearchQueryClickListener(event, 2))
            // The button template is upper-cased before the query is inserted, and all-caps is
            // turned off, so a query such as "shoes" appears exactly as typed.
            noProductButton!!.isAllCaps = false
            noProductButton!!
                .text = getString(R.string.search_filter_search_button).uppercase(Locale.getDefault())
                .replace("£#\$", event.query)
            noProductButton!!.visibility = View.VISIBLE
        } else {
            noProductButton!!.visibility = View.GONE
            noProductInfo!!.setOnClickListener(null)
            noProductInfo!!.text = getString(R.string.empty_page_message_search)
        }
    }

    /**
     * Refreshes list state each time the screen returns: favorites reload, a changed product is
     * swapped in, the quick-sort strip visibility is set and the search empty state is adjusted.
     */
    override fun onResume() {
        super.onResume()

        // Favorites are reloaded from the store into a new adapter on every resume, so items
        // changed on other screens show up. The empty state follows the reloaded count.
        if (listType != null && listType == "FAVORITES") {
            productList = ArrayList()
            productList!!.addAll(ProfileStore.getFavoriteProducts(Realm.getDefaultInstance()))
            mAdapter = Theme4ItemListAdapter(getmContext(), productList, listType)
            mRecyclerView.adapter = mAdapter
            if (productList!!.size > 0) {
                noProductLayout!!.visibility = View.GONE
            } else {
                noProductLayout!!.visibility = View.VISIBLE
            }
        }

        // Favorites are skipped here because they were just rebuilt from the store.
        if (!TextUtils.isEmpty(pendingProductId) && mAdapter != null && listType != "FAVORITES") {
            val adapter = mAdapter as Theme4ItemListAdapter
            val productId = pendingProductId
            // Only the first item with a matching id is replaced, with a fresh copy from the
            // store. The id is cleared only when a match is found, so an unmatched id waits for a
            // later resume.
            if (adapter.items != null && adapter.items!!.size > 0) {
                var selectedProductIndex = -1
                for (product in adapter.items!!) {
                    if (product.getProductId() == productId) {
                        selectedProductIndex = adapter.items!!.indexOf(product)
                        break
                    }
                }
                if (selectedProductIndex >= 0) {
                    adapter.items!![selectedProductIndex] = ProfileStore.findProduct(
                        Realm.getDefaultInstance(),
                        productId
                    )
                    adapter.notifyItemChanged(selectedProductIndex)
                    pendingProductId = null
                }
            }
        }

        // The strip is only ever shown here, never hidden, and only when the category has no
        // countdown and quick sort is enabled in settings.
        if (!AppNavigation.hasCountdown(categoryId) && quickSortView != null) {
            if (Realm.getDefaultInstance().use { ProfileStore.getSettings(it).isQuickSortActive() }) {
                quickSortView!!.visibility = View.VISIBLE
            }
        }

        // Adjusts the search empty state only when a filter feature is on.
        if (FeatureFlags.isFilterActive() ||
            FeatureFlags.isSearchFilterActive()
        ) {
            if ("SEARCH" == listType) {
                // The panel is shown only while quick-sort products are available. It stays hidden
                // whenever the adapter already holds items under search filtering.
                if (products != null && products!!.size > 0) {
                    noProductLayout!!.visibility = View.GONE
                } else {
                    if (isQuickSortProductsAvailable()) {
                        noProductLayout!!.visibility = View.VISIBLE
                    }
                    if (FeatureFlags.isSearchFilterActive()) {
                        if (mAdapter != null
                            && (mAdapter as Theme4ItemListAdapter).items!!.size > 0
                        ) {
                            noProductLayout!!.visibility = View.GONE
                        } else {
                            if (isQuickSortProductsAvailable()) {
                                noProductLayout!!.visibility = View.VISIBLE
                            }
                        }
                    }
                    noProductTitle!!.text =
                        getString(R.string.empty_page_title_search_no_result)
                            .uppercase(Locale.getDefault())
                    noProductInfo!!.text = getString(R.string.empty_page_message_filter)
                    // The empty-state parent gets full-size layout params with a 50 dp top margin
                    // in place of its previous ones.
                    val params: ViewGroup.MarginLayoutParams = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    params.setMargins(
                        0,
                        AppNavigation.dpToPx(getmContext(), 50), 0, 0
                    )
                    noProductParent!!.layoutParams = params
                }
                noProductLayout!!.setOnClickListener(null)
            }
        }

        // With filters off, a category id set and quick-sort products loaded, the strip is hidden
        // and the method returns, which skips the show step below.
        if (!FeatureFlags.isFilterActive() && categoryId != null &&
            isQuickSortProductsAvailable()
        ) {
            if (quickSortView != null) {
                quickSortView!!.visibility = View.GONE
                return
            }
        }

        if (!AppNavigation.hasCountdown(categoryId) && quickSortView != null) {
            if (Realm.getDefaultInstance().use { ProfileStore.getSettings(it).isQuickSortActive() }) {
                quickSortView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unregistering first keeps a repeated onStart from registering twice, which the event bus
     * rejects with an exception.
     */
    override fun onStart() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    /**
     * Events are received only while the fragment is started.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Lazily builds the sort panel for sources that setupSortList skipped, such as search. The
     * event type picks the list: category and search lists reset sort to their first entry, and
     * filter lists parsed from JSON keep the current sort. Any other type leaves the list null.
     * Every event then toggles the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SortEvent) {
        val jsonObject = event.filterJson
        val type = event.type
        if (sortListAdapter == null) {
            var sortList: ArrayList<SearchSort>? = null
            when (type) {
                "CATEGORY" -> {
                    sortList = generateSortList(false, false)
                    sort = sortList[0]
                }
                "FILTER" -> {
                    sortList = FilterFormatter.parseSortList(jsonObject)
                }
                "SEARCH" -> {
                    sortList = generateSortList(false, true)
                    sort = sortList[0]
                }
            }

            val sortRv = rootView!!.findViewById<RecyclerView>(R.id.sortRv)
            sortRv.layoutManager = LinearLayoutManager(getmContext())
            sortListAdapter = CommonSortListAdapter(
                getmContext(), type, sort, sortList,
                CallbackAdapter(this)
            )
            sortRv.adapter = sortListAdapter
            sortListLayout!!.setOnClickListener { hideSortViews() }
        }
        if (sortListLayout!!.visibility == View.VISIBLE) {
            hideSortViews()
        } else {
            showSortViews()
        }
    }

    /**
     * A product click opens the detail screen for that product id, always passing position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductClickEvent) {
        val prodId = event.productId
        val productIntent = Intent(getmContext(), AppNavigation.getActivityClass("productDetail", true))
        productIntent.putExtra("productId", prodId)
        productIntent.putExtra("position", 0)
        getmContext().startActivity(productIntent)
    }

    /**
     * Rebuilds the sort panel first, then reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent?) {
        setupSortList()
        // Values chosen from the search engine's facets reload the list through the engine.
        if (!FeatureFlags.useStorefrontFilters() && !selectedFilters.isNullOrEmpty()) {
            // The true flag and the selected filters go to the quick-sort fetch, together with the
            // current sort and the progress bar.
            fetchQuickSortProducts(loadingProgressBar, true, sort, selectedFilters)
        } else {
            resetAdapter()
        }
    }

    /**
     * Static, so it is shared by every instance. onResume consumes it once it finds and replaces a
     * matching item.
     */
    companion object {
        @JvmField
        var pendingProductId: String? = null
    }
}
