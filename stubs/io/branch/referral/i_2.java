// Stand-in for the Branch SDK's BranchLogger (io.branch.sdk.android:library), renamed
// io.branch.referral.i_2 in the code: d() writes a debug line to the Android log.
package io.branch.referral;

import android.util.Log;

public final class i_2 {
    public static void d(String message) {
        Log.d("BranchSDK", message);
    }
}
