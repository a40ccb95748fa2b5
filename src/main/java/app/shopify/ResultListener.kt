/*
 * Single-method callback that receives an OrderInfo once a result is ready.
 */
package app.shopify

import app.model.OrderInfo

fun interface ResultListener {
    fun onResult(orderInfo: OrderInfo)
}
