/*
 * Adapts an activity-or-callback slot and a text slot to three interfaces: a UI-thread result, an
 * analytics forward, and a JSON response that is passed through unparsed.
 */
package app.callbacks

import app.callbacks2.ResultHandler
import app.shopify.ErrorReporter
import app.shopify.ResultCallback3
import app.ui.ResultUiRunnable
import com.android.volley.Response
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.belrito.base.activity.DetailTabDescriptionActivity
import org.json.JSONObject

class ResponseCallback(val activity: Any?, val text: Any?) :
    z4.o_2.a_2<AnalyticsListener>,
    ResultHandler,
    Response.Listener<JSONObject> {
    override fun onComplete(z: Boolean) {
        val activity = activity as DetailTabDescriptionActivity
        val text = text as String?
        activity.runOnUiThread(
            ResultUiRunnable(activity, z, text, 1)
        )
    }

    override fun invoke(listener: AnalyticsListener) {
        listener.u(
            activity as AnalyticsListener.EventTime?,
            text as MediaMetadata?
        )
    }

    override fun onResponse(o: JSONObject?) {
        val callback = activity as ResultCallback3
        val text = text as String
        val response = o as JSONObject?
        try {
            callback.onResult(true, response)
        } catch (ex: Exception) {
            ErrorReporter.reportRequestError(text, ex, "BoostSearch", "searhaniseRequest", null)
            callback.onResult(false)
        }
    }
}
