/*
 * Shows the welcome notification at most once, guarded by the "welcomePush" preference, then
 * reports its delivery to each analytics service whose flag is on. After showing the notification,
 * it sets "welcomePush" to true and stores a push id under "welcomePushId". The event client,
 * Adjust and Branch steps each read that id back and attach it only when it is not empty. Every
 * path returns Result.failure.
 */
package com.belrito.base.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import klaviyo.AppVersionProperties
import klaviyo.KlaviyoEvents
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ui.TextAppendUtils
import app.callbacks2.AnalyticsEvents
import app.callbacks2.AnalyticsTracker
import app.callbacks2.AppNavigation
import app.callbacks2.NotificationHelper
import app.callbacks2.ProfileStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity
import branchutil.BranchEvents
import model.FeatureFlags
import model.NotificationItem
import eventclient.EventClient
import java.util.Objects

class WelcomePushWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {
    var context: Context = context

    override fun doWork(): Result {
        val notification: NotificationItem? = ProfileStore.getWelcomePushNotification()

        if (notification != null) {
            // Once this flag has been committed as true, later runs only read the notification
            // item and return.
            if (!BelritoApplication.instance.sharedPrefs.getBoolean("welcomePush", false)) {
                val title: String? = notification.getTitle()
                val body: String? = notification.getBody()
                val link: String? = notification.getLink()
                val intent = Intent(context, ScanActivity::class.java)
                intent.putExtra("welcomePush", true)
                NotificationHelper(
                        context
                ).showNotification(title, body, intent, link)
                // commit writes synchronously, so the flag is stored before any of the reporting
                // below runs.
                BelritoApplication.instance.sharedPrefs.edit().putBoolean("welcomePush", true).commit()
                val id = AppNavigation.getIdPrefix()
                // For example, a prefix "w-" and a time of 1234 ms give the id "w-1234".
                BelritoApplication.instance.sharedPrefs.edit().putString("welcomePushId", id + System.currentTimeMillis()).commit()
                // Stops the run with a NullPointerException if getInstance returns null, before
                // any delivery is reported.
                Objects.requireNonNull(AnalyticsEvents.getInstance())
                if (FeatureFlags.isKlaviyoEnabled()) {
                    // Sends the event name together with the app version properties as JSON.
                    KlaviyoEvents.send(
                            "Welcome Push Notification Sent",
                            AppVersionProperties.toJson(),
                            "https://a.klaviyo.com/client/events/?company_id="
                    )
                }
                if (FeatureFlags.isEventTriggerEnabled()) {
                    val properties: MutableMap<String, String?> = HashMap()
                    properties["action"] = "delivered"
                    properties["type"] = "welcome"
                    // The empty default leaves pushId out of the properties.
                    val pushId = BelritoApplication.instance.sharedPrefs.getString("welcomePushId", "")
                    if (!TextUtils.isEmpty(pushId)) {
                        properties.put("pushId", pushId)
                    }
                    EventClient.getInstance().track("shopneyPush", properties)
                }
                val tracker = AnalyticsTracker.getInstance()
                // A null tracker stops the run here, before the Adjust and Branch steps.
                Objects.requireNonNull(tracker)
                if (FeatureFlags.isAdjustEnabled() && tracker.adjustTokens != null) {
                    // The event token comes from the tracker's token map, and each parameter is
                    // added both as a callback and as a partner parameter.
                    val event = AdjustEvent(tracker.adjustTokens.get("push_notification_opened"))

                    event.addCallbackParameter("action", "delivered")
                    event.addPartnerParameter("action", "delivered")
                    event.addCallbackParameter("type", "welcome")
                    event.addPartnerParameter("type", "welcome")
                    val pushId = BelritoApplication.instance.sharedPrefs.getString("welcomePushId", "")
                    if (!TextUtils.isEmpty(pushId)) {
                        event.addCallbackParameter("pushId", pushId)
                        event.addPartnerParameter("pushId", pushId)
                    }
                    Adjust.trackEvent(event)
                }
                // The Branch event is gated by TextAppendUtils.isFeatureEnabled rather than by a
                // FeatureFlags check.
                if (TextAppendUtils.isFeatureEnabled()) {
                    val pushNotificationDeliveredEvent = BranchEvents.create("push_notification_delivered",
                            "push_notification_delivered",
                            "source", "shopneyPush"
                    )

                    pushNotificationDeliveredEvent.addCustomData("type", "welcome")
                    val pushId = BelritoApplication.instance.sharedPrefs.getString("welcomePushId", "")
                    if (!TextUtils.isEmpty(pushId)) {
                        pushNotificationDeliveredEvent.addCustomData("pushId", pushId)
                    }

                    // Logged with the application context, because a worker has no activity.
                    pushNotificationDeliveredEvent.log(BelritoApplication.instance.applicationContext)
                }
            }
        }

        return Result.failure()
    }
}
