/*
 * Closes an alert dialog on click. It first hides the soft keyboard that the edit text's window
 * may be showing.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final AlertDialogHelper owner;
    public final BelritoEditText editText;
    public final AlertDialog dialog;
    public HideKeyboardClickListener(AlertDialogHelper dialogHolder, BelritoEditText editText, AlertDialog alertDialog) {
        this.owner = dialogHolder;
        this.editText = editText;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view)
    {
        AlertDialogHelper holder = this.owner;
        View input = this.editText;
        AppCompatDialog dialog = this.dialog;
        // holder.context must be an Activity, or this cast throws before the dialog is dismissed.
        InputMethodManager inputManager = (InputMethodManager)((Activity)holder.context).getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no edit text, the keyboard step is skipped but the dialog is still dismissed.
        if (input != null) {
            inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        dialog.dismiss();
    }
}
