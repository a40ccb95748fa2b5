/*
 * Turns the result of the customer-address-create mutation into one ResultCallback call. A GraphQL
 * error, a non-empty customerUserErrors list or a response that is not a success is reported and
 * yields false with a message. An exception while reading the payload is reported and yields a
 * bare false. A clean payload yields true with the new address, and an address-created analytics
 * event is then tracked with that address.
 */
package app.shopify;

import app.callbacks2.AnalyticsEvents;

import graphsupport.GraphError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.AppState;
import storefront.ArticleResponse;

/**
 * Used as a Kotlin function value; every path of invoke returns Unit.INSTANCE, so the caller gets
 * nothing back and all results flow through the callback.
 */
public final class CustomerAddressCreateHandler implements Function1 {

  public final AppState.Operation mutation;
  public final ResultCallback callback;

  @Override
  public final Object invoke(final Object _result) {
    final AppState.Operation mutation = this.mutation;
    final ResultCallback callback = this.callback;
    final ArticleResponse result = (ArticleResponse) _result;
    // Anything that is not GraphSuccess is cast to ErrorResponse in the else branch, so those are
    // the two response shapes this handler accepts.
    if (result instanceof ArticleResponse.GraphSuccess) {
      try {
        // Top-level GraphQL errors are checked before the mutation data is touched, and only the
        // first error's message reaches the callback.
        if (((ArticleResponse.GraphSuccess) result).response.hasErrors) {
          ErrorReporter.reportRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
          callback.onResult(false, ((GraphError) ((ArticleResponse.GraphSuccess) result).response.errors.get(0)).message);
        } else if (!((List) ((AppState.Mutation) ((ArticleResponse.GraphSuccess) result).response.data).getCustomerAddressCreate().get("customerUserErrors")).isEmpty()) {
          ErrorReporter.reportRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
          // Only the first user error's message is forwarded: with two validation errors, the
          // second is dropped.
          callback.onResult(false, ((List<AppState.CustomerUserError>)((AppState.Mutation) ((ArticleResponse.GraphSuccess) result).response.data).getCustomerAddressCreate().get("customerUserErrors")).get(0).getMessage());
        } else {
          // The callback receives the address before the analytics event is tracked with the same
          // address, which is read a second time from the payload.
          callback.onResult(true, (AppState.Address) ((AppState.Mutation) ((ArticleResponse.GraphSuccess) result).response.data).getCustomerAddressCreate().get("customerAddress"));
          AnalyticsEvents.getInstance().trackAddressCreatedEvent((AppState.Address) ((AppState.Mutation) ((ArticleResponse.GraphSuccess) result).response.data).getCustomerAddressCreate().get("customerAddress"));
        }
      } catch (final Exception e) {
        // Reached when a cast or map lookup above throws, for example on a missing
        // customerAddressCreate entry; the caller then gets false with no message.
        ErrorReporter.reportRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
        callback.onResult(false);
      }
    } else {
      ErrorReporter.reportRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
      callback.onResult(false, ((ArticleResponse.ErrorResponse)result).error.getMessage());
    }
    return Unit.INSTANCE;
  }

  public CustomerAddressCreateHandler(final AppState.Operation mutation, final ResultCallback callback) {
    this.mutation = mutation;
    this.callback = callback;
  }
}
