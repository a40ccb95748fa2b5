/*
 * Error callback that lowers a report to warning severity, puts the endpoint in front of its
 * context, and adds channel, endpoint, request, Gson-serialized response and any request ID under
 * a "Request Detail" section.
 */
package app.shopify

import android.text.TextUtils
import com.bugsnag.android.Severity
import com.google.gson.Gson
import reporting.ErrorCallback

class RequestDetailCallback(
    private val endpoint: String,
    section: String,
    private val channel: String?,
    private val request: Any,
    private val gson: Gson,
    private val response: Any?,
    private val requestId: String?
) : ErrorCallback {

    override fun onError(event: com.bugsnag.android.c): Boolean {
        event.a.severityInfo.severity = Severity.WARNING
        val existingMessage: String? = event.a.message
        // A null existing message shows up as the text "null" after the endpoint.
        event.a.context = "$endpoint $existingMessage"
        event.a("Request Detail", "Channel", channel)
        event.a("Request Detail", "Endpoint", endpoint)
        if (request is String) {
            event.a("Request Detail", "Request", request)
        } else {
            event.a("Request Detail", "Request", request.toString())
        }
        event.a("Request Detail", "Response", gson.toJson(response))
        // The request ID is added only when it is non-null and non-empty.
        requestId?.let {
            if (!TextUtils.isEmpty(it)) {
                event.a("Request Detail", "RequestID", it)
            }
        }
        return true
    }
}
