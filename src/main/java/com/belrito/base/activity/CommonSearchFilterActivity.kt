/*
 * The list fragment placed in the container asks this activity for pages through onResult. Typing,
 * scanning and a filter result only change searchText or selectedFilters and call resetAdapter,
 * which makes the list ask again. onResult makes no request for empty text. Otherwise it records
 * the term and searches by title with the selected filters, feeding pages back through
 * FilterCallback. The filters travel to the filter screen and back as a serializable list under
 * "filters".
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.callbacks.FilterCallback
import app.callbacks2.PageLoadListener
import app.callbacks2.ProfileStore
import app.filters.FilterValue
import app.res.R
import app.scan.BarcodeScanIntegrator
import app.shopify.AppDataSync
import app.ui.ActionClickListener
import app.ui.ActivityClickListener2
import app.ui.ResultCallback2
import io.realm.Realm
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments
import com.belrito.theme4.fragment.Theme4CategoryFragment
import model.SearchSort

/**
 * The Storefront's product search: the text typed, scanned (barcode button) or given (extra searchText)
 * searched in pages by the SEARCH list below, the "N items" found, and the filter screen for the found products, whose
 * chosen values search again.
 */
class CommonSearchFilterActivity : BelritoBaseActivity(), ResultCallback2 {
    /**
     * Null or empty makes onResult answer with an empty page without searching.
     */
    @JvmField var searchText: String? = null
    lateinit var itemCountText: TextView
    lateinit var searchInput: EditText
    @JvmField var filterItems: MutableList<Any>? = ArrayList()
    @JvmField var categoryFilters: List<FilterValue>? = null
    /**
     * Passed both to the filter screen and to every search; a filter result replaces its whole
     * content.
     */
    @JvmField var selectedFilters = ArrayList<FilterValue>()
    /**
     * The fragment created on a fresh start, used to restart the list.
     */
    var listFragment: Theme4CategoryFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_filter)
        itemCountText = findViewById(R.id.itemCountText)
        searchInput = findViewById(R.id.searchInput)
        searchText = intent.getStringExtra("searchText")
        searchInput.setText(searchText)
        // The listener returns true only for the search action, so other IME actions keep their
        // default handling.
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(searchInput.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<View>(R.id.searchButton).setOnClickListener { search(searchInput.text.toString()) }
        val barcodeButton = findViewById<View>(R.id.barcodeButton)
        // Hidden when no settings are stored or the scanner setting is not true.
        barcodeButton.visibility = if (ProfileStore.getSettings(Realm.getDefaultInstance())?.isBarcodeScannerEnabled() == true) View.VISIBLE else View.GONE
        barcodeButton.setOnClickListener(ActionClickListener(this, 2))
        findViewById<View>(R.id.sortButton).setOnClickListener(ActivityClickListener2(this, 1))
        findViewById<View>(R.id.filterButton).setOnClickListener {
            val intent = Intent()
            // The filter screen is named by its class-name string, not by a class reference.
            intent.setClassName(this, "com.belrito.base.activity.CommonFiltersActivity")
            intent.putExtra("searchText", searchText)
            // An ArrayList is Serializable, so the current choices travel whole and the filter
            // screen opens with them.
            intent.putExtra("filters", selectedFilters)
            // Request code 1 is the one the filter branch in onActivityResult checks.
            startActivityForResult(intent, 1)
        }
        // On a recreated activity the fragment manager restores the old fragment, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            val fragment = Theme4CategoryFragment()
            fragment.arguments = Bundle().apply { putString("from", "SEARCH") }
            // commitNow attaches the fragment at once, before listFragment is set.
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            listFragment = fragment
        }
    }

    /** A new text: the list starts again from its first page. */
    fun search(text: String) {
        // Surrounding spaces are dropped, so "  shoes " searches "shoes", and blank input becomes
        // "", which onResult treats as no search.
        searchText = text.trim()
        listFragment?.resetAdapter()
    }

    /** The list asks for a page: the Storefront searches the text with the chosen filters. */
    override fun onResult(sortBy: Int, minPrice: String?, searchSort: SearchSort?, pageLoadListener: PageLoadListener) {
        if (searchText.isNullOrEmpty()) {
            pageLoadListener.onPageLoaded(ArrayList<Any>(), null, 0, false, null, 0)
            return
        }
        // This runs on every page request, not only for the first page of a search.
        SearchRecentAndPopularFragments.addTerm(this, searchText!!)
        AppDataSync.searchProductsByTitle(this, searchText, null, null, minPrice, searchSort,
            FilterCallback(this, pageLoadListener), null, selectedFilters)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A scanner result is checked first; any non-null code takes this branch, whatever the
        // request code.
        val code = BarcodeScanIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (code != null) {
            searchInput.setText(code)
            // The field shows the raw code while the search uses a prefix, so a scanned "12345"
            // searches "barcode:12345".
            search("barcode:$code")
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Clearing first means a result without a "filters" list leaves no filter chosen.
            selectedFilters.clear()
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            (data.getSerializableExtra("filters") as ArrayList<FilterValue>?)?.let { selectedFilters.addAll(it) }
            listFragment?.resetAdapter()
        }
    }
}
