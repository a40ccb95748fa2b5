// Stand-in for the Facebook SDK's Utility (facebook-core), renamed app.fbutil.SdkUtils in the code:
// the app id is the one set on the SDK, else the "com.facebook.sdk.ApplicationId" manifest value.
package app.fbutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.fbsdk.SdkCore;

public final class SdkUtils {
    public static String getApplicationId(Context context) {
        if (SdkCore.getApplicationId() != null) {
            return SdkCore.getApplicationId();
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
