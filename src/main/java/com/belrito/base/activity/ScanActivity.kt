package com.belrito.base.activity

import android.app.Activity
import android.os.Bundle
import app.res.R

class ScanActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config)
    }
}
