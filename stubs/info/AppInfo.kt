// Stand-in for the Klaviyo Android SDK's DeviceProperties (com.klaviyo:core), renamed info.AppInfo in
// the code: device and app facts read from Android.
package info

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import sdk.SdkClient

object AppInfo {
    private val context: Context get() = SdkClient.getConfig().getApplicationContext()!!

    val backgroundAvailable: Lazy<Boolean> = lazy {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted.not()
    }
    val deviceId: Lazy<String> = lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
    val manufacturer: Lazy<String> = lazy { Build.MANUFACTURER }
    val deviceModel: Lazy<String> = lazy { Build.MODEL }
    val sdkName: Lazy<String> = lazy { "android" }

    fun getOsName(): String = "Android"

    fun getOsVersion(): String = "${Build.VERSION.SDK_INT}"

    fun getSdkVersion(): String = "3.0.0"

    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getAppId(): String = context.packageName

    fun getAppVersion(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    fun getAppBuild(): String = "${context.packageManager.getPackageInfo(context.packageName, 0).versionCode}"
}
