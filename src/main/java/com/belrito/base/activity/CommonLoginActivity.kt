package com.belrito.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.res.R
import app.shopify.CustomerByTokenQuery
import app.shopify.CustomerInfoHandler
import app.ui.LoginClickListener
import com.belrito.BelritoApplication
import graphsupport.InputWrapper
import io.realm.Realm
import org.joda.time.DateTime
import storefront.AppState
import storefront.ArticleResponse

/**
 * The login screen the start opens when the app requires a login: e-mail and password, with
 * sign-up (request code 600) and password reset. "from" names where the login was asked for.
 */
class CommonLoginActivity : BelritoBaseActivity() {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        title = getString(R.string.login_title)
        findViewById<TextView>(R.id.title).text = title
        from = intent.getStringExtra("from")
        source = from
        redirectTarget = intent.getStringExtra("redirectTarget")
        productId = intent.getStringExtra("productId")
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
        val input = InputWrapper.InputObject { InputWrapper.appendObject(it, "email", email, "password", password) }
        val mutation = AppState.mutation {
            it.mutationField("customerAccessTokenCreate", { payload ->
                payload.field("customerAccessToken") { token -> token.addField("accessToken").addField("expiresAt") }
                payload.field("customerUserErrors") { error -> error.addField("code").addField("field").addField("message") }
            }, "input", input)
        }
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue { response ->
            onLoginAnswer(mutation, response as ArticleResponse)
        }
    }

    /**
     * Stores the token, then fetches and stores the customer with it and opens the next screen.
     */
    fun onLoginAnswer(mutation: AppState.Operation, response: ArticleResponse) {
        val error = AccountForms.errorOf(mutation, response, "customerAccessTokenCreate", "loginShopify")
        if (error != null) {
            runOnUiThread { onLoginFailed(error) }
            return
        }
        val payload = ((response as ArticleResponse.GraphSuccess).response.data as AppState.MutationData).get("customerAccessTokenCreate") as AppState.Payload
        val token = payload.get("customerAccessToken") as AppState.CustomerAccessToken
        ProfileStore.saveAccessToken(Realm.getDefaultInstance(), token.token(), (token.get("expiresAt") as DateTime).toDate())
        BelritoApplication.instance.sharedPrefs.edit().putString("shopifyToken", token.token()).commit()
        val query = AppState.query(AppNavigation.getContextDirective(), CustomerByTokenQuery(token.token()))
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue { customerResponse ->
            CustomerInfoHandler(query, 1).invoke(customerResponse)
            BelritoApplication.instance.setLoggedIn(true)
            runOnUiThread { onLoginSucceeded() }
        }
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
