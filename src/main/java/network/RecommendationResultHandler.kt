package network

import android.os.Handler
import android.os.Looper
import app.callbacks2.ProductConverter
import model.Product
import storefront.AppState
import storefront.ArticleResponse
import support.RecommendationsListener

/**
 * Turns a RecommendationQuery answer into products and hands them to the screen on the main thread;
 * an error gives an empty list.
 */
class RecommendationResultHandler(val query: AppState.GraphBuilder, val listener: RecommendationsListener, val source: Int) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        val products = ArrayList<Product>()
        val list = (response as? ArticleResponse.GraphSuccess)?.data?.rawData?.optJSONArray("productRecommendations")
        for (i in 0 until (list?.length() ?: 0)) {
            ProductConverter.toProduct(list!!.optJSONObject(i))?.let { products.add(it) }
        }
        Handler(Looper.getMainLooper()).post { listener.onRecommendations(products) }
    }
}
