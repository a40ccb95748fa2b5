/*
 * A Volley success listener that passes the response string unchanged to the size chart callback's
 * onResponse.
 */
package support

import com.android.volley.Response
import detail.KiwiSizeChartCallback

class KiwiResponseListener(val callback: KiwiSizeChartCallback) : Response.Listener<String> {
    override fun onResponse(response: String) {
        callback.onResponse(response)
    }
}
