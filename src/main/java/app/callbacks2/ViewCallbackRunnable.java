package app.callbacks2;

/**
 * Kind 1: a guest's session on the web pages: the page shown is loaded again, so that it shows
 * the guest's current cart.
 */
public final class ViewCallbackRunnable implements Runnable {
    public final CartWebViewClient client;
    public final int kind;

    public ViewCallbackRunnable(CartWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        android.webkit.WebView webView = client.activity.findViewById(app.res.R.id.webView);
        if (webView != null) {
            webView.reload();
        }
    }
}
