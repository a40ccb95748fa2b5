package app.ui;

import com.belrito.base.activity.DetailTabDescriptionActivity;

/**
 * On the description screen's UI thread: a text that arrived (kind 1) replaces the shown one; a
 * failure leaves the screen as it is.
 */
public final class ResultUiRunnable implements Runnable {
    public final DetailTabDescriptionActivity activity;
    public final boolean success;
    public final String text;
    public final int kind;

    public ResultUiRunnable(DetailTabDescriptionActivity activity, boolean success, String text, int kind) {
        this.activity = activity;
        this.success = success;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (success && text != null) {
            activity.webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        }
    }
}
