// Stand-in for the Branch SDK's BranchLogger (io.branch.sdk.android:library): d() writes a debug
// line to the Android log.
package io.branch.referral;

import android.util.Log;

public final class BranchLogger {
    public static void d(String message) {
        Log.d("BranchSDK", message);
    }
}
