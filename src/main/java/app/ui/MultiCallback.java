/*
 * One callback object serving four unrelated interfaces; each method casts the shared target to
 * the type it needs. As a web view scroll listener it slides a showcase activity's navigation bar
 * out on downward scroll. On upward scroll it shows the bar again when the page has history. As
 * query writers it emits a checkout email update mutation or a nodes query. As result handlers it
 * finishes a product sync or passes a Volley JSON response on.
 */
package app.ui;

import android.view.View;

import com.android.volley.Response;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.callbacks2.AppListener;
import app.callbacks2.ResultHandler;
import app.queries.ProductNodeQuery;
import app.shopify.AppDataSync;
import app.shopify.CheckoutQueryBuilder;
import app.shopify.ResultCallback3;
import app.shopify.RetryCallback;
import storefront.AppState;
import graphsupport.GraphId;
import graphsupport.GraphTextUtil;
import app.anim.Technique;
import app.anim.ViewAnimator;

public final class MultiCallback implements ObservableWebView.OnScrollChangedListener, AppState.OperationWritable, Response.Listener, AppState.GraphNodeWritable, ResultHandler {

    /**
     * Holds whatever object the method in use expects. Calling a method whose target type does not
     * match fails with ClassCastException.
     */
    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) target;

        // t > oldt means the content scrolled down. navigationHidden is set before the animation
        // starts, so later scroll events do not start it again.
        if (!activity.navigationHidden && t > oldt && activity.navigationBar.getVisibility() != View.GONE) {
            activity.navigationHidden = true;
            final ViewAnimator manager = ViewAnimator.with(Technique.SlideOutDown);
            manager.duration = activity.animationDuration;
            // The listener is attached before playOn so it receives this animation's events.
            final ShowcaseUrlListener listener = new ShowcaseUrlListener(activity);
            manager.listeners.add(listener);
            manager.playOn(activity.navigationBar);
            return;
        }
        // Scrolling up shows the bar only when the web view can go back or forward, so a page with
        // no history keeps it hidden.
        if (oldt > t && activity.navigationBar.getVisibility() != View.VISIBLE && (activity.webView.canGoBack() || activity.webView.canGoForward())) {
            activity.showNavigationBar();
        }
    }

    // Builds the checkoutEmailUpdateV2 mutation for the current checkout
    @Override
    public void writeTo(AppState.Operation operation) {

        // Reads the id of the application's current checkout, so a checkout must exist before this
        // writer runs. The target must be the email string.
        final GraphId checkoutId = BelritoApplication.instance.checkout.getId();
        final String email = (String) target;

        // Produces text of the form
        // checkoutEmailUpdateV2(checkoutId:"…",email:"…"){checkoutUserErrors{code,message,field},checkout{…}},
        // with both values quoted by GraphTextUtil.
        operation.startField("checkoutEmailUpdateV2");
        operation.query.append("(checkoutId:");
        GraphTextUtil.appendQuotedString(operation.query, checkoutId.value);
        operation.query.append(",email:");
        GraphTextUtil.appendQuotedString(operation.query, email.toString());
        operation.query.append(')');
        operation.query.append('{');
        StringBuilder stringBuilder = operation.query;
        stringBuilder.append("checkoutUserErrors");
        stringBuilder.append('{');
        stringBuilder.append("code");
        stringBuilder.append(',');
        stringBuilder.append("message");
        stringBuilder.append(',');
        stringBuilder.append("field");
        stringBuilder.append('}');
        CheckoutQueryBuilder checkoutQuery = new CheckoutQueryBuilder();
        stringBuilder.append(',');
        stringBuilder.append("checkout");
        stringBuilder.append('{');
        // The checkout selection fields are written by the query builder through a field builder
        // wrapping the same StringBuilder.
        checkoutQuery.appendFields(new AppState.CheckoutFieldBuilder(stringBuilder));
        stringBuilder.append('}');
        operation.query.append('}');
    }

    @Override
    public void onComplete(boolean success) {

        final AppDataSync sync = (AppDataSync) target;

        if (success) {
            // Success removes the needProducts entry before refreshing, so the refresh already
            // sees the updated sections.
            sync.loadedSections.remove("needProducts");
            sync.refreshUi();
            return;
        }
        // Failure reports a new message-less exception with code 0 and a RetryCallback bound to
        // the same sync. With no listener set, the failure goes unreported.
        Exception exception = new Exception();
        AppListener listener = sync.listener;
        if (listener != null) {
            listener.onError(sync, exception, 0, new RetryCallback(sync));
        }
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        // The target must be the list of node ids, and ProductNodeQuery supplies the fields
        // requested for each node.
        query.nodes((ArrayList) target, ProductNodeQuery.INSTANCE);
    }

    @Override
    public void onResponse(Object response) {

        final ResultCallback3 callback = (ResultCallback3) target;

        // Every Volley response is passed on as a success, cast to JSONObject.
        callback.onResult(true, (JSONObject) response);
    }
}
