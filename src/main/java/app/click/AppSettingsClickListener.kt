/*
 * Click handler that opens the system app-details screen for this app's own package, starting it
 * for a result with request code 101, and then dismisses the dialog held by the given builder.
 */
package app.click

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.belrito.base.adapter.ImageReviewCreateAdapter
import com.belrito.base.util.BelritoAlertDialogBuilder

class AppSettingsClickListener(
    val adapter: ImageReviewCreateAdapter,
    val context: Context,
    val alertDialog: BelritoAlertDialogBuilder
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // Opens the system settings page of this app
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", context.packageName, null)
        (context as Activity).startActivityForResult(intent, 101)
        alertDialog.dialog.dismiss()
    }
}
