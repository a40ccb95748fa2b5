/*
 * A Volley error listener that calls the size chart callback's onError without passing the error
 * on.
 */
package volleysupport

import com.android.volley.Response
import com.android.volley.VolleyError
import detail.KiwiSizeChartCallback

class KiwiErrorListener(val callback: KiwiSizeChartCallback) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        callback.onError()
    }
}
