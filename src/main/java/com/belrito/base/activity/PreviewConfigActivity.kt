/*
 * Follows the same start-up flow as the live launcher, except that AppDataSync gets the launch
 * extra previewCode where the live launcher passes the API key. The screen shows progress while
 * loading and receives the sync's notices as its AppListener. Push identifiers are put on the
 * application object before the sync is built.
 */
package com.belrito.base.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import app.callbacks2.AppListener
import app.res.R
import app.shopify.AppDataSync
import app.shopify.RetryCallback
import app.ui.PreviewConfigErrorRunnable
import com.belrito.BelritoApplication

/**
 * The preview app's start-up screen: AppDataSync runs with the previewed app's code.
 */
class PreviewConfigActivity : Activity(), AppListener {
    lateinit var progressBar: ProgressBar
    lateinit var context: Context
    lateinit var appDataSync: AppDataSync

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config)
        context = this
        progressBar = findViewById(R.id.progressBar)
        val extras = intent.extras
        // This is null when the extra is absent; it is true or false only when the extra was sent.
        val notification = if (extras != null && extras.containsKey("notification")) extras.getBoolean("notification") else null
        // A push's text, id and group, reported as opened at the end of the start.
        BelritoApplication.instance.pushText = extras?.getString("text")
        BelritoApplication.instance.pushId = extras?.getString("pushId")
        BelritoApplication.instance.pushGroupId = extras?.getString("groupId")
        // Without a previewCode extra, the sync receives null in place of a key.
        appDataSync = AppDataSync(this, extras?.getString("previewCode"), extras?.getString("productId"),
            extras?.getString("categoryId"), extras?.getString("shopifyProductId"), extras?.getString("shopifyVariantId"),
            notification, extras?.getBoolean("abandonCart") ?: false, extras?.getString("launchUrl"), this)
        appDataSync.initializeCachedData()
    }

    override fun onError(sync: AppDataSync, e: Exception, code: Int, retry: RetryCallback) {
        // The bar is hidden before the error runnable is queued; that runnable gets the status
        // code and the retry callback.
        progressBar.visibility = View.INVISIBLE
        runOnUiThread(PreviewConfigErrorRunnable(this, code, retry))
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
