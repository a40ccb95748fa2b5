/*
 * Turns the result of the set-default-address mutation into one ResultCallback call. A GraphQL
 * error, a non-empty customerUserErrors list or a response that is not a success is reported and
 * yields false with a message. An exception while reading the payload is reported and yields a
 * bare false. A clean payload yields true with the customer's defaultAddress.
 */
package app.shopify;

import graphsupport.GraphError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.AppState;
import storefront.ArticleResponse;

public final class SetDefaultAddressHandler implements Function1 {

  public final AppState.Operation mutation;
  public final ResultCallback callback;

  @Override
  public final Object invoke(final Object _result) {
    final AppState.Operation mutation = this.mutation;
    final ResultCallback callback = this.callback;
    final ArticleResponse result = (ArticleResponse) _result;
    if (result instanceof ArticleResponse.GraphSuccess) {
      try {
        // GraphQL errors are checked before user errors, and only the first message is passed on.
        if (((ArticleResponse.GraphSuccess) result).response.hasErrors) {
          ErrorReporter.reportRequestError(mutation, result, "Shopify", "setDefaultAddress", null);
          callback.onResult(false, ((GraphError) ((ArticleResponse.GraphSuccess) result).response.errors.get(0)).message);
        } else if (!((List) ((AppState.Mutation) ((ArticleResponse.GraphSuccess) result).response.data).getCustomerDefaultAddressUpdate().get("customerUserErrors")).isEmpty()) {
          ErrorReporter.reportRequestError(mutation, result, "Shopify", "setDefaultAddress", null);
          // Only the first user error's message is forwarded; any others are dropped.
          callback.onResult(false, ((List<AppState.CustomerUserError>)((AppState.Mutation) ((ArticleResponse.GraphSuccess) result).response.data).getCustomerDefaultAddressUpdate().get("customerUserErrors")).get(0).getMessage());
        } else {
          // A null customer entry passes the cast, but the get on it throws, so that case ends in
          // the catch below with a bare false.
          callback.onResult(true, (AppState.Address) ((AppState.Customer) ((AppState.Mutation) ((ArticleResponse.GraphSuccess) result).response.data).getCustomerDefaultAddressUpdate().get("customer")).get("defaultAddress"));
        }
      } catch (final Exception e) {
        // Any cast or lookup failure above is reported and surfaces as false with no message.
        ErrorReporter.reportRequestError(mutation, result, "Shopify", "setDefaultAddress", null);
        callback.onResult(false);
      }
    } else {
      ErrorReporter.reportRequestError(mutation, result, "Shopify", "setDefaultAddress", null);
      // A response that is not GraphSuccess is cast to ErrorResponse, and its error's message is
      // passed on.
      callback.onResult(false, ((ArticleResponse.ErrorResponse)result).error.getMessage());
    }
    return Unit.INSTANCE;
  }

  public SetDefaultAddressHandler(final AppState.Operation mutation, final ResultCallback callback) {
    this.mutation = mutation;
    this.callback = callback;
  }
}
