package com.belrito.base.activity

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.res.R

/**
 * The base of the app's screens: a main-thread handler for delayed work, and the loading state
 * shown by a screen's progress view.
 */
open class BelritoBaseActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    fun getHandler(): Handler = handler

    open fun getActivityContext(): Context = this

    open fun showLoading() {
        findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    open fun hideLoading() {
        findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }
}
