/*
 * Checks that an e-mail was entered, shows the loading state and sends the recover mutation built
 * from it through the shared graph client, wrapped in CheckoutErrorHandler. Both outcomes end in
 * the same kind of alert, shown on the UI thread.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import app.res.R
import app.shopify.CheckoutErrorHandler
import app.shopify.ResultCallback
import app.shopify.ShopifyRequestBuilder
import com.belrito.BelritoApplication
import storefront.AppState

/**
 * Password reset: sends customerRecover for the e-mail given; the shop mails the reset link.
 */
class CommonForgotPasswordActivity : BelritoBaseActivity() {
    lateinit var emailField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        title = getString(R.string.account_forgot_password_title)
        emailField = findViewById(R.id.emailField)
        findViewById<android.view.View>(R.id.sendButton).setOnClickListener { resetPassword() }
    }

    fun resetPassword() {
        // Surrounding spaces are trimmed, so an input of only spaces counts as empty and is
        // refused.
        val email = emailField.text.toString().trim()
        if (TextUtils.isEmpty(email)) {
            AccountForms.showError(this, getString(R.string.login_alert_message_email_cannot_empty))
            return
        }
        val mutation = AppState.mutation(ShopifyRequestBuilder(email))
        // Loading is shown only after the check passes, and it is hidden again before either
        // message.
        showLoading()
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue(CheckoutErrorHandler(mutation, ResultCallback { success, results ->
            runOnUiThread {
                hideLoading()
                // On failure, the first result (when present) is shown as the message; otherwise a
                // generic error text is shown.
                AccountForms.showError(this, if (success) getString(R.string.account_forgot_password_sent)
                    else results.firstOrNull() as String? ?: getString(R.string.ann_error_has_occured))
            }
        }, 0))
    }
}
