/*
 * Shows the notifications list in a vertical RecyclerView and fills it page by page from
 * NotificationEndpointsApi. loadNextPage starts getNotificationsAsync for nextPage with a
 * NotificationApiCallback that holds this fragment. onResult takes the answer, appends the page
 * and updates the paging state. The loading flag keeps one request in flight at a time, and
 * hasNextPage stops requests once the last page has come back.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.shopify.NotificationApiCallback
import app.shopify.NotificationDeliveredCallback
import app.shopify.ResultCallback
import com.belrito.BelritoApplication
import com.belrito.base.adapter.NotificationAdapter
import io.swagger.client.api.NotificationEndpointsApi
import model.NotificationItem

/**
 * The notification inbox: the backend's notifications, a page at a time, newest first. The next
 * page loads when the list is scrolled to its end, and each notification shown is marked delivered.
 */
class CommonNotificationFragment : BaseFragment(), ResultCallback {
    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var emptyView: TextView? = null

    @JvmField
    var progressLayout: View? = null

    @JvmField
    val notifications = ArrayList<NotificationItem>()

    /**
     * Built when the fragment is constructed, on BelritoApplication's apiClient.
     */
    private val api = NotificationEndpointsApi(BelritoApplication.instance.apiClient)
    /**
     * Starts at 0; after each answer it takes the number carried in that result.
     */
    private var nextPage = 0
    private var hasNextPage = true
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        recyclerView!!.adapter = NotificationAdapter(notifications, requireContext())
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom. onScrolled can also run after a
                // layout pass with dx and dy at 0, so a list too short to scroll may load its next
                // page without any scroll.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage()
                }
            }
        })
        emptyView = view.findViewById(R.id.emptyView)
        progressLayout = view.findViewById(R.id.progressLayout)
        BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken)
        loadNextPage()
    }

    fun loadNextPage() {
        // Returns while a request is out or after the last page, so repeated scroll events don't
        // send a second request.
        if (loading || !hasNextPage) {
            return
        }
        loading = true
        api.getNotificationsAsync(nextPage, NotificationApiCallback(this, nextPage))
    }

    /** A page arrived: the next page to ask for, the page's notifications, whether another follows. */
    override fun onResult(success: Boolean, vararg results: Any?) {
        loading = false
        nextPage = results[0] as Int
        @Suppress("UNCHECKED_CAST")
        val page = results[1] as List<NotificationItem>
        hasNextPage = results[2] as Boolean
        for (notification in page) {
            api.notificationDeliveredAsync(notification.getId(), NotificationDeliveredCallback(api, notification.getId()))
        }
        // The old size is where the new rows start: with 20 held and 5 arriving, rows 20 to 24 are
        // inserted.
        val start = notifications.size
        notifications.addAll(page)
        recyclerView?.adapter?.notifyItemRangeInserted(start, page.size)
        progressLayout?.visibility = View.GONE
        // The empty view shows only when no page so far has held any notification.
        emptyView?.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
    }
}
