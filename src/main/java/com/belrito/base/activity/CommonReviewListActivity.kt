/*
 * Every request goes through loadReviews. It marks loading, shows the progress view and asks the
 * integration API asynchronously for one page with the current sort key. The answer goes to
 * ProductReviewPageCallback, which wraps ReviewPageCallback. reload clears the adapter and the
 * paging fields, then asks for page 0; it runs at start, on a new sort choice and after a review
 * is written. Within this class, loading is only set to true and currentPage and totalCount are
 * only reset to zero; their other changes are not made here.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.shopify.ProductReviewPageCallback
import app.ui.ReviewPageCallback
import com.belrito.BelritoApplication
import com.belrito.base.adapter.ReviewListAdapter
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ReviewSortOptionDto
import java.util.UUID

/**
 * A product's reviews ("productId"), ten at a time as the list scrolls, in the sort order chosen
 * from the review sort options loaded at start-up. A review written from here reloads the list.
 */
class CommonReviewListActivity : BelritoBaseActivity() {
    /**
     * Page number handed to loadReviews when scrolling reaches the bottom.
     */
    @JvmField
    var currentPage = 0

    /**
     * Scrolling loads more only while the adapter holds fewer reviews than this; at zero, as after
     * reload, no scroll request is made.
     */
    @JvmField
    var totalCount = 0L

    /** How many reviews were shown before the batch being loaded. */
    @JvmField
    var offset = 0

    /**
     * While true, the scroll listener requests nothing, so one outstanding request is not doubled
     * by further scroll events.
     */
    @JvmField
    var loading = false

    /**
     * Null when there are no sort options; the key sent to the API is then null too.
     */
    @JvmField
    var sortKey: ReviewSortOptionDto? = null

    lateinit var productId: String
    lateinit var adapter: ReviewListAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView
    lateinit var progressView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_list)
        title = getString(R.string.review_list_title)
        productId = intent.getStringExtra("productId")!!
        emptyView = findViewById(R.id.emptyView)
        progressView = findViewById(R.id.progressBar)
        adapter = ReviewListAdapter(this)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // A request needs all three: no request pending, more reviews than shown, and the
                // list unable to scroll further down. For example, 10 shown with totalCount 23 at
                // the bottom asks for the next page.
                if (!loading && adapter.reviews.size < totalCount && !view.canScrollVertically(1)) {
                    // The offset records the count shown before this batch, 10 in that example.
                    offset = adapter.reviews.size
                    loadReviews(currentPage, 0)
                }
            }
        })
        findViewById<View>(R.id.writeReviewButton).setOnClickListener {
            // The write screen's result returns under REQUEST_CODE and is checked in
            // onActivityResult.
            startActivityForResult(Intent(this, CommonCreateReviewListActivity::class.java).putExtra("productId", productId), REQUEST_CODE)
        }

        @Suppress("UNCHECKED_CAST")
        val sorts = (BelritoApplication.instance.reviewSort as List<ReviewSortOptionDto>?).orEmpty()
        val sortSpinner = findViewById<Spinner>(R.id.sortSpinner)
        sortSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sorts.map { it.title })
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner reports its first selection after layout. That option already equals
                // sortKey from the assignment below, so this check keeps it from triggering a
                // second reload.
                if (sorts[position] != sortKey) {
                    sortKey = sorts[position]
                    reload()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Set before reload so the first request already uses the first sort option.
        sortKey = sorts.firstOrNull()
        reload()
    }

    /** Starts the list again from its first page. */
    fun reload() {
        currentPage = 0
        offset = 0
        totalCount = 0
        // Clearing the adapter makes the scroll check start again from a size of 0.
        adapter.reviews.clear()
        adapter.notifyDataSetChanged()
        // Page 0, starting at row 0.
        loadReviews(0, 0)
    }

    /** Asks for one page of reviews; [position] is the row the page starts at in the batch being shown. */
    fun loadReviews(page: Int, position: Int) {
        loading = true
        // runOnUiThread runs at once when already on the main thread, which covers every call in
        // this class.
        runOnUiThread { progressView.visibility = View.VISIBLE }
        val api = IntegrationEndpointsApi(BelritoApplication.instance.apiClient)
        api.apiClient.basePath = BelritoApplication.instance.apiBasePath
        // A fresh id per request is set as a default header on the shared API client and also
        // given to the callback with the page and sort key.
        val uuid = UUID.randomUUID().toString()
        api.apiClient.addDefaultHeader("x-shopney-request-id", uuid)
        api.getProductReviewsPaginatedAsync(productId, page, sortKey?.key, ProductReviewPageCallback(productId, page, sortKey, uuid, ReviewPageCallback(this, position)))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the write screen reloads; a cancelled write leaves the list as it
        // is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            reload()
        }
    }

    companion object {
        const val REQUEST_CODE = 300
    }
}
