package com.belrito.base.activity

import android.content.Context
import android.text.TextUtils
import app.callbacks2.AlertDialogHelper
import app.res.R
import app.shopify.ErrorReporter
import storefront.AppState
import storefront.ArticleResponse

/**
 * What the account screens share: the check of the e-mail and password fields, the error alert,
 * and the reading of a customer mutation's answer.
 */
object AccountForms {
    /** The message for an empty e-mail or password, or null when both are given. */
    @JvmStatic
    fun credentialsError(context: Context, email: String, password: String): String? = when {
        TextUtils.isEmpty(email) -> context.getString(R.string.login_alert_message_email_cannot_empty)
        TextUtils.isEmpty(password) -> context.getString(R.string.login_alert_message_password_cannot_empty)
        else -> null
    }

    /** Shows the message in an alert, or the generic error when it is empty. */
    @JvmStatic
    fun showError(context: Context, message: String) {
        AlertDialogHelper(context).showAlert(if (message.isEmpty()) context.getString(R.string.ann_error_has_occured) else message, context.getString(R.string.button_title_ok), null, true)
    }

    /**
     * Reads the answer of a customer mutation: null when it succeeded, else the message to show
     * (the failure's, or the first user error's; "" when there is none).
     */
    @JvmStatic
    fun errorOf(mutation: AppState.Operation, response: ArticleResponse, field: String, endpoint: String): String? {
        val message = when {
            response !is ArticleResponse.GraphSuccess -> (response as ArticleResponse.ErrorResponse).error.message ?: ""
            response.response.hasErrors -> response.response.errors[0].message ?: ""
            else -> ((response.response.data as? AppState.MutationData)?.get(field) as? AppState.Payload)
                ?.getUserErrors()?.firstOrNull()?.message()
        }
        if (message != null) {
            ErrorReporter.reportRequestError(mutation, response, "Shopify", endpoint, null)
        }
        return message
    }
}
