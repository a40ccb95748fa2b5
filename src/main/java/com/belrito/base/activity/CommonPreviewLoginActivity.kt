package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import app.res.R
import app.ui.BackClickListener
import app.ui.UrlClickListener

/**
 * The preview app's sign-in by code: login hands the code typed to the scan screen, which
 * authenticates it and starts the previewed app; back leaves.
 */
class CommonPreviewLoginActivity : BelritoBaseActivity() {
    lateinit var codeInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_login)
        codeInput = findViewById(R.id.previewCode)
        findViewById<android.view.View>(R.id.backButton).setOnClickListener(BackClickListener(this, 2))
        findViewById<android.view.View>(R.id.previewStart).setOnClickListener(UrlClickListener(this, 1))
    }

    fun login() {
        val code = codeInput.text.toString().trim()
        if (code.isEmpty()) {
            return
        }
        startActivity(Intent(this, ScanActivity::class.java).putExtra("previewCode", code).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
