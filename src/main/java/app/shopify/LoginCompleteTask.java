/*
 * Finishes a login once the customer query and the token-create request have returned. On success
 * it clears WebView cookies and stores the access token and its expiry. It marks the app as logged
 * in, saves the customer's details and publishes the customer through a shared one-slot array. It
 * then sends a login signal to the internal tracker and to each tracking service whose feature
 * flag is on, and finally calls back true with the token, the customer and the expiry. On failure
 * it reports the request and calls back false with the error.
 */
package app.shopify;

import app.ui.TextAppendUtils;

import eventclient.EventClient;

import app.branch.CurrencyCode;
import branch.StandardEventType;
import branch.TrackedBranchEvent;

import model.FeatureFlags;
import app.model.TrackingEvent;
import model.UserProfile;

import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belrito.BelritoApplication;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.json.JSONException;
import org.json.JSONObject;

import profilesync.EventProperties;
import profilesync.ProfileAttributes;
import klaviyo.KlaviyoClient;

import storefront.AppState;
import storefront.ArticleResponse;

import visittracking.TrackParam;
import visittracking.TrackParams;

import visitvars.CustomVariableSet;

/**
 * All inputs arrive through the constructor and are read into locals at the start of run; run does
 * all its work synchronously on whichever thread executes it.
 */
public final class LoginCompleteTask implements Runnable {

  public final ArticleResponse result;
  public final ArticleResponse tokenResult;
  public final AppState.GraphBuilder writer;
  public final ResultCallback callback;
  /**
   * A one-slot array shared with the caller, which reads the fetched customer from index 0 after
   * run. It must have length of at least 1.
   */
  public final AppState.Customer[] customers;
  public final String accessToken;
  /**
   * The token's expiry. It is stored with the token and passed to the callback as a
   * java.util.Date.
   */
  public final DateTime expiresAt;

  @Override
  public final void run() {
    final ArticleResponse result = this.result;
    final ArticleResponse tokenResult = this.tokenResult;
    final AppState.GraphBuilder writer = this.writer;
    final ResultCallback callback = this.callback;
    final AppState.Customer[] customers = this.customers;
    final String accessToken = this.accessToken;
    final AbstractInstant expiresAt = this.expiresAt;
    // The outer check is on result, but the error check below casts tokenResult, so tokenResult
    // must also be a GraphSuccess whenever result is, or the cast throws.
    if (result instanceof ArticleResponse.GraphSuccess) {
      if (((ArticleResponse.GraphSuccess) tokenResult).response.hasErrors) {
        ErrorReporter.reportRequestError(writer, result, "Shopify", "getCustomerAccessTokenCreate", null);
        // This passes the first GraphQL error object itself, not its message string.
        callback.onResult(false, ((ArticleResponse.GraphSuccess) tokenResult).response.errors.get(0));
      } else {
        AppState.QueryRoot data = (AppState.QueryRoot) ((ArticleResponse.GraphSuccess) result).response.data;
        // With null data, nothing is saved and the callback is never called.
        if (data != null) {
          // Clears WebView cookies before the new session's token is stored; the null argument
          // means no completion callback is needed.
          CookieManager.getInstance().removeAllCookies(null);
          customers[0] = data.getCustomer();
          final AppState.Customer customer = data.getCustomer();
          // The token is persisted twice: once in the Realm profile store together with its
          // expiry, and once in shared preferences under "shopifyToken".
          ProfileStore.saveAccessToken(io.realm.Realm.getDefaultInstance(), accessToken, expiresAt.toDate());
          app.ui.Preferences.putString(BelritoApplication.instance.sharedPrefs, "shopifyToken", accessToken);
          Objects.requireNonNull(BelritoApplication.instance);
          BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
          if (customer != null) {
            // Null first and last names become empty strings. getEmail must not return null here,
            // since isEmpty is called on it. An empty email stays empty either way.
            AppNavigation.saveCustomerInfo(customer.getId().value, customer.getFirstName() != null ? customer.getFirstName() : "", customer.getLastName() != null ? customer.getLastName() : "", !customer.getEmail().isEmpty() ? customer.getEmail() : "", customer.getPhone());
          }

          Objects.requireNonNull(AnalyticsEvents.getInstance());
          AnalyticsTracker tracker = AnalyticsTracker.getInstance();
          Objects.requireNonNull(tracker);
          AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
          Objects.requireNonNull(tracker2);
          // Fills a fresh custom-variable set and stores its string form as the visit-scope custom
          // variables in a new TrackParams, which replaces the tracker's previous params.
          CustomVariableSet visitorCustomVariable = new CustomVariableSet();
          tracker2.fillCustomVariables(visitorCustomVariable);
          TrackParams config = new TrackParams();
          config.set(TrackParam.VISIT_SCOPE_CUSTOM_VARIABLES, visitorCustomVariable.toString());
          tracker2.trackParams = config;
          // The tracker's event object is reused and changed in place (action LOGIN, category
          // APPLICATION, label ANDROID, value null) before it is sent.
          TrackingEvent event = tracker.event;
          Objects.requireNonNull(event);
          TrackingEvent.EventType eventType = TrackingEvent.EventType.LOGIN;
          event.action = eventType.toString();
          event.category = TrackingEvent.EventCategory.APPLICATION.toString();
          event.label = "ANDROID";
          event.value = null;
          tracker.send(event);

          AnalyticsTracker tracker4 = AnalyticsTracker.getInstance();
          Objects.requireNonNull(tracker4);
          // Each service below is gated by its own flag, and most also need a stored user profile
          // with a non-empty customer id; without one, that service is skipped silently.
          if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            tracker4.firebaseAnalytics.a.zza("login", bundle);
            UserProfile userProfile = ProfileStore.getUser(io.realm.Realm.getDefaultInstance());
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
              FirebaseAnalytics firebaseAnalytics = tracker4.firebaseAnalytics;
              String profileId = userProfile.getCustomerId();
              firebaseAnalytics.a.zzd(profileId);
            }
          }
          if (FeatureFlags.isKlaviyoEnabled()) {
            // Posts a "Log Into Account" event and then a profile update, each built from freshly
            // constructed property and attribute objects.
            KlaviyoClient.post("https://a.klaviyo.com/client/events/?company_id=", KlaviyoClient.buildEvent("Log Into Account", KlaviyoClient.toJson(new EventProperties()), KlaviyoClient.wrapProfile(KlaviyoClient.toJson(new ProfileAttributes()))));
            KlaviyoClient.post("https://a.klaviyo.com/client/profiles/?company_id=", KlaviyoClient.wrapProfile(KlaviyoClient.toJson(new ProfileAttributes())));
          }

          // Identifies the customer id to the event client and to the tracker, with LOGIN as the
          // action.
          if (FeatureFlags.isEventTriggerEnabled()) {
            UserProfile userProfile = ProfileStore.getUser(io.realm.Realm.getDefaultInstance());
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
              EventClient.identify(userProfile.getCustomerId());
              AnalyticsTracker.getInstance().identifyUser(userProfile.getCustomerId(), eventType.toString());
            }
          }

          AnalyticsTracker tracker5 = AnalyticsTracker.getInstance();
          Objects.requireNonNull(tracker5);
          // Adjust needs both its flag and a loaded token map. The event goes out only when a
          // customer id exists, carrying the LOGIN action and the id as both callback and partner
          // parameters.
          if (FeatureFlags.isAdjustEnabled() && tracker5.adjustTokens != null) {
            AdjustEvent event6 = new AdjustEvent((String) tracker5.adjustTokens.get("login"));
            UserProfile userProfile = ProfileStore.getUser(io.realm.Realm.getDefaultInstance());
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
              event6.addCallbackParameter("customer_action", eventType.toString());
              event6.addPartnerParameter("customer_action", eventType.toString());
              event6.addCallbackParameter("customer_id", userProfile.getCustomerId());
              event6.addPartnerParameter("customer_id", userProfile.getCustomerId());
              Adjust.trackEvent(event6);
            }
          }

          if (TextAppendUtils.isFeatureEnabled()) {
            UserProfile userProfile = ProfileStore.getUser(io.realm.Realm.getDefaultInstance());
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
              TrackedBranchEvent event3 = new TrackedBranchEvent(StandardEventType.LOGIN);
              event3.addCustomData("customer", userProfile.getCustomerId());
              event3.setDescription("login");

              // Enum valueOf throws if the app's currency code has no matching CurrencyCode
              // constant.
              event3.setCurrency(CurrencyCode.valueOf(BelritoApplication.instance.getCurrencyInfo().currencyCode));
              event3.log(BelritoApplication.instance.getApplicationContext());

              io.branch.referral.Branch branch = io.branch.referral.Branch.getInstance();
              String userId = userProfile.getCustomerId();
              Objects.requireNonNull(branch);
              // The static Branch user id is set before the identify request is built from the
              // same id.
              io.branch.referral.Branch.userId = userId;

              io.branch.referral.ServerRequestIdentifyUserRequest req = new io.branch.referral.ServerRequestIdentifyUserRequest(branch.context, null, userId);
              // A new identify request is queued only when it was built without error and the id
              // is not already known. Otherwise, if the request's identity equals the stored
              // identity, its init listener receives the current session params and no request is
              // queued.
              if (!req.constructError && !req.isExistingId(branch.context)) {
                branch.requestQueue.handleNewRequest(req);
              } else {
                boolean isIdentical = false;
                try {
                  String currentId = req.post.getString(io.branch.referral.Defines.Jsonkey.Identity.getKey());
                  isIdentical = currentId != null && currentId.equals(req.prefHelper.getIdentity());
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                if (isIdentical) {
                  final io.branch.referral.Branch instance = io.branch.referral.Branch.instance;
                  final io.branch.referral.Branch.BranchReferralInitListener initListener = req.callback;
                  if (initListener != null) {
                    final JSONObject json = instance.toJson(instance.prefHelper.getSessionParams());
                    initListener.onInitFinished(json, null);
                  }
                }
              }
            }
          }

          Objects.requireNonNull(AnalyticsTracker.getInstance());

          if (FeatureFlags.isAppsFlyerEnabled()) {
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_login", null);
          }
          // The success callback runs only on this path, after every enabled tracker has been
          // called.
          callback.onResult(true, accessToken, customer, expiresAt.toDate());
        }
      }
    } else {
      // A result that is not a success is cast to ErrorResponse, and its error object, not a
      // message string, is passed on.
      ErrorReporter.reportRequestError(writer, result, "Shopify", "getCustomerAccessTokenCreate", null);
      callback.onResult(false, ((ArticleResponse.ErrorResponse) result).error);
    }
  }

  public LoginCompleteTask(final ArticleResponse result, final ArticleResponse tokenResult, final AppState.GraphBuilder writer, final ResultCallback callback, final AppState.Customer[] customers, final String accessToken, final DateTime expiresAt) {
    this.result = result;
    this.tokenResult = tokenResult;
    this.writer = writer;
    this.callback = callback;
    this.customers = customers;
    this.accessToken = accessToken;
    this.expiresAt = expiresAt;
  }
}
