package app.callbacks2;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A web page's full-screen video: the page's video view goes into the container, which covers the
 * screen, and the listener is told when full screen starts and ends.
 */
public class FullScreenCallback extends WebChromeClient {
    public interface Listener {
        void setFullScreen(boolean fullScreen);
    }

    public final ViewGroup container;
    public final Listener listener;
    private CustomViewCallback customViewCallback;

    public FullScreenCallback(ViewGroup container, Listener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customViewCallback = callback;
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        listener.setFullScreen(true);
    }

    @Override
    public void onHideCustomView() {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        customViewCallback.onCustomViewHidden();
        listener.setFullScreen(false);
    }
}
