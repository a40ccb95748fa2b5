package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks2.ActionCallback
import app.callbacks2.PageLoadListener
import app.callbacks2.ProfileStore
import app.filter.FilterFormatter
import app.filters.Filter
import app.filters.FilterValue
import app.res.R
import app.shopify.AppDataSync
import app.shopify.SearchRequests
import app.ui.FilterApplyRunnable
import app.ui.FilterLoadCallback
import com.belrito.base.fragment.filters.FilterCategoriesFragment
import model.FeatureFlags
import org.json.JSONObject

/**
 * The filter screen of a product list: the filters the list offers (the Storefront's
 * productFilters of the category or search, the search engine's facets of the list (extra
 * categoryId) or of the search's answer in extra filterJson), the values chosen so far (extra
 * filters), the "N items" count, reset, and apply, which returns the chosen values (extra filters)
 * to the list.
 */
class CommonFiltersActivity : BelritoBaseActivity() {
    companion object {
        const val FILTER_INDEX = "filterIndex"
    }

    @JvmField var productList: List<*>? = null
    @JvmField var filterOptions: List<*>? = null
    @JvmField var totalCount = 0
    @JvmField var productCount = 0
    @JvmField var filterItems: List<Filter>? = null
    @JvmField var sortKey: String? = null
    @JvmField var inStockOnly: Boolean? = null
    @JvmField var filterJson: JSONObject? = null
    @JvmField var loading = false
    @JvmField var selectedFilters = ArrayList<FilterValue>()
    @JvmField var filtersChanged = false
    @JvmField var rangeFilterApplied = false
    @JvmField var categoryFilterApplied = false
    var categoryId: String? = null
    var searchText: String? = null
    lateinit var itemCountText: TextView
    lateinit var filterRows: LinearLayout
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)
        title = getString(R.string.search_filter_title)
        itemCountText = findViewById(R.id.itemCountText)
        filterRows = findViewById(R.id.filterRows)
        progressBar = findViewById(R.id.progressBar)
        categoryId = intent.getStringExtra("categoryId")
        searchText = intent.getStringExtra("searchText")
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("filters") as ArrayList<FilterValue>?)?.let { selectedFilters.addAll(it) }
        intent.getStringExtra("filterJson")?.let { filterJson = JSONObject(it) }
        findViewById<View>(R.id.resetButton).setOnClickListener {
            selectedFilters.clear()
            loadFilters()
        }
        findViewById<View>(R.id.applyButton).setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("filters", selectedFilters).putExtra("categoryId", categoryId))
            finish()
        }
        // A filter's own screen goes back here once its values are chosen: the count follows them.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0 && (filtersChanged || rangeFilterApplied || categoryFilterApplied)) {
                filtersChanged = false
                rangeFilterApplied = false
                categoryFilterApplied = false
                loadFilters()
            }
        }
        loadFilters()
    }

    /**
     * Asks for the list with the chosen values: its filters and its count. The search engines'
     * facets of a search come with its answer.
     */
    fun loadFilters() {
        loadFilters(ActionCallback { success -> showFilters(success) })
    }

    fun loadFilters(callback: ActionCallback) {
        loading = true
        progressBar.visibility = View.VISIBLE
        if (FeatureFlags.useStorefrontFilters()) {
            // A category's products come in pages without a total: its pages are gathered to the last.
            val gathered = ArrayList<Any?>()
            val listener = object : PageLoadListener {
                override fun onPageLoaded(items: List<*>?, cursor: String?, count: Int?, hasNextPage: Boolean?, filters: List<*>?, total: Int) {
                    items?.let { gathered.addAll(it) }
                    if (categoryId != null && hasNextPage == true) {
                        AppDataSync.filterProducts(this@CommonFiltersActivity, cursor, categoryId, this, null, null, selectedFilters)
                    } else {
                        runOnUiThread(FilterApplyRunnable(this@CommonFiltersActivity, items?.let { gathered }, filters, total, sortKey, inStockOnly, callback))
                    }
                }
            }
            if (categoryId != null) {
                AppDataSync.filterProducts(this, null, categoryId, listener, null, null, selectedFilters)
            } else {
                AppDataSync.searchProductsByTitle(this, searchText, null, null, null, null, listener, null, selectedFilters)
            }
        } else if (intent.hasExtra("categoryId")) {
            SearchRequests.sendRequest(SearchRequests.buildFilterUrl(categoryId, selectedFilters, 1, null), FilterLoadCallback(this, callback))
        } else {
            FilterLoadCallback(this, callback).onResult(filterJson != null, arrayOf<Any?>(filterJson))
        }
    }

    fun showFilters(success: Boolean) {
        countProducts()
        itemCountText.text = FilterFormatter.formatCount(productCount) + " " + getString(R.string.search_filter_text_items)
        showRows()
    }

    /** The list's count: the Storefront's total of the chosen values, or the search engine's. */
    fun countProducts() {
        loading = false
        progressBar.visibility = View.GONE
        if (FeatureFlags.useStorefrontFilters()) {
            productCount = if (totalCount > 0) totalCount else productList?.size ?: 0
        } else {
            productCount = filterJson?.let { FilterFormatter.parseTotalCount(it) } ?: 0
        }
    }

    /** One row per filter: its title and the values chosen; a tap opens the filter's own screen. */
    fun showRows() {
        filterRows.removeAllViews()
        if (FeatureFlags.useStorefrontFilters()) {
            val row = TextView(this)
            row.text = getString(R.string.search_filter_category) +
                (categoryId?.let { ProfileStore.getCategory(it)?.title }?.let { ": $it" } ?: "")
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener { openCategories() }
            filterRows.addView(row)
        }
        filterItems?.forEachIndexed { index, filter ->
            val chosen = selectedFilters.filter { it.key == filter.id }.joinToString(", ") { it.label ?: it.value ?: "" }
            val row = TextView(this)
            row.text = if (chosen.isEmpty()) filter.label else filter.label + ": " + chosen
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener { openFilter(index) }
            filterRows.addView(row)
        }
    }

    fun openFilter(index: Int) {
        val filter = filterItems!![index]
        val id = filter.id?.lowercase() ?: ""
        val name = when {
            filter.type == "PRICE_RANGE" || id.endsWith("price") -> "FilterRangeTypeFragment"
            id.contains("rating") -> "FilterRatingTypeFragment"
            id.contains("color") || id.contains("colour") -> "FilterColorTypeFragment"
            else -> "FilterVendorTypeFragment"
        }
        val fragment: Fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader,
            "com.belrito.base.fragment.filters.$name")
        fragment.arguments = Bundle().apply { putInt(FILTER_INDEX, index) }
        supportFragmentManager.beginTransaction().replace(R.id.filterContent, fragment).addToBackStack(name).commit()
    }

    /** The category filter's own screen: a category chosen there is this screen's category. */
    fun openCategories() {
        supportFragmentManager.beginTransaction().replace(R.id.filterContent, FilterCategoriesFragment())
            .addToBackStack("FilterCategoriesFragment").commit()
    }

    /** A filter's values changed on its screen: the rows show them. */
    fun updateFilter(filter: Filter) {
        showRows()
    }

    /** With a search engine, the range screen's reset drops the range from the chosen values. */
    fun applyRangeFilter(filter: Filter) {
        removeFilters(filter.id)
        filtersChanged = true
    }

    fun removeFilters(key: String?) {
        selectedFilters.removeAll { it.key == key }
    }
}
