// Stand-in for the AppsFlyer SDK's ShareInviteHelper (com.appsflyer:af-android-sdk): starts an
// invite link for the OneLink template set on AppsFlyerLib.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().appInviteOneLink);
    }
}
