package com.belrito.base.activity

import android.app.Activity
import android.os.Bundle
import android.widget.ProgressBar
import app.res.R

class LiveConfigActivity : Activity() {
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config)
        progressBar = findViewById(R.id.progressBar)
    }
}
