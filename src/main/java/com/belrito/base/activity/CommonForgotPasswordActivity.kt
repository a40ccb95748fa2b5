package com.belrito.base.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import app.res.R
import app.shopify.ShopifyRequestBuilder
import com.belrito.BelritoApplication
import storefront.AppState
import storefront.ArticleResponse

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
        val email = emailField.text.toString().trim()
        if (TextUtils.isEmpty(email)) {
            AccountForms.showError(this, getString(R.string.login_alert_message_email_cannot_empty))
            return
        }
        val mutation = AppState.mutation(ShopifyRequestBuilder(email))
        showLoading()
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue { response ->
            runOnUiThread {
                hideLoading()
                val error = AccountForms.errorOf(mutation, response as ArticleResponse, "customerRecover", "resetPasswordShopify")
                AccountForms.showError(this, error ?: getString(R.string.account_forgot_password_sent))
            }
        }
    }
}
