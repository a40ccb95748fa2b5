/*
 * Handles a Volley request failure. It reports the error with an empty request body and the stored
 * tag, tells the callback false with no arguments, then prints the stack trace.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ErrorReporter;
import app.shopify.ResultCallback3;

public final class TranslationErrorListener implements Response.ErrorListener {

    public final String tag;
    public final ResultCallback3 callback;

    public TranslationErrorListener(String tag, ResultCallback3 callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String tag = this.tag;
        ResultCallback3 callback = this.callback;
        ErrorReporter.reportRequestError("", error, "Weglot", tag, null);
        // The argument array is empty, so a receiver must not read args[0] on failure.
        callback.onResult(false, new Object[0]);
        error.printStackTrace();
    }
}
