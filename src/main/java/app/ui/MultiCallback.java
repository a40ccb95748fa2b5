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
import y0.b_2;
import y0.c;

public final class MultiCallback implements ObservableWebView.OnScrollChangedListener, AppState.OperationWritable, Response.Listener, AppState.GraphNodeWritable, ResultHandler {

    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) target;

        if (!activity.navigationHidden && t > oldt && activity.navigationBar.getVisibility() != View.GONE) {
            activity.navigationHidden = true;
            final c.b_2 manager = c.a(b_2.SlideOutDown);
            manager.c = activity.animationDuration;
            final ShowcaseUrlListener listener = new ShowcaseUrlListener(activity);
            manager.a.add(listener);
            manager.a(activity.navigationBar);
            return;
        }
        if (oldt > t && activity.navigationBar.getVisibility() != View.VISIBLE && (activity.webView.canGoBack() || activity.webView.canGoForward())) {
            activity.showNavigationBar();
        }
    }

    // Builds the checkoutEmailUpdateV2 mutation for the current checkout
    @Override
    public void writeTo(AppState.Operation operation) {

        final GraphId checkoutId = BelritoApplication.instance.checkout.getId();
        final String email = (String) target;

        operation.b("checkoutEmailUpdateV2");
        operation.a.append("(checkoutId:");
        GraphTextUtil.a(operation.a, checkoutId.a);
        operation.a.append(",email:");
        GraphTextUtil.a(operation.a, email.toString());
        operation.a.append(')');
        operation.a.append('{');
        StringBuilder stringBuilder = operation.a;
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
        checkoutQuery.appendFields(new AppState.CheckoutFieldBuilder(stringBuilder));
        stringBuilder.append('}');
        operation.a.append('}');
    }

    @Override
    public void onComplete(boolean success) {

        final AppDataSync sync = (AppDataSync) target;

        if (success) {
            sync.loadedSections.remove("needProducts");
            sync.refreshUi();
            return;
        }
        Exception exception = new Exception();
        AppListener listener = sync.listener;
        if (listener != null) {
            listener.onError(sync, exception, 0, new RetryCallback(sync));
        }
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.f((ArrayList) target, ProductNodeQuery.INSTANCE);
    }

    @Override
    public void onResponse(Object response) {

        final ResultCallback3 callback = (ResultCallback3) target;

        callback.onResult(true, (JSONObject) response);
    }
}
