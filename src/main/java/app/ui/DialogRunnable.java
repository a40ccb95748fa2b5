package app.ui;

import android.app.AlertDialog;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import app.callbacks2.AppNavigation;

/**
 * The menu is in the chosen language: the wait dialog closes and the home screen starts again,
 * so it shows the menu and texts in that language.
 */
public final class DialogRunnable implements Runnable {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;
    public final Object[] results;

    public DialogRunnable(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog, Object[] results) {
        this.activity = activity;
        this.dialog = dialog;
        this.results = results;
    }

    @Override
    public void run() {
        dialog.dismiss();
        AppNavigation.restartMainScreen(activity);
    }
}
