/*
 * Handles a Volley request failure whose request body is kept. It reports that JSON body with the
 * error and tag, tells the callback false with no arguments, and prints the stack trace.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.shopify.ErrorReporter;
import app.shopify.ResultCallback3;

public final class TranslationRequestErrorListener implements Response.ErrorListener {
    public final JSONObject request;

    public final String tag;

    public final ResultCallback3 callback;
    public TranslationRequestErrorListener(JSONObject request, String tag, ResultCallback3 callback) {
        this.request = request;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        JSONObject request = this.request;
        String tag = this.tag;
        ResultCallback3 callback = this.callback;
        // The reporter receives the failed request JSON itself, so the report can show what was
        // sent.
        ErrorReporter.reportRequestError(request, error, "Weglot", tag, null);
        // An empty argument array goes with false, so the callback must not read args[0] here.
        callback.onResult(false, new Object[0]);
        error.printStackTrace();
    }
}
