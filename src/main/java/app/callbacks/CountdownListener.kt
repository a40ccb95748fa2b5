package app.callbacks

import android.view.View

/**
 * Told by a countdown timer that it has run out; hides the view that holds the timer.
 */
class CountdownListener(val countdownView: View) {
    fun onFinish() {
        countdownView.visibility = View.GONE
    }
}
