// Stand-in for the Branch SDK's identify-user request (io.branch.sdk.android:library), renamed
// io.branch.referral.z_2 in the code: a = its post data, c = the preferences, i = its callback,
// f = built with an error (no user id), u(context) = the user is already identified as this id.
package io.branch.referral;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class z_2 {
    public final JSONObject a = new JSONObject();
    public final d_2.Prefs c;
    public final d_2.a_2 i;
    public final boolean f;
    final String userId;

    public z_2(Context context, d_2.a_2 callback, String userId) {
        this.c = d_2.h().b;
        this.i = callback;
        this.userId = userId;
        this.f = userId == null || userId.isEmpty();
        try {
            a.put(q_2.Identity.getKey(), userId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean u(Context context) {
        return userId != null && userId.equals(c.g());
    }
}
