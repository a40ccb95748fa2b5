/*
 * Runs one deferred UI or network step chosen by action code and casts target to the type that
 * step needs. The steps refresh a basket, open the basket screen, request customer info for the
 * stored user profile, re-enable a shipping form, or leave an order screen for the home page.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.UUID;

import app.callbacks2.AppNavigation;
import app.callbacks2.OrderHolder;
import app.callbacks2.ProfileStore;
import model.UserProfile;
import app.listeners.ProfileResultCallback;
import app.shopify.CustomerInfoCallback;

/**
 * Runs one of several deferred actions, chosen by action code.
 */
public final class DeferredAction implements Runnable {
    public final int action;
    /**
     * Must match action: CommonBasketActivity for 0, a Context for 1, CommonProfileFragment for 2,
     * CommonShippingFragment for 3, and OrderHolder for anything else. A mismatch throws
     * ClassCastException in run().
     */
    public final Object target;

    public DeferredAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                ((CommonBasketActivity) target).updateBasket();
                break;
            case 1:
                Context context = (Context) target;
                // AppNavigation supplies the basket screen's class for the "basket" key, so the
                // concrete activity is chosen there.
                context.startActivity(new Intent(context, AppNavigation.getActivityClass("basket", false)));
                break;
            case 2: {
                CommonProfileFragment fragment = (CommonProfileFragment) target;
                ProfileResultCallback resultCallback = new ProfileResultCallback(fragment);
                try {
                    // The request is sent only when a stored profile exists and the application
                    // holds an access token; otherwise the step ends with nothing sent.
                    UserProfile profile = ProfileStore.getUser(io.realm.Realm.getDefaultInstance());
                    if (profile != null) {
                        BelritoApplication app = BelritoApplication.instance;
                        String token = app.accessToken;
                        if (token != null) {
                            ApiClient client;
                            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(client = app.apiClient);
                            client.l(token);
                            CustomerInfoRequestDto dto = new CustomerInfoRequestDto();
                            // Email and phone are copied onto the request only when non-empty, so
                            // either one may stay unset.
                            if (!TextUtils.isEmpty(profile.getEmail())) {
                                dto.b(profile.getEmail());
                            }
                            if (!TextUtils.isEmpty(profile.getPhone())) {
                                dto.a(profile.getPhone());
                            }
                            // A new random UUID is stored in a map on the API object under the
                            // request-id key. The same id is passed to CustomerInfoCallback along
                            // with the request and resultCallback.
                            String requestId = UUID.randomUUID().toString();
                            api.a.b.put("x-shopney-request-id", requestId);
                            api.b(dto, new CustomerInfoCallback(dto, requestId, resultCallback));
                        }
                    }
                } catch (ApiException e) {
                }
                break;
            }
            case 3: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(8);
                break;
            }
            default: {
                OrderHolder holder = (OrderHolder) target;
                holder.activity.finish();
                Class pageClass = AppNavigation.getActivityClass(AppNavigation.getHomePage(), true);
                Intent intent = new Intent(holder.activity, pageClass);
                // The home page activity gets a "from" extra: "review" when the user is logged in,
                // "order" otherwise.
                intent.putExtra("from", BelritoApplication.instance.loggedIn.booleanValue() ? "review" : "order");
                holder.activity.startActivity(intent);
                break;
            }
        }
    }
}
