/*
 * Receives the result of a language or currency request and posts a DialogRunnable with the
 * activity, dialog and args. The Handler uses the looper of whichever thread calls onResult, not
 * always the main thread. The success flag is not passed on.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import app.shopify.ResultCallback3;

public final class LanguageDialogCallback implements ResultCallback3 {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;

    public LanguageDialogCallback(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        final CommonChooseLanguageAndCurrencyActivity activity = this.activity;
        final AlertDialog dialog = this.dialog;
        (new Handler(Looper.myLooper())).post(new DialogRunnable(activity, dialog, args));
    }
}
