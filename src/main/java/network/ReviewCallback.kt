/*
 * Receives a product's review summary from the generated API client and hands it to the listener
 * on the main thread.
 */
package network

import android.os.Handler
import android.os.Looper
import detail.ReviewSummaryListener
import io.swagger.client.ApiCallback
import io.swagger.client.ApiException
import io.swagger.client.model.ProductReviewSummaryDto

/**
 * The review summary of a product (request id given for the log), shown on the main thread.
 */
class ReviewCallback(val productId: String?, val requestId: String, val listener: ReviewSummaryListener) : ApiCallback<ProductReviewSummaryDto> {
    override fun a(e: ApiException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
    }

    override fun b(bytesWritten: Long, contentLength: Long, done: Boolean) {
    }

    /**
     * Only c acts: a non-null result is posted to the main looper, so onSummary runs on the UI
     * thread, and a null result never reaches the listener.
     */
    override fun c(result: ProductReviewSummaryDto?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
        if (result != null) {
            Handler(Looper.getMainLooper()).post { listener.onSummary(result) }
        }
    }

    override fun d(bytesRead: Long, contentLength: Long, done: Boolean) {
    }
}
