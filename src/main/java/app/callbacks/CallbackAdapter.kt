/*
 * Routes several unrelated callback interfaces through one object: each method casts the single
 * owner reference to the type its caller expects, then forwards the event or writes results into
 * that owner. The methods share no state, so an instance works only for the interface its owner
 * was built for, and calling any other method fails at its cast with ClassCastException.
 */
package app.callbacks

import android.util.Log
import android.view.Display
import app.callbacks2.SortSelectionListener
import model.FeatureFlags
import model.SearchSort
import app.shopify.ArticleListType
import app.shopify.ErrorReporter
import app.shopify.ResultCallback3
import com.android.volley.Response
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.belrito.theme4.fragment.Theme4CategoryFragment
import com.uxcam.internals.gu
import java.lang.reflect.Type
import org.json.JSONObject

class CallbackAdapter(private val owner: Any?) :
    z4.o_2.a_2<AnalyticsListener>,
    a5.i_2.b_2.a_2,
    OnSuccessListener<Any>,
    Response.Listener<Any>,
    SortSelectionListener,
    gu.ab_2 {
    override fun onSortSelected(sort: SearchSort?) {
        val f = owner as Theme4CategoryFragment
        // The sort listener is optional. When it is present, sort is force-unwrapped, so a null sort
        // throws here instead of being stored.
        if (f.quickSortListener != null) {
            f.quickSortListener!!.updateSort(sort!!)
            f.quickSortListener!!.setLoading(false)
        }
        // The new sort is stored before the fetch below, which reads it back from f.sort.
        f.sort = sort
        if (f.isQuickSortProductsAvailable()) {
            // Grid layout maps to mode 0 and anything else to mode 1.
            f.layoutMode = if (FeatureFlags.isGridLayout()) 0 else 1
            f.fetchQuickSortProducts(f.loadingProgressBar, true, f.sort, null)
        } else {
            f.resetAdapter()
        }
        // Runs on both branches, so the sort views close whether products are fetched or the
        // adapter is reset.
        f.hideSortViews()
    }

    override fun b(display: Display?) {
        val r = owner as a5.i_2
        if (display != null) {
            // refresh period in nanoseconds; the release duration is 80% of it
            val defaultRefreshPeriodNs = 1000000000.0 / display.refreshRate
            // toLong truncates the fractional nanoseconds.
            r.k = defaultRefreshPeriodNs.toLong()
            // Multiplying before dividing keeps integer precision: at 60 Hz, k = 16666666 and l =
            // 16666666 * 80 / 100 = 13333332.
            r.l = r.k * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same fixed constant instead of a computed
            // period.
            r.k = -9223372036854775807L
            r.l = -9223372036854775807L
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        listener.p0(owner as AnalyticsListener.EventTime?)
    }

    override fun onResponse(o: Any) {
        val callback = owner as ResultCallback3
        val response = o as JSONObject
        try {
            // Only a "deliveryOptions" key counts as success; its string form is parsed by Gson
            // into the list type that ArticleListType supplies.
            if (response.has("deliveryOptions")) {
                val listType: Type = ArticleListType().type
                callback.onResult(true, Gson().fromJson<Any>(response["deliveryOptions"].toString(), listType) as List<*>?)
            } else {
                ErrorReporter.reportRequestError("", response, "Shopify", "getDeliveryOptions", null)
                callback.onResult(false)
            }
        } catch (ex: Exception) {
            // A parse failure or a failed cast is reported under the same request name, and the
            // caller gets false.
            ErrorReporter.reportRequestError("", ex, "Shopify", "getDeliveryOptions", null)
            callback.onResult(false)
        }
    }

    override fun onSuccess(o: Any) {
        val throttledTokenRefresh = owner as FirebaseMessaging
        val pendingTopicsMessage = o as t6.n0_2

        // The flag g is read while holding the message object's monitor, and g(0L) is called
        // outside that lock only when the flag was false.
        if (throttledTokenRefresh.f.b() && pendingTopicsMessage.h.a() != null) {
            val isSyncing = synchronized(pendingTopicsMessage) { pendingTopicsMessage.g }
            if (!isSyncing) {
                pendingTopicsMessage.g(0L)
            }
        }
    }

    override fun a(s: String) {
        gu.b(owner as gu, s)
    }
}
