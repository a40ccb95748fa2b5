// Stand-in for the Branch SDK's identify-user request (io.branch.sdk.android:library): its post
// data, the preferences, its callback, whether it was built with an error (no user id), and
// isExistingId(context) = the user is already identified as this id.
package io.branch.referral;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequestIdentifyUserRequest {
    public final JSONObject post = new JSONObject();
    public final Branch.PrefHelper prefHelper;
    public final Branch.BranchReferralInitListener callback;
    public final boolean constructError;
    final String userId;

    public ServerRequestIdentifyUserRequest(Context context, Branch.BranchReferralInitListener callback, String userId) {
        this.prefHelper = Branch.getInstance().prefHelper;
        this.callback = callback;
        this.userId = userId;
        this.constructError = userId == null || userId.isEmpty();
        try {
            post.put(Defines.Jsonkey.Identity.getKey(), userId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isExistingId(Context context) {
        return userId != null && userId.equals(prefHelper.getIdentity());
    }
}
