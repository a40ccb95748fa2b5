/*
 * Runnable that dismisses the loading dialog and opens the product detail screen for the id in the
 * shared holder, passing it alone and as a one-element list, just as ItemClickListener2 does on
 * its direct path.
 */
package app.click

import android.app.AlertDialog
import android.content.Intent
import app.callbacks2.AppNavigation
import com.belrito.base.adapter.NotificationAdapter
import refs.ObjectHolder

class OpenProductRunnable(private val dialog: AlertDialog, private val adapter: NotificationAdapter, private val productId: ObjectHolder<String>) : Runnable {
    override fun run() {
        dialog.dismiss()
        val productDetailIntent: Intent = Intent(adapter.context, AppNavigation.getActivityClass("productDetail", true))
        productDetailIntent.putExtra("productId", productId.value)
        productDetailIntent.putExtra("productIdList", arrayOf<String>(productId.value))
        adapter.context.startActivity(productDetailIntent)
        dialog.hide()
    }
}
