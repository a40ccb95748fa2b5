// Stand-in for the Branch SDK's Branch singleton (io.branch.sdk.android:library), with the members
// the code uses: getInstance(), instance, the user id set on it, its context, preferences and
// request queue, toJson(stored params) and sessionBuilder(activity, ...). Plain, no network: a
// session takes its link parameters from the intent's URI, and an identify request just stores
// the identity.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Branch {
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, Exception error);
    }

    public static final class PrefHelper {
        public String sessionParams = "{}";
        public String identity;

        public String getSessionParams() {
            return sessionParams;
        }

        public String getIdentity() {
            return identity;
        }
    }

    public static final class RequestQueue {
        public final List<ServerRequestIdentifyUserRequest> handled = new ArrayList<>();

        /**
         * Stores the identity and answers the callback at once on the calling thread, with none of
         * the network request the Branch SDK sends first.
         */
        public void handleNewRequest(ServerRequestIdentifyUserRequest request) {
            handled.add(request);
            request.prefHelper.identity = request.userId;
            if (request.callback != null) {
                request.callback.onInitFinished(instance.toJson(instance.prefHelper.getSessionParams()), null);
            }
        }
    }

    public static final class InitSessionBuilder {
        public BranchReferralInitListener callback;
        public Uri uri;

        /**
         * Parameters come only from the URI's query and any URI counts as a clicked link, unlike
         * the Branch SDK, which resolves the link through its servers.
         */
        public void init() {
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", uri != null);
                if (uri != null) {
                    for (String name : uri.getQueryParameterNames()) {
                        params.put(name, uri.getQueryParameter(name));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            instance.prefHelper.sessionParams = params.toString();
            if (callback != null) {
                callback.onInitFinished(params, null);
            }
        }
    }

    public static Branch instance;
    public static String userId;

    public Context context;
    public final PrefHelper prefHelper = new PrefHelper();
    public final RequestQueue requestQueue = new RequestQueue();

    /**
     * Builds an instance when none exists, unlike the Branch SDK, whose getInstance() gives null
     * until it has been initialised with a context.
     */
    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity, Object unused) {
        Branch branch = getInstance();
        branch.context = activity.getApplicationContext();
        return new InitSessionBuilder();
    }

    public JSONObject toJson(String params) {
        try {
            return new JSONObject(params == null ? "{}" : params);
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }
}
