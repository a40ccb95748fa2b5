/*
 * Continues UI work after background results, switching on the type code. Type 0 finishes a login
 * and routes by the login screen's source and intent extras. Type 1 shows a force-update alert or
 * starts a preview. Type 2 shows a shipping error alert. Any other type stores a config value and
 * records an app open. Target and data are cast per type, so they must match the type given at
 * construction.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import io.swagger.client.model.PreviewApplicationPropertiesDTO;

import java.util.Objects;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.chat.ChatLoginCallback;
import model.FeatureFlags;
import model.UserProfile;
import app.links.OpenUrlClickListener;
import app.login.AccessTokenCallback;
import app.res.StringRes;
import app.handlers.SessionCallback;
import app.shipping.ShippingDialogListener;
import app.shopify.AccessTokenTask;
import app.shopify.AppDataSync;
import app.shopify.CheckoutApi;
import app.tasks.ActivityTaskRunnable;

public final class LoginResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public LoginResultRunnable(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        Intent intent;
        switch (this.type) {
            case 0:
                CommonLoginActivity activity = (CommonLoginActivity) this.target;
                // Any non-null data counts as a successful login; null goes to the failure branch
                // at the end.
                if (this.data != null) {
                    activity.loginButton.setEnabled(true);
                    if (!TextUtils.isEmpty(activity.source)) {
                        activity.progressLayout.setVisibility(View.GONE);
                        if ("serviceManager".equals(activity.source)) {
                            // The service-manager source goes to the configured home page and
                            // passes along four ids from the launching intent. Ids missing from
                            // that intent are passed on as null. This branch does not finish the
                            // login activity.
                            AppNavigation.syncCustomer(BelritoApplication.instance.accessToken, SessionCallback.INSTANCE);
                            intent = new Intent(activity, AppNavigation.getActivityClass(AppNavigation.getHomePage(), true));
                            intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                            intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"));
                            intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"));
                            intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"));
                            activity.startActivity(intent);
                        } else {
                            String source = activity.source;
                            if (source != null && source.equals("loyalty")) {
                                // Loyalty returns RESULT_OK to its caller and closes.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else if (!TextUtils.isEmpty(activity.redirectTarget)) {
                                activity.finish();
                                // The login screen finishes first, and the follow-up task (type 2)
                                // runs about 100 ms later on a Handler bound to the current
                                // thread.
                                new Handler().postDelayed(new ActivityTaskRunnable(activity, 2), 100L);
                            } else {
                                AnalyticsTracker.getInstance().logEvent("login");
                                UserProfile user = ProfileStore.getUser(io.realm.Realm.getDefaultInstance());
                                // Checkout work happens only when the stored user has a non-empty
                                // access token. With no current checkout the line items are
                                // updated; otherwise the customer is associated with the checkout.
                                if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
                                    activity.progressLayout.setVisibility(View.VISIBLE);
                                    String accessToken = user.getAccessToken();
                                    AccessTokenCallback callback = new AccessTokenCallback(activity);
                                    // No checkout held on the application yet means line items are
                                    // pushed using the token; an existing checkout gets the
                                    // customer attached. Both paths report to the same callback.
                                    if (BelritoApplication.instance.checkout == null) {
                                        CheckoutApi.updateLineItems(new AccessTokenTask(accessToken, callback));
                                    } else {
                                        CheckoutApi.associateCustomer(accessToken, callback);
                                    }
                                }
                            }
                            // Runs for the loyalty, redirect and default branches after they
                            // finish their own steps; the service-manager branch syncs separately
                            // above.
                            AppNavigation.syncCustomer(BelritoApplication.instance.accessToken, SessionCallback.INSTANCE);
                        }
                    } else if (activity.getIntent().getStringExtra("type") == null || !activity.getIntent().getStringExtra("type").equals("productDetail")) {
                        AppNavigation.syncCustomer(BelritoApplication.instance.accessToken, new ChatLoginCallback(activity));
                    } else {
                        AppNavigation.syncCustomer(BelritoApplication.instance.accessToken, SessionCallback.INSTANCE);
                        activity.progressLayout.setVisibility(View.GONE);
                        intent = new Intent(activity, MessageScreenActivity.class);
                        intent.putExtra("type", "productDetail");
                        // productId is added only when non-empty; the chat screen then opens and
                        // the login screen closes.
                        if (!TextUtils.isEmpty(activity.productId)) {
                            intent.putExtra("productId", activity.productId);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    activity.progressLayout.setVisibility(View.GONE);
                    // A failed login hides the progress and lets the activity report the failure.
                    activity.onLoginFailed();
                }
                return;
            case 1:
                ScanActivity.PreviewPropertiesCallback listener = (ScanActivity.PreviewPropertiesCallback) this.target;
                PreviewApplicationPropertiesDTO properties = (PreviewApplicationPropertiesDTO) this.data;
                Objects.requireNonNull(listener);
                // When a() is true, the user gets a force-update alert whose button opens a store
                // page through OpenUrlClickListener. Otherwise the preview starts right away.
                if (properties.a()) {
                    new AlertDialogHelper(listener.activity.getActivityContext()).showAlert(BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(StringRes.application_alert_button_title_force_update), new OpenUrlClickListener(listener, "https://play.google.com/store/apps/details?id=co.shopney.preview"), false);
                } else {
                    ScanActivity.startPreview(listener.activity);
                }
                return;
            case 2:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                Object[] args = (Object[]) this.data;
                // The message is args[0] when args is non-null and non-empty, otherwise the
                // generic error string. For example, args {"Out of stock"} shows that text, and
                // null or an empty array shows the generic one. The button label is uppercased,
                // and the button is wired to ShippingDialogListener type 1.
                new AlertDialogHelper(fragment.getContext()).showAlert(args != null && args.length > 0 ? (String) args[0] : fragment.getString(StringRes.ann_error_has_occured), fragment.getString(StringRes.button_title_ok).toUpperCase(), new ShippingDialogListener(fragment, 1), false);
                return;
            default:
                AppDataSync sync = (AppDataSync) this.target;
                String value = (String) this.data;
                Objects.requireNonNull(sync);
                // The value is stored before trackAppOpen runs, so the tracking call sees the new
                // setting.
                FeatureFlags.setConfigValue(value);
                sync.trackAppOpen();
                return;
        }
    }
}
