package com.belrito.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * What a web page screen does with the page's URL: share it as text, or open it in the browser.
 */
object WebPageActions {
    @JvmStatic
    fun share(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun openInBrowser(context: Context, url: String?) {
        if (url != null) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
