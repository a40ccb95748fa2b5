/*
 * For action 0, opens the forgot-password screen from the login activity. For any other action it
 * dismisses an AlertDialogHelper's dialog and schedules a LoginScreenRunnable with code 4.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;

import app.callbacks2.AlertDialogHelper;

/**
 * Click listener that runs one of several actions, chosen by action code.
 */
public final class ForgotPasswordClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Object target;

    public ForgotPasswordClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (action) {
            case 0: {
                CommonLoginActivity activity = (CommonLoginActivity) target;
                activity.startActivity(new Intent(activity, CommonForgotPasswordActivity.class));
                break;
            }
            default:
                AlertDialogHelper holder = (AlertDialogHelper) target;
                holder.dialogBuilder.dialog.dismiss();
                // new Handler() binds to the looper of the thread handling the click, and the
                // runnable starts 500 ms after the dismiss call.
                new Handler().postDelayed(new LoginScreenRunnable(holder, 4), 500);
                break;
        }
    }
}
