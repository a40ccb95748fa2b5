/*
 * Function1 callback for the shipping-countries query. A clean GraphSuccess yields the shop field,
 * passed to the listener with true. A response with errors yields false with the first error's
 * message, and an ErrorResponse yields false with its error's message. Each failure is reported
 * before the listener is told.
 */
package app.shopify;

import graphsupport.GraphError;

import storefront.AppState;
import storefront.ArticleResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingCountriesHandler implements Function1 {

    public final AppState.GraphBuilder context;
    public final ResultCallback listener;

    public ShippingCountriesHandler(AppState.GraphBuilder context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object object) {
        AppState.GraphBuilder ctx = this.context;
        ResultCallback cb = this.listener;

        ArticleResponse resp = (ArticleResponse) object;

        if (resp instanceof ArticleResponse.GraphSuccess) {
            try {
                if (((ArticleResponse.GraphSuccess) resp).response.hasErrors) {
                    ErrorReporter.reportRequestError(ctx, resp, "Shopify", "getShippingCountries", null);
                    // Reads errors.get(0); an empty errors list throws, and the catch below turns
                    // that into a plain false.
                    String msg = ((GraphError) ((ArticleResponse.GraphSuccess) resp).response.errors.get(0)).message;
                    cb.onResult(false, msg);
                } else {

                    // Null data or a shop value of another type throws, and that is caught below
                    // too.
                    AppState.ShopInfo shop = (AppState.ShopInfo) ((AppState.GraphNode) ((ArticleResponse.GraphSuccess) resp).response.data).getField("shop");
                    cb.onResult(true, shop);
                }
            } catch (Exception e) {
                ErrorReporter.reportRequestError(ctx, resp, "Shopify", "getShippingCountries", null);
                cb.onResult(false);
            }
        } else {
            ErrorReporter.reportRequestError(ctx, resp, "Shopify", "getShippingCountries", null);
            // A response that is not a GraphSuccess is cast to ErrorResponse here, outside the
            // try, so another subtype throws ClassCastException.
            String msg = ((ArticleResponse.ErrorResponse) resp).error.getMessage();
            cb.onResult(false, msg);
        }
        return Unit.INSTANCE;
    }
}
