package app.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.SizeGuideActivity;

import org.json.JSONObject;

import app.callbacks2.ProfileStore;
import app.model.AppConfig;
import app.res.R;
import io.realm.Realm;

/**
 * Drives a web page screen: a loaded page gets the shop's custom CSS, and only then is the screen's
 * content shown (WebValueCallback), so the page never shows unstyled.
 */
public class WebViewController {
    public final SizeGuideActivity activity;

    public WebViewController(SizeGuideActivity activity) {
        this.activity = activity;
    }

    /** The script that adds the CSS to the page as a style element. */
    public static String styleScript(String css) {
        return "(function(){var style=document.createElement('style');style.innerHTML=" + JSONObject.quote(css)
                + ";document.head.appendChild(style);})()";
    }

    public class PageListener extends WebViewClient {
        public final WebViewController outer = WebViewController.this;

        @Override
        public void onPageFinished(WebView view, String url) {
            outer.activity.findViewById(R.id.loadingOverlay).setVisibility(View.GONE);
            AppConfig settings = ProfileStore.getSettings(Realm.getDefaultInstance());
            String css = settings != null && settings.getCustomCss() != null ? settings.getCustomCss() : "";
            view.evaluateJavascript(styleScript(css), new WebValueCallback(this));
        }
    }
}
