/*
 * Collects first name, last name, e-mail and password, checks the e-mail and password through
 * AccountForms, then sends a customerCreate mutation through the application's graph client. The
 * loader shown before the call is hidden in onSignUpResult, which the response reaches through
 * runOnUiThread. On an error the form stays open with the message. Otherwise the trimmed e-mail
 * goes back to the caller with RESULT_OK, and the screen closes.
 */
package com.belrito.base.activity

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import app.res.R
import com.belrito.BelritoApplication
import graphsupport.InputWrapper
import storefront.AppState
import storefront.ArticleResponse

/**
 * Sign-up: creates the customer with customerCreate and returns RESULT_OK with the e-mail to the
 * login screen (request code 600).
 */
class CommonSignUpActivity : BelritoBaseActivity() {
    lateinit var firstNameField: EditText
    lateinit var lastNameField: EditText
    lateinit var emailField: EditText
    lateinit var passwordField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        title = getString(R.string.account_sign_up_title)
        firstNameField = findViewById(R.id.firstNameField)
        lastNameField = findViewById(R.id.lastNameField)
        emailField = findViewById(R.id.emailField)
        passwordField = findViewById(R.id.passwordField)
        findViewById<android.view.View>(R.id.signUpButton).setOnClickListener { signUp() }
    }

    fun signUp() {
        // The e-mail is trimmed but the password is kept exactly as typed, so leading or trailing
        // spaces in it are sent.
        val email = emailField.text.toString().trim()
        val password = passwordField.text.toString()
        val missing = AccountForms.credentialsError(this, email, password)
        if (missing != null) {
            AccountForms.showError(this, missing)
            return
        }
        val input = InputWrapper.InputObject {
            InputWrapper.appendObject(it, "firstName", firstNameField.text.toString(), "lastName", lastNameField.text.toString(), "email", email, "password", password)
        }
        // The same mutation object is later handed to onSignUpResult, so AccountForms.errorOf
        // reads the response together with the operation that produced it.
        val mutation = AppState.mutation {
            it.mutationField("customerCreate", { payload ->
                payload.field("customer") { customer -> customer.addField("id").addField("email") }
                payload.field("customerUserErrors") { error -> error.addField("code").addField("field").addField("message") }
            }, "input", input)
        }
        showLoading()
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue { response ->
            runOnUiThread { onSignUpResult(mutation, response as ArticleResponse, email) }
        }
    }

    fun onSignUpResult(mutation: AppState.Operation, response: ArticleResponse, email: String) {
        hideLoading()
        val error = AccountForms.errorOf(mutation, response, "customerCreate", "signUpShopify")
        if (error != null) {
            AccountForms.showError(this, error)
            return
        }
        // The activity's own starting intent is reused as the result, so any extras it was
        // launched with go back alongside the e-mail.
        intent.putExtra("email", email)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
