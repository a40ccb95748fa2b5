/*
 * Kind-selected click listener. Kind 0 opens the checkout screen from the address chooser to
 * create an address, kind 1 checks the email and password fields before starting a login, and any
 * other kind dismisses the dialog held by an AlertDialogHelper. The target must be of the type its
 * kind casts to.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import app.res.StringRes;

public final class AddressLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AddressLoginClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                // The checkout activity class is looked up at run time by the name checkout, with
                // false as the second argument.
                Class activityClass = AppNavigation.getActivityClass("checkout", false);
                Intent navigationIntent = new Intent(((CommonChooseAdressActivity) target), activityClass).putExtra("from", "addressCreate");
                // The address_create analytics event is logged and fromAccount is set only when
                // the source is MY_ACCOUNT; a null source skips both.
                if (((CommonChooseAdressActivity) target).source != null && ((CommonChooseAdressActivity) target).source.equals("MY_ACCOUNT")) {
                    AnalyticsTracker.getInstance().logEvent("address_create", null);
                    navigationIntent.putExtra("fromAccount", true);
                }
                ((CommonChooseAdressActivity) target).startActivity(navigationIntent);
                break;
            case 1:
                // The keyboard is hidden and the button is disabled before validation. Only the
                // failure branch re-enables the button here, while the login path leaves it
                // disabled.
                AppNavigation.hideKeyboard((CommonLoginActivity) target);
                ((CommonLoginActivity) target).loginButton.setEnabled(false);
                if (!TextUtils.isEmpty(((CommonLoginActivity) target).emailInput.getText())
                        && !TextUtils.isEmpty(((CommonLoginActivity) target).passwordInput.getText())) {
                    ((CommonLoginActivity) target).login(null, null);
                } else {
                    ((CommonLoginActivity) target).loginButton.setEnabled(true);
                    // Chooses the alert text. Both fields empty gives the please-fill message and
                    // only the email empty gives the email message; otherwise the password is the
                    // empty one. For example, a filled email with a blank password reaches the
                    // last branch. Each alert shows the OK title in upper case, with no action and
                    // false.
                    if (TextUtils.isEmpty(((CommonLoginActivity) target).emailInput.getText()) && TextUtils.isEmpty(((CommonLoginActivity) target).passwordInput.getText())) {
                        new AlertDialogHelper((CommonLoginActivity) target).show(((CommonLoginActivity) target).getString(StringRes.application_alert_message_please_fill), ((CommonLoginActivity) target).getString(StringRes.button_title_ok).toUpperCase(), null, false);
                    } else if (TextUtils.isEmpty(((CommonLoginActivity) target).emailInput.getText())) {
                        //error for email
                        new AlertDialogHelper((CommonLoginActivity) target).show(((CommonLoginActivity) target).getString(StringRes.login_alert_message_email_cannot_empty), ((CommonLoginActivity) target).getString(StringRes.button_title_ok).toUpperCase(), null, false);
                    } else {
                        //error for password
                        new AlertDialogHelper((CommonLoginActivity) target).show(((CommonLoginActivity) target).getString(StringRes.login_alert_message_password_cannot_empty), ((CommonLoginActivity) target).getString(StringRes.button_title_ok).toUpperCase(), null, false);
                    }
                }
                break;
            default:
                ((AlertDialogHelper) target).dialogBuilder.dialog.dismiss();
                break;
        }
    }
}
