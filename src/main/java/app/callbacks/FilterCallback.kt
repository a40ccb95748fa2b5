/*
 * Adapts the two constructor slots to five callback interfaces, each casting them to its own
 * types. Search paging forwards results to a wrapped listener and updates the item count, errors
 * are reported before a false result goes out, and UI work is handed to the UI thread. The slots
 * mean something different in each method, so an instance is valid for only one of them.
 */
package app.callbacks

import android.app.AlertDialog
import app.callbacks2.AnalyticsEvents
import app.callbacks2.PageLoadListener
import app.callbacks2.ResultHandler
import app.res.StringRes
import app.search.DialogResultRunnable
import app.shopify.ErrorReporter
import app.shopify.ResultCallback3
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments
import java.io.File

class FilterCallback(val owner: Any?, val callback: Any?) :
    z4.o_2.a_2<AnalyticsListener>,
    PageLoadListener,
    Response.ErrorListener,
    w1.j_2.a_2,
    ResultHandler {
    override fun a(file: File) {
        val renderer = owner as x1.f_2.b_2
        val persist = callback as x1.b_2?

        renderer.g = persist
        // Both fields are stored before h runs, so the runnable sees the new values.
        renderer.f = file

        val callback = renderer.h
        callback?.run()
    }

    override fun onPageLoaded(
        list: List<*>?,
        s: String?,
        totalPages: Int?,
        isPaginationEnabled: Boolean?,
        selectedFilter: List<*>?,
        totalCount: Int
    ) {
        val activity = owner as CommonSearchFilterActivity
        val listener = callback as PageLoadListener

        AnalyticsEvents.getInstance().trackProductSearch(
            activity.searchText,
            totalCount
        )
        // The third argument forwarded is the list size, 0 for a null list, not the incoming
        // totalPages; a list of 20 sends 20.
        listener.onPageLoaded(list, s, list?.size ?: 0, isPaginationEnabled, selectedFilter, totalCount)

        // With totalCount 42 the label reads "42 " followed by the localized items word.
        activity.itemCountText.text = "$totalCount ${activity.getString(StringRes.search_filter_text_items)}"
    }

    override fun onComplete(z: Boolean) {
        val holder = owner as SearchRecentAndPopularFragments.TermsAdapter.TermViewHolder

        (holder.parent.fragment.getBaseActivity() as BelritoBaseActivity).runOnUiThread(
            DialogResultRunnable(
                holder,
                this.callback as AlertDialog?,
                z
            )
        )
    }

    override fun invoke(listener: AnalyticsListener) {
        val eventTime = owner as AnalyticsListener.EventTime?
        val counters = callback as o3.e_2?

        listener.e(eventTime, counters)
        // Both listener calls get the same counters, with the constant 1 passed to d.
        listener.d(eventTime, 1, counters)
    }

    override fun onErrorResponse(e: VolleyError) {
        val text = owner as String
        val callback = callback as ResultCallback3

        // The owner slot holds the request text, and it is reported with the Volley error before
        // the callback gets false.
        ErrorReporter.reportRequestError(text, e, "BoostSearch", "boostSearch", null)
        callback.onResult(false)
    }
}
