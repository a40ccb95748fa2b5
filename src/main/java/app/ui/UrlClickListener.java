/*
 * Handles clicks by action code. The actions close the basket notice, log in from the preview
 * login screen, open a web page's current URL outside the app, or dismiss a dialog.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.fragment.CommonUrlFragment;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;

/**
 * Click listener that runs one of several actions, chosen by action code.
 */
public final class UrlClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Object target;

    public UrlClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (action) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) target;
                // The keyboard is hidden before the notice layout is taken out of view.
                AppNavigation.hideKeyboard(activity);
                activity.noticeLayout.setVisibility(android.view.View.GONE);
                break;
            case 1:
                ((CommonPreviewLoginActivity) target).login();
                break;
            case 2: {
                CommonUrlFragment fragment = (CommonUrlFragment) target;
                try {
                    // The WebView's current URL goes into an ACTION_VIEW intent. Any exception,
                    // such as no app being able to open it, is dropped and the click does nothing.
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.webView.getUrl())));
                } catch (Exception e) {
                }
                break;
            }
            default:
                ((AlertDialogHelper) target).dialogBuilder.dialog.dismiss();
                break;
        }
    }
}
