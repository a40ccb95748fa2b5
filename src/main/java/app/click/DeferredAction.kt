/*
 * Runnable that finishes one of two async outcomes, chosen by type, by casting its untyped slots
 * to fit that branch. With type 0 it takes a notification adapter, a category-id holder and a
 * progress dialog and, on success, opens the category screen for that id. Any other type takes a
 * result array, a callback and a fallback PageInfo, then stores and forwards one of them. A
 * mismatched argument throws ClassCastException.
 */
package app.click

import android.app.AlertDialog
import android.content.Intent
import app.callbacks2.ProfileStore
import app.shopify.ResultCallback3
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter
import refs.ObjectHolder
import model.PageInfo

class DeferredAction(private val success: Boolean, private val first: Any, private val second: Any, private val third: Any?, private val type: Int) : Runnable {
    override fun run() {
        if (type == 0) {
            val adapter = first as NotificationAdapter
            val finalCategoryId = second as ObjectHolder<*>
            val progressDialog = third as AlertDialog
            if (success) {
                val categoryIntent: Intent = Intent(adapter.context, CommonCategoryActivity::class.java)
                categoryIntent.putExtra("categoryId", finalCategoryId.value as String?)
                adapter.context.startActivity(categoryIntent)
                progressDialog.dismiss()
            } else {
                // A failure with type 0 opens nothing and takes the dialog away.
                progressDialog.dismiss()
                return
            }
        } else {
            val results: Array<*> = first as Array<*>
            val callback = second as ResultCallback3
            val pageInfo = third as PageInfo
            if (success) {
                // On success the first array element is both saved and passed on; on failure the
                // fallback PageInfo is used instead, and the callback receives true either way.
                ProfileStore.savePageInfo(results[0] as PageInfo?)
                callback.onResult(true, results[0])
            } else {
                ProfileStore.savePageInfo(pageInfo)
                callback.onResult(true, pageInfo)
            }
        }
    }
}
