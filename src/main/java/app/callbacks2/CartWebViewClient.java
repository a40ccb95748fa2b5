/*
 * Drives the checkout WebView and links it to native screens. onPageStarted shows the progress bar
 * and tints the arrows. onPageFinished hides the bar, scrolls once to a configured element,
 * handles the Alipay return and closes the activity on the cart page. It then either schedules the
 * thank-you step or refetches the current checkout, whose result returns through
 * MainThreadCallback. shouldOverrideUrlLoading sends non-web links to other apps and, with routing
 * on, opens native screens. While stopped is true, the session callback and the checkout fetch are
 * skipped.
 */
package app.callbacks2;

import org.greenrobot.eventbus.EventBus;
import app.events.CartRefreshEvent;
import app.res.ColorRes;
import app.ui.StringUtils;
import app.ui.TimedRunnable;
import app.ui.UrlHelpers;
import app.shopify.CheckoutApi;
import io.realm.Realm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

public class CartWebViewClient extends WebViewClient {

    public Activity activity;
    public ShopneyProgressBar progressBar;
    public ImageView backButton, forwardButton;
    public String cartUrl = UrlHelpers.newBuilder("https://").append(ProfileStore.getStore(Realm.getDefaultInstance()).getShopDomain()).append("/cart").toString();
    /**
     * Zero means the configured scroll has not run yet. onPageFinished raises it after scrolling
     * and resets it on the payment method step.
     */
    public int scrollCount = 0;
    /**
     * Set once an Alipay page finishes loading. From then on, the first alipays branch in
     * shouldOverrideUrlLoading no longer matches.
     */
    public boolean alipayDone = false;
    public static final int INITIAL_STATE = 0;
    public boolean stopped = false;
    /**
     * URLs listed here stay in the WebView even when routing would open a product or collection
     * screen.
     */
    public ArrayList<String> allowedPaths = new ArrayList<>();

    public CartWebViewClient(Activity activity, ShopneyProgressBar pBar,
                             ImageView backButton, ImageView forwardButton, LinearLayout toolbar) {
        this.activity = activity;
        this.progressBar = pBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    /**
     * A logged-in user gets a CartRefreshEvent on the default EventBus. Otherwise, unless stopped,
     * a ViewCallbackRunnable of kind 1 is queued on the UI thread.
     */
    public final void checkSession() {
        if(AppNavigation.isLoggedIn()) {
            EventBus.getDefault().post(new CartRefreshEvent());
            return;
        }
        if(!stopped)
            activity.runOnUiThread(new ViewCallbackRunnable(this, 1));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);

        // Clearing the counter here makes the scroll run again on the payment method step.
        if (url.contains("step=payment_method")) {
            scrollCount = 0;
        }

        if (scrollCount == 0) {
            String scrollSelector = ProfileStore.getSettings(Realm.getDefaultInstance()).getScrollSelector();
            if (scrollSelector != null && !TextUtils.isEmpty(scrollSelector)) {
                // A selector starting with a dot is taken as a class and its first match is used;
                // anything else is taken as an id with one # removed. replaceFirst takes a regex,
                // so "." drops the first character: ".cart-footer" becomes
                // getElementsByClassName('cart-footer')[0].
                if (scrollSelector.startsWith(".")) {
                    view.loadUrl(UrlHelpers.newBuilder("javascript:scrollTo(0,document.getElementsByClassName('")
                        .append(scrollSelector.replaceFirst(".",""))
                        .append("')[0].offsetTop);").toString());
                } else {
                    view.loadUrl(UrlHelpers.newBuilder("javascript:scrollTo(0,document.getElementById('")
                        .append(scrollSelector.replaceFirst("#",""))
                        .append("').offsetTop);").toString());
                }
                scrollCount++;
            }
        }


        // This Handler uses the calling thread's looper, which is the UI thread for WebViewClient
        // callbacks. It runs DelayedAction kind 5 after five seconds.
        if(url.contains("https://mclient.alipay.com")) {
            alipayDone = true;
            new Handler().postDelayed(new DelayedAction(this, 5), 5000);
        }

        if (url.equals(cartUrl)) {
            activity.finish();
        }


        // A thank_you URL schedules TimedRunnable kind 3 after two seconds and skips the checkout
        // refetch.
        if (url.contains("thank_you")) {
            new Handler(Looper.getMainLooper()).postDelayed(new TimedRunnable(this, 3), 2000);
        } else {
            if (BelritoApplication.instance.checkout != null
                && BelritoApplication.instance.checkout.getId() != null) {
                if(!stopped)
                    CheckoutApi.fetchCheckoutItem(BelritoApplication.instance.checkout.getId(), new MainThreadCallback(this));
            }
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
        // Arrows use grey_400 when navigation is possible and base_selected when it is not.
        if (view.canGoBack()) {
            backButton.setColorFilter(ContextCompat.getColor(activity, ColorRes.grey_400), PorterDuff.Mode.SRC_IN);
        } else {
            backButton.setColorFilter(ContextCompat.getColor(activity, ColorRes.base_selected), PorterDuff.Mode.SRC_IN);
        }

        if (view.canGoForward()) {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, ColorRes.grey_400), PorterDuff.Mode.SRC_IN);
        } else {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, ColorRes.base_selected), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Launch failures are ignored. The load is consumed, so the WebView does not try the
        // alipays scheme itself.
        if (StringUtils.urlContains(request, "alipays://platformapi/startApp") && !alipayDone) {
            Uri uri = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e){
            }
            return true;
        } else {
            // Any scheme other than http or https, such as tel: or mailto:, goes to ACTION_VIEW.
            // An alipays link also lands here once alipayDone is set, so it is launched the same
            // way.
            if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
                Uri uri = request.getUrl();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }catch (Exception e){
                }
                return true;
            }

            if (ProfileStore.getSettings(Realm.getDefaultInstance()).isRoutingEnabled()) {
                // Products and collections not in allowedPaths open native screens keyed by the
                // last path segment, so /products/blue-shirt passes blue-shirt. Login, register
                // and blog links match by substring, and anything unmatched is loaded by the
                // WebView.
                if(UrlUtils.hasPathSegment(request.getUrl(), "products") && !UrlHelpers.isUrlListed(request, allowedPaths)) {
                    String id = request.getUrl().getLastPathSegment();
                    Navigator.openProduct(activity, id, request.getUrl().toString(), allowedPaths, null, false);
                    return true;
                } else if (UrlUtils.hasPathSegment(request.getUrl(), "collections") && !UrlHelpers.isUrlListed(request, allowedPaths)) {
                    String id = request.getUrl().getLastPathSegment();
                    Navigator.openCollection(activity, id, request.getUrl().toString(), allowedPaths, null, false);
                    return true;
                } else if (StringUtils.urlContains(request, "/account/login")) {
                    Navigator.openLogin(activity);
                    return true;
                } else if (StringUtils.urlContains(request, "/account/register")) {
                    Navigator.openRegister(activity);
                    return true;
                } else if (StringUtils.urlContains(request, "/blogs")) {
                    UrlUtils.openBlog(request.getUrl(), activity, false);
                    return true;
                }
            }
        }

        return super.shouldOverrideUrlLoading(view, request);
    }
}
