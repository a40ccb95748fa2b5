/*
 * Shows the abandoned-cart notification when a notification item exists and the application's
 * abandonCartEnabled flag is on. Tapping the notification opens ScanActivity with the
 * "abandonCart" extra. A push id is stored under "abondonedId", made of the id prefix followed by
 * the current time in milliseconds. Every path returns Result.failure.
 */
package com.belrito.base.service

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callbacks2.AppNavigation
import app.callbacks2.NotificationHelper
import app.callbacks2.ProfileStore
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity
import model.NotificationItem

class AbandonWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    var context: Context = context

    override fun doWork(): Result {
        val notification: NotificationItem? = ProfileStore.getAbandonCartNotification()
        if (notification != null) {
            val title: String? = notification.getTitle()
            val body: String? = notification.getBody()
            val link: String? = notification.getLink()
            // With the flag off, no notification is shown and no id is stored, even when a
            // notification item exists.
            if (BelritoApplication.instance.abandonCartEnabled) {
                val intent = Intent(context, ScanActivity::class.java)
                intent.putExtra("abandonCart", true)
                NotificationHelper(context).showNotification(title, body, intent, link)
                // The push id its open is reported with, made as the welcome push makes its own.
                BelritoApplication.instance.sharedPrefs.edit().putString("abondonedId", AppNavigation.getIdPrefix() + System.currentTimeMillis()).commit()
            }
        }

        return Result.failure()
    }
}
