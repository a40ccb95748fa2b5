/*
 * Kotlin Function1 callback that receives the response of a checkout-by-id query. A response is
 * usable only when it is a GraphSuccess without errors whose data holds a non-null node; that node
 * is cast to a Checkout and stored on the application instance before the listener hears true.
 * Each of the other outcomes reports the error, clears the stored checkout through AppNavigation
 * and tells the listener false. It returns Unit in every case, as Function1 requires.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.callbacks2.AppNavigation;

import storefront.AppState;
import storefront.ArticleResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutByIdHandler implements Function1 {

    public final AppState.GraphBuilder context;
    public final ResultCallback listener;

    public CheckoutByIdHandler(AppState.GraphBuilder context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object object) {
        AppState.GraphBuilder ctx = this.context;
        ResultCallback cb = this.listener;

        // The cast expects an ArticleResponse; any other object throws ClassCastException before
        // any branch runs.
        ArticleResponse resp = (ArticleResponse) object;

        if (resp instanceof ArticleResponse.GraphSuccess) {
            if (((ArticleResponse.GraphSuccess) resp).response.hasErrors) {
                ErrorReporter.reportRequestError(ctx, resp, "Shopify", "getCheckoutById", null);
                AppNavigation.clearCheckout();
                cb.onResult(false);
            } else {
                graphsupport.ResponseObject field = ((ArticleResponse.GraphSuccess) resp).response.data;
                if (field != null) {
                    if (((AppState.GraphNode) field).getNode() != null) {
                        // The node is read again from the response rather than from field; the
                        // cast to Checkout fails if the node is of another type.
                        AppState.Checkout user = (AppState.Checkout) ((AppState.GraphNode) ((ArticleResponse.GraphSuccess) resp).response.data).getNode();
                        // Stored before the listener is told, so a listener that reads the
                        // checkout sees the new one.
                        BelritoApplication.instance.setCheckout(user);
                        cb.onResult(true);
                    } else {
                        ErrorReporter.reportRequestError(ctx, resp, "Shopify", "getCheckoutById", null);
                        AppNavigation.clearCheckout();
                        cb.onResult(false);
                    }
                } else {
                    ErrorReporter.reportRequestError(ctx, resp, "Shopify", "getCheckoutById", null);
                    AppNavigation.clearCheckout();
                    cb.onResult(false);
                }
            }
        } else {
            ErrorReporter.reportRequestError(ctx, resp, "Shopify", "getCheckoutById", null);
            AppNavigation.clearCheckout();
            cb.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
