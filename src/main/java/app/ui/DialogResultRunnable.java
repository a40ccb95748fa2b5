package app.ui;

import android.app.AlertDialog;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.BlogArticleDetailActivity;

import model.Article;

/**
 * A screen's answer behind its waiting dialog, on the UI thread: the dialog closes, then the
 * article screen shows the fetched article (none on failure).
 */
public final class DialogResultRunnable implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean isSuccess;
    public final Object[] response;

    public DialogResultRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean isSuccess, Object[] response) {
        this.activity = activity;
        this.dialog = dialog;
        this.isSuccess = isSuccess;
        this.response = response;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (activity instanceof BlogArticleDetailActivity) {
            ((BlogArticleDetailActivity) activity).showArticle(isSuccess ? (Article) response[0] : null);
        }
    }
}
