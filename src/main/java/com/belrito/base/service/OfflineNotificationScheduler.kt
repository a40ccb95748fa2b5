package com.belrito.base.service

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.callbacks2.ProfileStore
import app.events.ConfigLoadedEvent
import com.belrito.BelritoApplication
import model.NotificationItem
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Schedules the config's offline notifications: the welcome push once the config is loaded (until
 * it has been shown), the abandoned-cart reminder each time a line goes into the basket, which
 * restarts its wait. Each waits the notification's delay in hours.
 */
object OfflineNotificationScheduler {
    const val WELCOME_PUSH_WORK = "welcomePush"
    const val ABANDON_CART_WORK = "abandonCart"

    @JvmStatic
    fun scheduleWelcomePush(context: Context) {
        val notification = ProfileStore.getWelcomePushNotification() ?: return
        if (BelritoApplication.instance.sharedPrefs.getBoolean("welcomePush", false)) {
            return
        }
        enqueue(context, WELCOME_PUSH_WORK, WelcomePushWorker::class.java, notification, ExistingWorkPolicy.KEEP)
    }

    @JvmStatic
    fun scheduleAbandonCart(context: Context) {
        val notification = ProfileStore.getAbandonCartNotification() ?: return
        enqueue(context, ABANDON_CART_WORK, AbandonWorker::class.java, notification, ExistingWorkPolicy.REPLACE)
    }

    private fun enqueue(context: Context, name: String, worker: Class<out ListenableWorker>, notification: NotificationItem, policy: ExistingWorkPolicy) {
        val delayHours = notification.getDelay()?.toLongOrNull() ?: 0L
        val request = OneTimeWorkRequest.Builder(worker).setInitialDelay(delayHours, TimeUnit.HOURS).build()
        WorkManager.getInstance(context).enqueueUniqueWork(name, policy, request)
    }

    @Subscribe
    fun onConfigLoaded(event: ConfigLoadedEvent) {
        scheduleWelcomePush(BelritoApplication.instance)
    }
}
