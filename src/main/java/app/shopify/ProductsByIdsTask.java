/*
 * Processes one batch response from a products-by-ids query that runs as several batches sharing
 * one counter. A usable batch converts its nodes into Products and saves them through the profile
 * store, with a CountingCallback built on the shared pending counter and total. A failed batch
 * reports the request and increments the counter directly. In the failure branches, the handler is
 * completed with true once the counter equals total, so a failed batch still counts toward
 * completion.
 */
package app.shopify;

import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import app.callbacks2.ResultHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import model.Product;

import storefront.AppState;
import storefront.ArticleResponse;

public final class ProductsByIdsTask implements Runnable {

  public final ArticleResponse result;
  public final AppState.GraphBuilder writer;
  /**
   * Shared across all batch tasks. Each failed batch here adds one, and the CountingCallback
   * receives the same counter.
   */
  public final AtomicInteger pending;
  /**
   * The counter value at which the ResultHandler is completed.
   */
  public final int total;
  public final ResultHandler callback;

  @Override
  public final void run() {
    final ArticleResponse result = this.result;
    final AppState.GraphBuilder writer = this.writer;
    final AtomicInteger pending = this.pending;
    final int total = this.total;
    final ResultHandler callback = this.callback;
    if (result instanceof ArticleResponse.GraphSuccess) {
      ArticleResponse.GraphSuccess graphSuccess = (ArticleResponse.GraphSuccess) result;
      if (!graphSuccess.response.hasErrors || AppDataSync.isAccessDenied(result)) {
        final ArrayList<Product> products = new ArrayList<>();
        List<AppState.Node> nodes = ((AppState.QueryRoot) graphSuccess.response.data).getNodes();
        // Null nodes, and nodes whose conversion returns null, are dropped, so the saved list can
        // be shorter than the batch or empty. Every non-null node must be a ShopifyProduct, or the
        // cast throws.
        for (AppState.Node node : nodes) {
          if (node != null) {
            Product product = ProductConverter.toProduct((AppState.ShopifyProduct) node);
            if (product != null)
              products.add(product);
          }
        }
        io.realm.Realm.getDefaultInstance();
        // The list is saved even when it is empty; this batch's completion is left to the
        // CountingCallback.
        ProfileStore.saveProducts(products, new CountingCallback(pending, total, callback));
      } else {
        ErrorReporter.reportRequestError(writer, result, "Shopify", "getShopifyProductsByIds", null);
        // The failed batch still advances the counter. If it is the last to arrive (for example,
        // the third of 3), the handler gets true, not false.
        pending.getAndIncrement();
        if (pending.get() == total)
          callback.onComplete(true);
      }
    } else {
      ErrorReporter.reportRequestError(writer, result, "Shopify", "getShopifyProductsByIds", null);
      pending.getAndIncrement();
      if (pending.get() == total)
        callback.onComplete(true);
    }
  }

  public ProductsByIdsTask(
      final ArticleResponse result,
      final AppState.GraphBuilder writer,
      final AtomicInteger pending,
      final int total,
      final ResultHandler callback) {
    this.result = result;
    this.writer = writer;
    this.pending = pending;
    this.total = total;
    this.callback = callback;
  }
}
