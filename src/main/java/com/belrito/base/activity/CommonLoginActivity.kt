package com.belrito.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.util.Patterns
import app.callbacks2.AppNavigation
import app.callbacks2.LoginListener
import app.res.R
import app.shopify.LoginShopifyTask
import app.shopify.MobileLoginCallback
import app.shopify.ResultCallback
import app.ui.LoginClickListener
import com.belrito.BelritoApplication
import com.google.gson.JsonParser
import graphsupport.GraphError
import graphsupport.InputWrapper
import io.swagger.client.ApiException
import io.swagger.client.api.AuthenticationEndpointsApi
import io.swagger.client.model.ShopneyMobileLoginDto
import io.swagger.client.model.ShopneyMobileLoginSuccessDto
import storefront.AppState
import storefront.ArticleResponse

/**
 * The login screen the start opens when the app requires a login: e-mail and password, with
 * sign-up (request code 600) and password reset. "from" names where the login was asked for.
 */
class CommonLoginActivity : BelritoBaseActivity(), LoginListener {
    companion object {
        @JvmField
        var screenCode = 0
    }

    @JvmField
    var from: String? = null

    @JvmField
    var source: String? = null

    @JvmField
    var redirectTarget: String? = null

    @JvmField
    var productId: String? = null

    lateinit var emailField: EditText
    lateinit var passwordField: EditText

    @JvmField
    var loginButton: Button? = null

    @JvmField
    var signUpButton: Button? = null

    @JvmField
    var progressLayout: View? = null

    /** A login from the checkout continues in the web checkout rather than the address step. */
    @JvmField
    var useWebCheckout = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        title = getString(R.string.login_title)
        findViewById<TextView>(R.id.title).text = title
        from = intent.getStringExtra("from")
        source = from
        redirectTarget = intent.getStringExtra("redirectTarget")
        productId = intent.getStringExtra("productId")
        useWebCheckout = intent.getBooleanExtra("useWebCheckout", false)
        emailField = findViewById(R.id.emailField)
        passwordField = findViewById(R.id.passwordField)
        loginButton = findViewById(R.id.loginButton)
        signUpButton = findViewById(R.id.signUpButton)
        progressLayout = findViewById(R.id.progressLayout)
        loginButton!!.setOnClickListener { login() }
        signUpButton!!.setOnClickListener(LoginClickListener(this, 0))
        findViewById<View>(R.id.forgotPasswordButton).setOnClickListener {
            startActivity(Intent(this, CommonForgotPasswordActivity::class.java))
        }
    }

    fun login() {
        val email = emailField.text.toString().trim()
        val password = passwordField.text.toString()
        val missing = AccountForms.credentialsError(this, email, password)
        if (missing != null) {
            AccountForms.showError(this, missing)
            return
        }
        loginButton!!.isEnabled = false
        progressLayout!!.visibility = View.VISIBLE
        if (Patterns.PHONE.matcher(email).matches() && !email.contains("@")) {
            val body = ShopneyMobileLoginDto()
            body.setPhone(email)
            AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).loginMobileAsync(body, MobileLoginCallback(body, "", this))
        } else {
            login(email, password)
        }
    }

    /**
     * Sends customerAccessTokenCreate; LoginShopifyTask then fetches the customer with the new
     * token (MainThreadPoster -> LoginCompleteTask), which stores the token and the customer.
     */
    fun login(email: String, password: String) {
        val input = InputWrapper.InputObject { InputWrapper.appendObject(it, "email", email, "password", password) }
        val mutation = AppState.mutation {
            it.mutationField("customerAccessTokenCreate", { payload ->
                payload.field("customerAccessToken") { token -> token.addField("accessToken").addField("expiresAt") }
                payload.field("customerUserErrors") { error -> error.addField("code").addField("field").addField("message") }
            }, "input", input)
        }
        val callback = ResultCallback { success, results ->
            runOnUiThread { if (success) onLoginSucceeded() else onLoginFailed(messageOf(results.firstOrNull())) }
        }
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue { response ->
            LoginShopifyTask(response as ArticleResponse, callback, mutation).run()
        }
    }

    /** The mobile number's customer e-mail from the backend, then the login with the password. */
    override fun onLoginResult(result: ShopneyMobileLoginSuccessDto?, error: ApiException?) {
        if (result == null) {
            runOnUiThread { onLoginFailed(messageOf(error)) }
            return
        }
        login(result.email, passwordField.text.toString())
    }

    private fun messageOf(reason: Any?): String = when (reason) {
        is String -> reason
        is GraphError -> reason.message ?: ""
        is ApiException -> JsonParser.parseString(reason.responseBody ?: "{}").asJsonObject.get("message")?.asString ?: ""
        is Throwable -> reason.message ?: ""
        else -> ""
    }

    /** Loyalty gets RESULT_OK back; otherwise the main screen opens. */
    fun onLoginSucceeded() {
        progressLayout!!.visibility = View.GONE
        loginButton!!.isEnabled = true
        if (source == "loyalty") {
            setResult(Activity.RESULT_OK)
        } else {
            startActivity(Intent(this, AppNavigation.getActivityClass(AppNavigation.getHomePage(), true)))
        }
        finish()
    }

    fun onLoginFailed() {
        onLoginFailed("")
    }

    fun onLoginFailed(message: String) {
        progressLayout!!.visibility = View.GONE
        loginButton!!.isEnabled = true
        AccountForms.showError(this, message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 600) {
            signUpButton!!.isEnabled = true
            if (resultCode == Activity.RESULT_OK && data != null) {
                emailField.setText(data.getStringExtra("email"))
            }
        }
    }
}
