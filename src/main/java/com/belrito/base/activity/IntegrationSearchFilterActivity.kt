/*
 * Runs a product search against an external engine through SearchRequests, paging through a
 * Theme4CategoryFragment created with the "SEARCH" source. Typing fetches suggestions. A submit, a
 * scanned code or new filters call performSearch, which rebuilds the price range and resets the
 * fragment's adapter; the fragment then asks for pages through onResult. Each page's response goes
 * to SearchResultRunnable on the UI thread with a SearchFilterResultCallback. The public fields
 * hold the state read by refreshFilters, onSearchResultsLoaded and the filter screen launch.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import app.callbacks2.PageLoadListener
import app.filter.FilterFormatter
import app.filters.Filter
import app.filters.FilterValue
import app.res.R
import app.scan.BarcodeScanIntegrator
import app.shopify.ResultCallback3
import app.shopify.SearchRequests
import app.ui.ActionClickListener
import app.ui.ActivityClickListener3
import app.ui.ResultCallback2
import app.ui.SearchFilterResultCallback
import app.ui.SearchResultRunnable
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments
import com.belrito.theme4.fragment.Theme4CategoryFragment
import model.FeatureFlags
import model.Product
import model.SearchSort
import org.json.JSONObject

/**
 * The search engine's product search (Searchspring, Boost or Searchanise): the text typed, scanned
 * (barcode button) or given (extra searchText), within extra categoryId, with a price range and the
 * values chosen on the filter screen (from the engine's facets), searched in pages by the SEARCH
 * list below; the "N items" the engine found.
 */
class IntegrationSearchFilterActivity : BelritoBaseActivity(), ResultCallback2 {
    companion object {
        @JvmField
        var instanceCount = 0
    }

    @JvmField var categoryId: String? = null
    @JvmField var selectedSort: SearchSort? = null
    @JvmField var selectedPriceRange: FilterValue? = null
    @JvmField var selectedFilters = ArrayList<FilterValue>()
    @JvmField var filterOptions: List<*>? = null
    @JvmField var storedFilters: List<Filter>? = null
    @JvmField var resultCount = 0
    @JvmField var searchResponse: JSONObject? = null
    @JvmField var sortOptions: ArrayList<SearchSort>? = null
    /**
     * Page number of the last request, 1 for the first. It is derived in onResult from the cursor
     * the list passes in.
     */
    @JvmField var currentPage = 1
    @JvmField var products: List<Product>? = null
    lateinit var searchView: SearchView
    lateinit var minPriceInput: EditText
    lateinit var maxPriceInput: EditText
    lateinit var filterTitleText: TextView
    lateinit var itemCountText: TextView
    lateinit var suggestionList: LinearLayout
    var listFragment: Theme4CategoryFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integration_search)
        searchView = findViewById(R.id.searchView)
        minPriceInput = findViewById(R.id.minPriceInput)
        maxPriceInput = findViewById(R.id.maxPriceInput)
        filterTitleText = findViewById(R.id.filterTitleText)
        itemCountText = findViewById(R.id.itemCountText)
        suggestionList = findViewById(R.id.suggestionList)
        categoryId = intent.getStringExtra("categoryId")
        searchView.setQuery(intent.getStringExtra("searchText"), false)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                performSearch()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                suggest(newText?.trim() ?: "")
                return true
            }
        })
        findViewById<View>(R.id.barcodeButton).setOnClickListener(ActionClickListener(this, 2))
        findViewById<View>(R.id.resetButton).setOnClickListener(ActivityClickListener3(this, 2))
        filterTitleText.setOnClickListener {
            val intent = Intent()
            intent.setClassName(this, "com.belrito.base.activity.CommonFiltersActivity")
            // The filter screen receives the current choices and, once a search has answered, the
            // raw response as JSON text. Its answer comes back to onActivityResult under request
            // code 1.
            intent.putExtra("filters", selectedFilters)
            searchResponse?.let { intent.putExtra("filterJson", it.toString()) }
            startActivityForResult(intent, 1)
        }
        // The list fragment is added only on a fresh start. commitNow attaches it synchronously,
        // so listFragment is usable as soon as onCreate returns.
        if (savedInstanceState == null) {
            val fragment = Theme4CategoryFragment()
            fragment.arguments = Bundle().apply { putString("from", "SEARCH") }
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            listFragment = fragment
        }
    }

    /** The text, range and values now chosen: the list starts again from the first page. */
    /** From two letters on, the engine's suggestions for the text typed; a tap searches one. */
    fun suggest(text: String) {
        // Below two characters no request is made: "a" just hides the list, while "ab" queries the
        // engine.
        if (text.length < 2) {
            suggestionList.visibility = View.GONE
            return
        }
        SearchRequests.sendRequest(SearchRequests.buildSuggestUrl(text, categoryId), ResultCallback3 { success, results ->
            runOnUiThread {
                suggestionList.removeAllViews()
                // Answers can arrive after the user typed on, so rows are shown only if the box
                // still holds the text that was asked for. A stale or failed answer leaves the
                // list emptied and hidden.
                if (success && searchView.query.toString().trim() == text) {
                    for (suggestion in FilterFormatter.parseSuggestions(results[0] as JSONObject)) {
                        val row = TextView(this)
                        row.text = suggestion
                        row.setPadding(0, 16, 0, 16)
                        row.setOnClickListener { searchView.setQuery(suggestion, true) }
                        suggestionList.addView(row)
                    }
                }
                suggestionList.visibility = if (suggestionList.childCount > 0) View.VISIBLE else View.GONE
            }
        })
    }

    fun performSearch() {
        suggestionList.visibility = View.GONE
        val min = minPriceInput.text.toString().trim()
        val max = maxPriceInput.text.toString().trim()
        // With both boxes empty the previous price range is kept, not cleared.
        if (min.isNotEmpty() || max.isNotEmpty()) {
            selectedPriceRange = FilterValue().apply {
                name = if (FeatureFlags.isBcApps()) "pf_p_price" else "price"
                type = "price"
                key = name
                // A missing minimum becomes 0 and a missing maximum stays empty. For example, min
                // "" and max "50" give "0:50", and min "10" with max "" gives "10:".
                value = (if (min.isEmpty()) "0" else min) + ":" + max
            }
        }
        listFragment?.resetAdapter()
    }

    /**
     * The list asks for a page: the first without a cursor, else the one after the cursor (the
     * page number the last one came with).
     */
    override fun onResult(sortBy: Int, minPrice: String?, searchSort: SearchSort?, pageLoadListener: PageLoadListener) {
        // The minPrice parameter carries the paging cursor: null or empty means page 1, otherwise
        // the previous page plus one, so "3" gives 4. A non-numeric cursor makes toInt throw
        // NumberFormatException.
        currentPage = if (minPrice.isNullOrEmpty()) 1 else minPrice.toInt() + 1
        val query = searchView.query.toString().trim()
        // Only the first page of a non-empty query records a recent term, so loading further pages
        // does not add it again.
        if (currentPage == 1 && query.isNotEmpty()) {
            SearchRecentAndPopularFragments.addTerm(this, query)
        }
        // A copy is used so that adding the price range leaves selectedFilters untouched, since
        // refreshFilters counts the range separately.
        val filters = ArrayList(selectedFilters)
        selectedPriceRange?.let { filters.add(it) }
        val url = SearchRequests.buildSearchUrl(query, categoryId, filters, currentPage, selectedSort ?: searchSort)
        SearchRequests.sendRequest(url, ResultCallback3 { success, results ->
            runOnUiThread(SearchResultRunnable(this, success, results, query,
                SearchFilterResultCallback(this, query, pageLoadListener)))
        })
    }

    /** The found count and the number of values chosen. */
    fun refreshFilters() {
        itemCountText.text = FilterFormatter.formatCount(resultCount) + " " + getString(R.string.search_filter_text_items)
        // With two values chosen and a price range set, chosen is 3 and the title gets " (3)".
        // With nothing chosen the title is the bare string.
        val chosen = selectedFilters.size + if (selectedPriceRange != null) 1 else 0
        filterTitleText.text = getString(R.string.search_filter_text_filter) + if (chosen > 0) " ($chosen)" else ""
    }

    fun onSearchResultsLoaded() {
        // Products are re-parsed from every response. The filter list, however, is taken only from
        // the first response that sets it, and is kept after that.
        products = FilterFormatter.parseProducts(searchResponse)
        if (storedFilters == null) {
            storedFilters = FilterFormatter.parseFilters(searchResponse)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first offered to the barcode parser. Only when it yields no code is
        // request code 1 treated as the filter screen's answer.
        val code = BarcodeScanIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (code != null) {
            searchView.setQuery(code, false)
            performSearch()
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The returned list replaces the current choices entirely, and a missing list leaves
            // none chosen. The price range is left to performSearch.
            selectedFilters.clear()
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            (data.getSerializableExtra("filters") as ArrayList<FilterValue>?)?.let { selectedFilters.addAll(it) }
            performSearch()
        }
    }
}
