/*
 * Shows a progress bar while AppDataSync loads the shop's configuration, starting with
 * initializeCachedData. As the sync's AppListener, this activity receives its loading, error,
 * multi-store and forced-update notices. Push identifiers from the launch extras are put on the
 * application object first, and the other launch extras go straight to the sync.
 */
package com.belrito.base.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import app.callbacks2.AppListener
import app.res.R
import app.shopify.AppDataSync
import app.shopify.RetryCallback
import app.ui.ConnectionErrorRunnable
import com.belrito.BelritoApplication

/**
 * The launcher: AppDataSync starts the app with the shop's API key and the launch extras (a
 * notification's product, category or link).
 */
class LiveConfigActivity : Activity(), AppListener {
    lateinit var progressBar: ProgressBar
    lateinit var appDataSync: AppDataSync

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config)
        progressBar = findViewById(R.id.progressBar)
        val extras = intent.extras
        // This is null, not false, when the extra is absent; it is true or false only when the
        // extra was sent.
        val notification = if (extras != null && extras.containsKey("notification")) extras.getBoolean("notification") else null
        // A push's text, id and group, reported as opened at the end of the start.
        BelritoApplication.instance.pushText = extras?.getString("text")
        BelritoApplication.instance.pushId = extras?.getString("pushId")
        BelritoApplication.instance.pushGroupId = extras?.getString("groupId")
        appDataSync = AppDataSync(this, getString(R.string.api_key), extras?.getString("productId"),
            extras?.getString("categoryId"), extras?.getString("shopifyProductId"), extras?.getString("shopifyVariantId"),
            notification, extras?.getBoolean("abandonCart") ?: false, extras?.getString("launchUrl"), this)
        appDataSync.initializeCachedData()
    }

    override fun onError(sync: AppDataSync, e: Exception, code: Int, retry: RetryCallback) {
        // The retry prompt is posted to the UI thread with the status code and retry callback, and
        // the progress bar is left as it is.
        runOnUiThread(ConnectionErrorRunnable(this, code, retry))
    }

    override fun onLoadingStarted() {
        progressBar.visibility = View.VISIBLE
    }

    override fun onMultiStoreRequired() {
        progressBar.visibility = View.INVISIBLE
    }

    override fun onForceUpdate() {
        progressBar.visibility = View.INVISIBLE
    }
}
