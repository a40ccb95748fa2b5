package app.shopify

import com.google.gson.Gson
import reporting.ErrorReportClient

object ErrorReporter {
    object ResponseValidator {
        /**
         * Validates whether a response object should be reported as an error.
         *
         * @param response The response object to validate
         * @param gson The Gson instance for serialization
         * @return true if the response should be reported as an error, false otherwise
         */
        fun isValidResponse(response: Any?,
                            gson: Gson): Boolean {
            // Gson turns null into "null", so a null response passes the emptiness check.
            val responseStr = gson.toJson(response)
            // Matching is a plain substring search over the whole JSON. A response containing any
            // of these strings is never reported.
            return !responseStr.isNullOrEmpty() &&
                    !responseStr.contains("Phone is invalid") &&
                    !responseStr.contains("\"code\":\"BLANK\"") &&
                    !responseStr.contains("CUSTOMER_DISABLED") &&
                    !responseStr.contains("UNIDENTIFIED_CUSTOMER") &&
                    !responseStr.contains("DISCOUNT_NOT_FOUND") &&
                    !responseStr.contains("DISCOUNT_ALREADY_APPLIED")
        }
    }

    @JvmStatic
    fun reportRequestError(
        request: Any,
        response: Any?,
        channel: String?,
        endpoint: String,
        requestId: String?
    ) {
        // Any failure while building or sending the report is swallowed, so callers never see an
        // exception from here.
        try {
            val gson = Gson()
            if (ResponseValidator.isValidResponse(response, gson)) {
                // The exception's message is the endpoint, and its stack trace is the one captured
                // here.
                val exception = Throwable(endpoint)
                val callback =
                    RequestDetailCallback(
                        endpoint,
                        "Request Detail",
                        channel,
                        request,
                        gson,
                        response,
                        requestId
                    )
                ErrorReportClient.getInstance().report(exception, callback)
            }
        } catch (ignored: Exception) {
        }
    }
}
