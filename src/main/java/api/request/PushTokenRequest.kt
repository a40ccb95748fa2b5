/*
 * Builds the POST request that registers a push token for a profile, with a data/attributes JSON
 * body holding the profile fields, token, platform and a fixed vendor string. The token
 * constructor first delegates to the no-arg constructor. That call goes through the (id,
 * idProperty) constructor, which sets the endpoint path, the method and the company_id parameter
 * from the SDK config's API key. Device, notification-permission and app metadata are added only
 * when toJson runs, so they reflect the state at serialization time.
 */
package api.request

import android.content.pm.ApplicationInfo
import androidx.core.app.NotificationManagerCompat
import org.json.JSONObject
import info.AppInfo
import profile.UserProfile
import sdk.SdkClient

class PushTokenRequest : ApiRequest {
    private val displayName = "Push Token"

    override var params: Map<String, String>

    constructor() : this(null, null)
    constructor(token: String, profile: UserProfile) : this() {
        this.json = jsonOfPairs(
            "data" to mapOf(
                "type" to "push-token",
                "attributes" to mapOfPairs(
                    "profile" to mapOf(*ProfileRequest.formatProfile(profile)),
                    "token" to token,
                    "platform" to AppInfo.getOsName(),
                    "vendor" to "FCM",
                    allowEmpty = false
                )
            )
        )
    }

    /**
     * Every constructor path ends here, so params is always set.
     */
    constructor(id: Long?, idProperty: String?) : super("client/push-tokens", HttpMethod.POST, id, idProperty) {
        this.params = mapOf("company_id" to SdkClient.getConfig().getApiKey())
    }

    /**
     * Only HTTP 202 counts as the expected status.
     */
    override val expectedStatusRange: IntRange
        get() = 202..202

    override fun getName(): String {
        return displayName
    }

    /**
     * Returns null when json is null, and leaves out the extra fields when data or attributes are
     * missing. Needs a non-null application context, or the !! throws.
     */
    override fun toJson(): String? {
        return json?.let { json ->
            json.optJSONObject("data")?.let { data ->
                data.optJSONObject("attributes")?.let { attributes ->

                    val notificationManager: NotificationManagerCompat =
                        NotificationManagerCompat.from(SdkClient.getConfig().getApplicationContext()!!)
                    // put replaces existing keys, so repeated calls overwrite these fields in json
                    // rather than duplicating them.
                    attributes.put(
                        "enablement_status",
                        if (notificationManager.areNotificationsEnabled()) "AUTHORIZED" else "UNAUTHORIZED"
                    )

                    attributes.put("background",
                        if (AppInfo.backgroundAvailable.value) "AVAILABLE" else "DENIED")

                    // environment is "debug" when the FLAG_DEBUGGABLE bit is set in the app's
                    // flags, otherwise "release".
                    attributes.put(
                        "device_metadata",
                        JSONObject(
                            mapOf(
                                "device_id" to AppInfo.deviceId.value,
                                "manufacturer" to AppInfo.manufacturer.value,
                                "device_model" to AppInfo.deviceModel.value,
                                "os_name" to AppInfo.getOsName(),
                                "os_version" to AppInfo.getOsVersion(),
                                "klaviyo_sdk" to AppInfo.sdkName.value,
                                "sdk_version" to AppInfo.getSdkVersion(),
                                "app_name" to AppInfo.getAppName(),
                                "app_id" to AppInfo.getAppId(),
                                "app_version" to AppInfo.getAppVersion(),
                                "app_build" to AppInfo.getAppBuild(),
                                "environment" to if (SdkClient.getConfig().getApplicationContext()!!.applicationInfo.flags and
                                        ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"
                            )
                        )
                    )
                }
            }
            json.toString()
        }
    }

    /**
     * Push token requests are equal when their JSON text matches. Because toJson adds fields to
     * json, the result and the hash can change after serialization. A null json prints as "null".
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PushTokenRequest -> {
                "$json" == "${other.json}"
            }
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return "$json".hashCode()
    }
}
