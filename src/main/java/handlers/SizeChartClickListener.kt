/*
 * Chooses by which size-chart field is non-empty. The image URL is checked first, so it wins when
 * both are set, and a chart with neither makes the click do nothing.
 */
package handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.belrito.base.activity.Theme2ShowPhotoActivity
import sizechart.SizeChart

/**
 * Opens a size chart: its image in the photo viewer, else its page in the browser.
 */
class SizeChartClickListener(val activity: Activity, val sizeChart: SizeChart, val source: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            val intent = Intent(activity, Theme2ShowPhotoActivity::class.java)
            intent.putExtra("url", sizeChart.getImageUrl())
            // The photo viewer receives the image address under the "url" extra.
            activity.startActivity(intent)
        } else if (!TextUtils.isEmpty(sizeChart.getUrl())) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sizeChart.getUrl())))
        }
    }
}
