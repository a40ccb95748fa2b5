package com.belrito.theme4.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import app.res.R

/**
 * The home screen the start opens.
 */
class Theme4MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title)
        title = getString(R.string.home_title)
        findViewById<TextView>(R.id.title).text = title
    }
}
