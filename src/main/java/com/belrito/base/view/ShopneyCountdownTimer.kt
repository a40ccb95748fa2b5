package com.belrito.base.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.CountdownListener
import org.joda.time.DateTime
import java.util.Locale

/**
 * Shows the time left until an end date and counts it down each second. Type 2 shows days, hours,
 * minutes and seconds; any other type shows hours, minutes and seconds. At zero it stops, hides
 * itself when told to, and tells its listener.
 */
class ShopneyCountdownTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var type = 0
    private var hideWhenFinished = false
    private var countdownTimerListener: CountdownListener? = null
    // The end on the elapsed-time clock, so that changes of the wall clock do not move it.
    private var endElapsedTime: Long? = null
    private val tick = Runnable { showTimeLeft() }

    fun setType(type: Int) {
        this.type = type
    }

    fun setHideWhenFinished(hideWhenFinished: Boolean) {
        this.hideWhenFinished = hideWhenFinished
    }

    /**
     * A colour such as "#FF0000"; null or unreadable keeps the current colour.
     */
    fun setTextColor(color: String?) {
        try {
            setTextColor(Color.parseColor(color))
        } catch (e: RuntimeException) {
            // keeps the current colour
        }
    }

    fun setCountdownTimerListener(listener: CountdownListener?) {
        countdownTimerListener = listener
    }

    fun setExpirationTime(endDate: DateTime?) {
        endElapsedTime = if (endDate == null) null else SystemClock.elapsedRealtime() + endDate.millis - System.currentTimeMillis()
        removeCallbacks(tick)
        showTimeLeft()
    }

    private fun showTimeLeft() {
        val end = endElapsedTime ?: return
        val secondsLeft = maxOf(0L, (end - SystemClock.elapsedRealtime() + 999) / 1000)
        val days = secondsLeft / 86400
        val hours = secondsLeft / 3600 % 24
        val minutes = secondsLeft / 60 % 60
        val seconds = secondsLeft % 60
        text = if (type == 2) {
            String.format(Locale.US, "%02d : %02d : %02d : %02d", days, hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d : %02d : %02d", days * 24 + hours, minutes, seconds)
        }
        if (secondsLeft > 0) {
            postDelayed(tick, 1000)
        } else {
            if (hideWhenFinished) {
                visibility = View.GONE
            }
            countdownTimerListener?.onFinish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(tick)
        showTimeLeft()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
