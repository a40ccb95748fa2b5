/*
 * Bridges a ResultCallback3 result to a ResultCallback: success forwards true with the value read
 * from the Article at that moment, and failure forwards a bare false; the objects array is
 * ignored.
 */
package app.shopify;

import model.Article;

public final class ResultCallbackAdapter implements ResultCallback3 {

  public final ResultCallback callback;
  public final Article supplier;

  @Override
  public final void onResult(final boolean success, final Object[] objects) {
    final ResultCallback callback = this.callback;
    final Article supplier = this.supplier;
    if (success)
      callback.onResult(true, supplier.getValue());
    else
      callback.onResult(false);
  }

  public ResultCallbackAdapter(final ResultCallback callback, final Article supplier) {
    this.callback = callback;
    this.supplier = supplier;
  }
}
