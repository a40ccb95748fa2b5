// Stand-in for the Branch SDK's Branch singleton (io.branch.sdk.android:library), renamed
// io.branch.referral.d_2 in the code, with the member names the code uses: h() = getInstance,
// r = the instance, u = the user id set on it, d = its context, b = its preferences, e = its
// request queue, e(json) = parse stored params, c(activity, ...) = sessionBuilder. Plain, no
// network: a session takes its link parameters from the intent's URI, and an identify request
// just stores the identity.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    // BranchReferralInitListener
    public interface a_2 {
        void onInitFinished(JSONObject referringParams, Exception error);
    }

    public static final class Prefs {
        public String sessionParams = "{}";
        public String identity;

        public String j() {
            return sessionParams;
        }

        public String g() {
            return identity;
        }
    }

    public static final class RequestQueue {
        public final List<z_2> handled = new ArrayList<>();

        public void e(z_2 request) {
            handled.add(request);
            request.c.identity = request.userId;
            if (request.i != null) {
                request.i.onInitFinished(r.e(r.b.j()), null);
            }
        }
    }

    public static final class InitSessionBuilder {
        public a_2 a;
        public Uri c;

        public void a() {
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", c != null);
                if (c != null) {
                    for (String name : c.getQueryParameterNames()) {
                        params.put(name, c.getQueryParameter(name));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            r.b.sessionParams = params.toString();
            if (a != null) {
                a.onInitFinished(params, null);
            }
        }
    }

    public static d_2 r;
    public static String u;

    public Context d;
    public final Prefs b = new Prefs();
    public final RequestQueue e = new RequestQueue();

    public static synchronized d_2 h() {
        if (r == null) {
            r = new d_2();
        }
        return r;
    }

    public static InitSessionBuilder c(Activity activity, Object unused) {
        d_2 branch = h();
        branch.d = activity.getApplicationContext();
        return new InitSessionBuilder();
    }

    public JSONObject e(String params) {
        try {
            return new JSONObject(params == null ? "{}" : params);
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }
}
