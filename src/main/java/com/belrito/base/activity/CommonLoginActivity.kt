/*
 * Logs a customer in with the Storefront's customerAccessTokenCreate. The form accepts an e-mail
 * or a mobile number, which the backend resolves to the customer's e-mail. login calls itself:
 * without an e-mail it reads the form and either calls itself again or calls the mobile endpoint,
 * whose answer arrives in onLoginResult and calls login with an e-mail. A failed mobile lookup
 * ends in onLoginFailed, which hides the progress and re-enables the button.
 */
package com.belrito.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.util.Patterns
import app.callbacks2.LoginListener
import app.res.R
import app.shopify.LoginShopifyTask
import app.shopify.MobileLoginCallback
import app.ui.AddressLoginClickListener
import app.ui.ForgotPasswordClickListener
import app.ui.LoginClickListener
import app.ui.LoginResultCallback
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

    lateinit var emailInput: EditText
    lateinit var passwordInput: EditText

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
        // source starts as a copy of from; redirectTarget comes from the menuId extra.
        source = from
        redirectTarget = intent.getStringExtra("menuId")
        productId = intent.getStringExtra("productId")
        useWebCheckout = intent.getBooleanExtra("useWebCheckout", false)
        emailInput = findViewById(R.id.emailField)
        passwordInput = findViewById(R.id.passwordField)
        loginButton = findViewById(R.id.loginButton)
        signUpButton = findViewById(R.id.signUpButton)
        progressLayout = findViewById(R.id.progressLayout)
        loginButton!!.setOnClickListener(AddressLoginClickListener(this, 1))
        signUpButton!!.setOnClickListener(LoginClickListener(this, 0))
        findViewById<View>(R.id.forgotPasswordButton).setOnClickListener(ForgotPasswordClickListener(this, 0))
    }

    /**
     * Sends customerAccessTokenCreate; LoginShopifyTask then fetches the customer with the new
     * token (MainThreadPoster -> LoginCompleteTask), which stores the token and the customer, and
     * LoginResultCallback routes on. Without an e-mail the form's fields are sent, a mobile number
     * through the backend first.
     */
    fun login(email: String?, password: String?) {
        // A null e-mail means the call came from the form, which shows the progress layout before
        // either path.
        if (email == null) {
            val input = emailInput.text.toString().trim()
            progressLayout!!.visibility = View.VISIBLE
            // A phone-shaped input without an @ goes to the backend. A string of digits such as
            // 5551234567 takes the mobile path, while any input containing @ takes the e-mail
            // path.
            if (Patterns.PHONE.matcher(input).matches() && !input.contains("@")) {
                val body = ShopneyMobileLoginDto()
                body.setPhone(input)
                // The backend answer comes back through MobileLoginCallback to onLoginResult on
                // this listener.
                AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).loginMobileAsync(body, MobileLoginCallback(body, "", this))
            } else {
                login(input, passwordInput.text.toString())
            }
            return
        }
        // The input object carries the e-mail and password. The mutation asks for the token with
        // its expiry, and for any customer user errors with their code, field and message.
        val input = InputWrapper.InputObject { InputWrapper.appendObject(it, "email", email, "password", password) }
        val mutation = AppState.mutation {
            it.mutationField("customerAccessTokenCreate", { payload ->
                payload.field("customerAccessToken") { token -> token.addField("accessToken").addField("expiresAt") }
                payload.field("customerUserErrors") { error -> error.addField("code").addField("field").addField("message") }
            }, "input", input)
        }
        val callback = LoginResultCallback(this)
        // The raw response is cast to ArticleResponse and handed to LoginShopifyTask together with
        // the mutation and the result callback.
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue { response ->
            LoginShopifyTask(response as ArticleResponse, callback, mutation).run()
        }
    }

    /** The mobile number's customer e-mail from the backend, then the login with the password. */
    override fun onLoginResult(result: ShopneyMobileLoginSuccessDto?, error: ApiException?) {
        // A missing result shows the API error's message, posted to the UI thread.
        if (result == null) {
            runOnUiThread { onLoginFailed(messageOf(error)) }
            return
        }
        // The password is read from the form again at this point, not kept from when the mobile
        // request was sent.
        login(result.email, passwordInput.text.toString())
    }

    /**
     * For an ApiException, the response body is parsed as JSON and its message field is shown. A
     * null body parses as an empty object and gives an empty message, and unknown reasons give an
     * empty message too.
     */
    private fun messageOf(reason: Any?): String = when (reason) {
        is String -> reason
        is GraphError -> reason.message ?: ""
        is ApiException -> JsonParser.parseString(reason.responseBody ?: "{}").asJsonObject.get("message")?.asString ?: ""
        is Throwable -> reason.message ?: ""
        else -> ""
    }

    /**
     * Fails with an empty message.
     */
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
        // Request code 600 is the sign-up screen. The sign-up button is re-enabled whatever the
        // result, and a successful sign-up fills in its e-mail.
        if (requestCode == 600) {
            signUpButton!!.isEnabled = true
            if (resultCode == Activity.RESULT_OK && data != null) {
                emailInput.setText(data.getStringExtra("email"))
            }
        }
    }
}
