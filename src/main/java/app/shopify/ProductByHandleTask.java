/*
 * Handles the response of a product-by-handle query. When the response is usable, its "product"
 * node is converted to the app's Product model and saved through the profile store, and the
 * store's completion is forwarded to the ResultHandler. Every failure path completes with false,
 * and all except a failed conversion also report the request.
 */
package app.shopify;

import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import app.callbacks2.ResultHandler;

import model.Product;

import storefront.AppState;
import storefront.ArticleResponse;

public final class ProductByHandleTask implements Runnable {

  public final ArticleResponse result;
  public final AppState.GraphBuilder writer;
  public final ResultHandler callback;

  @Override
  public final void run() {
    final ArticleResponse result = this.result;
    final AppState.GraphBuilder writer = this.writer;
    final ResultHandler callback = this.callback;
    if (result instanceof ArticleResponse.GraphSuccess) {
      // A response with errors still counts as usable when AppDataSync.isAccessDenied returns
      // true, and the product is then read from its data anyway.
      if (!((ArticleResponse.GraphSuccess) result).response.hasErrors || AppDataSync.isAccessDenied(result)) {
        AppState.ShopifyProduct node = (AppState.ShopifyProduct) ((AppState.QueryRoot) ((ArticleResponse.GraphSuccess) result).response.data).get("product");
        if (node != null) {
          Product product = ProductConverter.toProduct(node);
          if (product != null) {
            io.realm.Realm.getDefaultInstance();
            // Completion is left to the store: SingleResultCallbackAdapter wraps the handler, so
            // this path makes no onComplete call of its own.
            ProfileStore.saveProduct(product, new SingleResultCallbackAdapter(callback));
          } else {
            // A conversion that returns null completes with false and does not report the request.
            callback.onComplete(false);
          }
        } else {
          ErrorReporter.reportRequestError(writer, result, "Shopify", "getShopifyProductByHandle", null);
          callback.onComplete(false);
        }
      } else {
        ErrorReporter.reportRequestError(writer, result, "Shopify", "getShopifyProductByHandle", null);
        callback.onComplete(false);
      }
    } else {
      ErrorReporter.reportRequestError(writer, result, "Shopify", "getShopifyProductByHandle", null);
      callback.onComplete(false);
    }
  }

  public ProductByHandleTask(final ArticleResponse result, final AppState.GraphBuilder writer, final ResultHandler callback) {
    this.result = result;
    this.writer = writer;
    this.callback = callback;
  }
}
