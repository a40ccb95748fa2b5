/*
 * For action 0, starts sign-up from the login screen; otherwise dismisses an AlertDialogHelper's
 * dialog.
 */
package app.ui;

import android.content.Intent;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;

import app.callbacks2.AlertDialogHelper;

/**
 * Click listener that runs one of several actions, chosen by action code.
 */
public final class LoginClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Object target;

    public LoginClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (action) {
            case 0: {
                CommonLoginActivity activity = (CommonLoginActivity) target;
                // The sign-up button is disabled before launching, and nothing in this listener
                // re-enables it.
                activity.signUpButton.setEnabled(false);
                Intent intent = new Intent(activity, CommonSignUpActivity.class);
                // The login screen's "from" value is passed on. For "serviceManager", the product,
                // category, product and variant id strings from its own intent are copied as well.
                intent.putExtra("from", activity.from);
                if ("serviceManager".equals(activity.from)) {
                    intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                    intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"));
                    intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"));
                    intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"));
                }
                // Request code 600 identifies this launch when the login activity receives the
                // sign-up result.
                activity.startActivityForResult(intent, 600);
                break;
            }
            default:
                ((AlertDialogHelper) target).dialogBuilder.dialog.dismiss();
                break;
        }
    }
}
