package com.belrito.base.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import app.res.R

/**
 * The login screen the start opens when the app requires a login.
 */
class CommonLoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title)
        title = getString(R.string.login_title)
        findViewById<TextView>(R.id.title).text = title
    }
}
