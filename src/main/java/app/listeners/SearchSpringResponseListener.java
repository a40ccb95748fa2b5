/*
 * Serves two roles, and what its operands hold depends on which interface is used. As a Volley
 * response listener, owner is a ResultCallback3 and extra is a request name. The JSON response is
 * passed on; if that throws, the error is reported under the request name and the callback is told
 * of a failure. As an action callback, owner is the main tab activity and extra is a dialog,
 * handled with code 4 on the UI thread.
 */
package app.listeners;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.belrito.theme4.activity.Theme4MainTabbarActivity;

import java.util.Objects;

import org.json.JSONObject;

import app.callbacks2.ActionCallback;
import app.dialog.DialogActionRunnable;
import app.shopify.ErrorReporter;
import app.shopify.ResultCallback3;

public final class SearchSpringResponseListener implements Response.Listener, ActionCallback {
    public final Object owner;
    public final Object extra;

    public SearchSpringResponseListener(Object first, Object second) {
        this.owner = first;
        this.extra = second;
    }

    @Override
    public void onResult(boolean success) {
        Theme4MainTabbarActivity theme4MainTabbarActivity = (Theme4MainTabbarActivity) owner;
        AlertDialog alertDialog = (AlertDialog) extra;
        Objects.requireNonNull(theme4MainTabbarActivity);
        theme4MainTabbarActivity.runOnUiThread(new DialogActionRunnable(theme4MainTabbarActivity, alertDialog, 4));
    }

    @Override
    public void onResponse(Object response) {
        ResultCallback3 resultCallback3 = (ResultCallback3) owner;
        String requestName = (String) extra;
        JSONObject jsonObject = (JSONObject) response;
        // The try also covers the callback itself, so an exception thrown by the consumer leads to
        // a second onResult call, this time with false and no results.
        try {
            resultCallback3.onResult(true, jsonObject);
        } catch (Exception e) {
            ErrorReporter.reportRequestError(requestName, e, "SearchSpring", "searchSpring", null);
            resultCallback3.onResult(false, new Object[0]);
        }
    }
}
