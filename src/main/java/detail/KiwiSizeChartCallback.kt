package detail

import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.belrito.theme4.activity.Theme4ProductDetailActivity
import sizechart.SizeChart

/**
 * The size chart provider's answer: its first chart (image and link text) is shown on the chart
 * the screen chose; no chart, or an error, hides the section.
 */
class KiwiSizeChartCallback(
    val activity: Theme4ProductDetailActivity,
    val sizeChartLayout: ViewGroup,
    val sizeChart: SizeChart
) {
    fun onResponse(response: String) {
        val charts = Gson().fromJson(response, JsonObject::class.java).getAsJsonArray("charts")
        if (charts == null || charts.size() == 0) {
            onError()
            return
        }
        val chart = Gson().fromJson(charts[0], SizeChart::class.java)
        chart.setUrl(sizeChart.getUrl())
        activity.showSizeChart(sizeChartLayout, chart)
    }

    fun onError() {
        sizeChartLayout.visibility = View.GONE
        sizeChartLayout.setOnClickListener(null)
    }
}
