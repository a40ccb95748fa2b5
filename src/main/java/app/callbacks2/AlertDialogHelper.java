/*
 * Every public show method ends in open. open builds a new BelritoAlertDialogBuilder, shows it,
 * styles it, and fills the OK button. When a second text is given, it also fills and styles the
 * cancel button. Several methods are aliases that only forward to another with the same arguments.
 * The static styling methods take any builder or button, so dialogs built elsewhere can share the
 * look.
 */
package app.callbacks2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.belrito.base.util.BelritoAlertDialogBuilder;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.StringRes;

/**
 * Shows the app's alerts. Each button closes the dialog and runs its action 500 ms later; a null
 * action only closes it, and a null button text shows OK. The dialog on screen is
 * dialogBuilder.dialog.
 */
public class AlertDialogHelper {

    /**
     * open builds every dialog on this context, and text() reads every string resource from it.
     */
    public Context context;
    /**
     * Null until the first alert. Each open replaces it, so it refers only to the latest dialog.
     */
    public BelritoAlertDialogBuilder dialogBuilder;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    public void showAlert(String message, String buttonText, Runnable action, boolean cancelable) {
        open(0, null, message, buttonText, action, cancelable, null, null);
    }

    public void showMessage(String message, String buttonText, Runnable action, boolean cancelable) {
        showAlert(message, buttonText, action, cancelable);
    }

    public void show(String message, String buttonText, Runnable action, boolean cancelable) {
        showAlert(message, buttonText, action, cancelable);
    }

    public void showAlert(String title, String message, String buttonText, Runnable action, boolean cancelable) {
        open(0, title, message, buttonText, action, cancelable, null, null);
    }

    public void showAlertWithTitle(String title, String message, String buttonText, Runnable action, boolean cancelable) {
        showAlert(title, message, buttonText, action, cancelable);
    }

    public void showTitledAlert(String title, String message, String buttonText, Runnable action, boolean cancelable) {
        showAlert(title, message, buttonText, action, cancelable);
    }

    public void showIconAlert(int iconRes, String title, String message, String buttonText, Runnable action, boolean cancelable) {
        open(iconRes, title, message, buttonText, action, cancelable, null, null);
    }

    /**
     * The second button is the builder's cancel button, bound to secondText and secondAction.
     */
    public void showWithSecondary(String message, String buttonText, Runnable action, boolean cancelable, String secondText, Runnable secondAction) {
        open(0, null, message, buttonText, action, cancelable, secondText, secondAction);
    }

    public void showMessageWithAction(String message, String buttonText, Runnable action, boolean cancelable, String secondText, Runnable secondAction) {
        showWithSecondary(message, buttonText, action, cancelable, secondText, secondAction);
    }

    /**
     * OK runs the action; cancel only closes the dialog.
     */
    public void showConfirmation(String title, String message, Runnable action, String okText, String cancelText) {
        // The cancel button appears only because cancelText is passed as the second text, with a
        // null action. A null cancelText leaves it unbound. This dialog is always cancelable.
        open(0, title, message, okText, action, true, cancelText, null);
    }

    /**
     * The no-connection alert: try again runs retry; with a second action, a shop-web button runs it.
     */
    public void showConnectionError(Runnable retry, boolean cancelable, Runnable shopWebAction) {
        // Without shopWebAction the second text is null, so open leaves the cancel button unbound.
        // Both labels are upper-cased with the default locale.
        open(0, null, text(StringRes.application_alert_message_no_internet_content),
                text(StringRes.application_alert_button_title_try_again).toUpperCase(), retry, cancelable,
                shopWebAction == null ? null : text(StringRes.no_connection_shop_web).toUpperCase(), shopWebAction);
    }

    public void show(Runnable retry, boolean cancelable, Runnable shopWebAction) {
        showConnectionError(retry, cancelable, shopWebAction);
    }

    public void showInfo(String message) {
        // The action is null and the dialog is cancelable, so OK and back both just close it.
        showAlert(message, text(StringRes.button_title_ok).toUpperCase(), null, true);
    }

    /**
     * Tells that the session has ended; OK runs the action.
     */
    public void showInfo(Runnable action) {
        // Not cancelable, so the only way out is OK, which runs the action.
        showAlert(text(StringRes.alert_message_session_ended), text(StringRes.button_title_ok).toUpperCase(), action, false);
    }

    public void showSuccess(String message, String buttonText, Runnable action) {
        showAlert(message, buttonText, action, false);
    }

    public void showCheckoutWarning(String message) {
        // Adds the warning icon and an upper-cased title. Its null action means OK only closes.
        showIconAlert(DrawableRes.warning_icon, text(StringRes.alert_title_warning).toUpperCase(), message,
                text(StringRes.button_title_ok).toUpperCase(), null, true);
    }

    private void open(int iconRes, String title, String message, String buttonText, Runnable action, boolean cancelable,
                      String secondText, Runnable secondAction) {
        // A new builder is made on each call, and the earlier dialog is not dismissed here.
        dialogBuilder = new BelritoAlertDialogBuilder(context, title, message, null, null, iconRes, -1);
        dialogBuilder.dialog.setCancelable(cancelable);
        // Styling and button binding come after show(), as styleDialog requires.
        dialogBuilder.show();
        styleDialog(dialogBuilder, context);
        // The fallback OK label is upper-cased with the device's default locale.
        bindButton(dialogBuilder.getOkButton(), buttonText != null ? buttonText : text(StringRes.button_title_ok).toUpperCase(), action);
        styleOkButton(context, dialogBuilder.getOkButton());
        // Only a non-null secondText binds, shows and styles the cancel button, and its action may
        // be null.
        if (secondText != null) {
            bindButton(dialogBuilder.getCancelButton(), secondText, secondAction);
            styleCancelButton(context, dialogBuilder.getCancelButton());
        }
    }

    private void bindButton(Button button, String text, Runnable action) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each button gets its own SwitchClickListener holding this helper and its action. A null
        // action is passed through unchanged.
        button.setOnClickListener(new SwitchClickListener(this, action, 0));
    }

    private String text(int stringRes) {
        return context.getString(stringRes);
    }

    /**
     * White card with dark text; call after show(), when the window exists.
     */
    public static void styleDialog(BelritoAlertDialogBuilder builder, Context context) {
        // getWindow can return null. Then only the background is skipped, and the title and
        // message colours are still set.
        if (builder.dialog.getWindow() != null) {
            builder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, ColorRes.base_white)));
        }
        builder.titleView.setTextColor(ContextCompat.getColor(context, ColorRes.base_selected));
        builder.messageView.setTextColor(ContextCompat.getColor(context, ColorRes.grey_800));
    }

    public static void applyDialogStyle(BelritoAlertDialogBuilder builder, Context context) {
        styleDialog(builder, context);
    }

    public static void styleOkButton(Context context, Button button) {
        button.setBackgroundColor(ContextCompat.getColor(context, ColorRes.base_selected));
        button.setTextColor(ContextCompat.getColor(context, ColorRes.base_white));
    }

    public static void applyButtonStyle(Context context, Button button) {
        styleOkButton(context, button);
    }

    public static void styleCancelButton(Context context, Button button) {
        button.setBackgroundColor(ContextCompat.getColor(context, ColorRes.grey_400));
        button.setTextColor(ContextCompat.getColor(context, ColorRes.base_selected));
    }
}
