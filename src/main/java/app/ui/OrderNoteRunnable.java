/*
 * Finishes one of two saves, chosen by type. Type 0 is the order note screen: progress is hidden,
 * then on success it returns RESULT_OK and finishes, otherwise it shows an error. Any other type
 * is an email save from the shipping fragment: on success the email is stored and the web view
 * reloads, otherwise an error dialog is shown whose button runs TimedRunnable type 1.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.res.R;
import app.callbacks2.AlertDialogHelper;

public final class OrderNoteRunnable implements Runnable {
    
    public final int type;
    
    public final Object target;
    
    public final boolean success;
    
    public final Object[] args;

    public OrderNoteRunnable(Object target, boolean success, Object[] args, int type) {
        this.type = type;
        this.target = target;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        switch(type) {
            case 0: {
                CommonOrderNoteActivity target = (CommonOrderNoteActivity) this.target;
                boolean success = this.success;
                Object[] args = this.args;

                target.progressLayout.setVisibility(View.GONE);
                String message;
                if (success) {
                    // RESULT_OK is set before finish so the screen that started this one receives
                    // it in onActivityResult.
                    target.setResult(Activity.RESULT_OK);
                    target.finish();
                } else {
                    // The error text is args[0] cast to String when present and non-null,
                    // otherwise the generic error.
                    message = args != null && args.length > 0 && args[0] != null ? (String)args[0] : target.getString(R.string.ann_error_has_occured);
                    (new AlertDialogHelper(target)).showMessage(message, target.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                break;
            }
            default: {
                CommonShippingFragment.EmailSaveCallback target = (CommonShippingFragment.EmailSaveCallback) this.target;
                boolean success = this.success;
                Object[] args = this.args;

                if (success) {
                    String email = String.valueOf(target.fragment.emailInput.getText());
                    // The email is saved as the field's current text. apply() writes the
                    // preference in the background without waiting.
                    BelritoApplication.instance.sharedPrefs.edit().putString("email", email).apply();
                    // The saved flag is set before the reload is started.
                    target.fragment.emailSaved = true;
                    target.fragment.webView.reload();
                } else {
                    // The error dialog is built on the fragment's base activity rather than on the
                    // callback object.
                    AlertDialogHelper helper = new AlertDialogHelper(target.fragment.getBaseActivity());
                    helper.showMessage(
                            args != null && args.length > 0 ? (String)args[0] : target.fragment.getString(R.string.ann_error_has_occured),
                            target.fragment.getString(R.string.button_title_ok).toUpperCase(),
                            new TimedRunnable(target, 1), false
                    );
                }
                break;
            }
        }
    }
}
