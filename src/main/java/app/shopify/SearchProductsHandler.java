/*
 * Handles a product search response by moving follow-up work onto the activity's UI thread. A
 * usable response goes to a ProductEdgesLoadTask together with the target RealmList and the search
 * parameters. A response with GraphQL errors is reported, and a ListenerTask with code 3 is run
 * for the listener. A response that is not a success is reported, and a ListenerTask with code 5
 * is run. invoke itself returns Unit.INSTANCE and does no UI work.
 */
package app.shopify;

import android.app.Activity;

import app.callbacks2.PageLoadListener;

import model.SearchSort;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.AppState;
import storefront.ArticleResponse;

import uitasks.ListenerTask;


public final class SearchProductsHandler implements Function1 {

  public final AppState.GraphBuilder writer;
  public final Activity activity;
  public final PageLoadListener listener;
  /**
   * The list the load task works on; it is handed over by reference from the constructor.
   */
  public final io.realm.RealmList products;
  public final String keyword;
  public final String collectionHandle;
  public final List tags;
  public final SearchSort sort;

  @Override
  public final Object invoke(final Object _result) {
    final AppState.GraphBuilder writer = this.writer;
    final Activity activity = this.activity;
    final PageLoadListener listener = this.listener;
    final io.realm.RealmList products = this.products;
    final String keyword = this.keyword;
    final String collectionHandle = this.collectionHandle;
    final List tags = this.tags;
    final SearchSort sort = this.sort;
    final ArticleResponse result = (ArticleResponse) _result;
    if (result instanceof ArticleResponse.GraphSuccess) {
      // Responses with errors still load when AppDataSync.isAccessDenied reports true. The
      // keyword, collection handle, tags and sort options travel on with the response.
      if (!((ArticleResponse.GraphSuccess) result).response.hasErrors || AppDataSync.isAccessDenied(result)) {
        // Activity.runOnUiThread runs the task at once if invoke is already on the UI thread, and
        // otherwise posts it to that thread.
        activity.runOnUiThread(new ProductEdgesLoadTask(products, result, activity, keyword, collectionHandle, tags, sort, listener));
      } else {
        ErrorReporter.reportRequestError(writer, result, "Shopify", "getShopifySearchProducts", null);
        // Code 3 marks the GraphQL-error case, kept distinct from the code 5 used for non-success
        // responses below.
        activity.runOnUiThread(new ListenerTask(listener, 3));
      }
    } else {
      ErrorReporter.reportRequestError(writer, result, "Shopify", "getShopifySearchProducts", null);
      activity.runOnUiThread(new ListenerTask(listener, 5));
    }
    return Unit.INSTANCE;
  }

  public SearchProductsHandler(final AppState.GraphBuilder writer, final Activity activity, final PageLoadListener listener, final io.realm.RealmList products, final String keyword, final String collectionHandle, final List tags, final SearchSort sort) {
    this.writer = writer;
    this.activity = activity;
    this.listener = listener;
    this.products = products;
    this.keyword = keyword;
    this.collectionHandle = collectionHandle;
    this.tags = tags;
    this.sort = sort;
  }
}
