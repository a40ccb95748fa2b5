/*
 * The four fields are filled from the stored user, then the customer is queried by access token so
 * CustomerInfoHandler can refresh them. Saving sends customerUpdate with first name, last name and
 * phone only; the e-mail field is shown but never sent. The loading view covers the request.
 * Afterwards the screen either finishes or shows the first result as an error. Loading and saving
 * both need a stored user; without one, nothing is queried and save returns at once.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.widget.EditText
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.res.R
import app.shopify.CustomerByTokenQuery
import app.shopify.CustomerInfoHandler
import app.shopify.CustomerUpdateCallback
import app.shopify.ResultCallback
import com.belrito.BelritoApplication
import graphsupport.InputWrapper
import io.realm.Realm
import storefront.AppState

/**
 * The customer's profile: shows the stored names, e-mail and phone, refreshes them from the shop,
 * and saves changed names and phone with customerUpdate.
 */
class CommonProfileDetailActivity : BelritoBaseActivity() {
    lateinit var firstNameField: EditText
    lateinit var lastNameField: EditText
    lateinit var emailField: EditText
    lateinit var phoneField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)
        title = getString(R.string.account_profile_detail_title)
        firstNameField = findViewById(R.id.firstNameField)
        lastNameField = findViewById(R.id.lastNameField)
        emailField = findViewById(R.id.emailField)
        phoneField = findViewById(R.id.phoneField)
        // The listener is attached before the early return below, so the button works even without
        // a user; saveProfile then stops at its own null check.
        findViewById<android.view.View>(R.id.saveButton).setOnClickListener { saveProfile() }
        // Without a stored user the fields stay empty and no query is sent.
        val user = ProfileStore.getUser(Realm.getDefaultInstance()) ?: return
        firstNameField.setText(user.firstName)
        lastNameField.setText(user.lastName)
        emailField.setText(user.email)
        phoneField.setText(user.phone)
        val query = AppState.query(AppNavigation.getContextDirective(), CustomerByTokenQuery(user.accessToken))
        // The query is enqueued asynchronously and its answer goes to CustomerInfoHandler, not
        // back into this method.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(CustomerInfoHandler(query, 1))
    }

    fun saveProfile() {
        // The token is read from the store again at save time rather than kept from onCreate.
        val accessToken = ProfileStore.getUser(Realm.getDefaultInstance())?.accessToken ?: return
        val firstName = firstNameField.text.toString()
        val lastName = lastNameField.text.toString()
        // A blank or whitespace-only phone is passed as null rather than as an empty string; other
        // numbers are only trimmed at the ends.
        val phone = InputWrapper.optional(phoneField.text.toString().trim().ifEmpty { null })
        val input = InputWrapper.InputObject { InputWrapper.appendObject(it, "firstName", firstName, "lastName", lastName, "phone", phone) }
        val mutation = AppState.mutation {
            // The payload asks for the updated customer and for customerUserErrors. The trailing
            // pairs bind the customerAccessToken and customer arguments.
            it.mutationField("customerUpdate", { payload ->
                payload.field("customer") { customer -> customer.addField("id").addField("firstName").addField("lastName").addField("email").addField("phone") }
                payload.field("customerUserErrors") { error -> error.addField("code").addField("field").addField("message") }
            }, "customerAccessToken", accessToken, "customer", input)
        }
        showLoading()
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue(CustomerUpdateCallback(mutation, ResultCallback { success, results ->
            runOnUiThread {
                hideLoading()
                if (success) {
                    finish()
                } else {
                    // The first result is shown when it is a String; otherwise the error message
                    // is empty.
                    AccountForms.showError(this, results.firstOrNull() as? String ?: "")
                }
            }
        }))
    }
}
