/*
 * Handles clicks for two unrelated uses, chosen by mode. Mode 0 is a row on the profile screen:
 * the row's type string decides whether to open address selection, loyalty, account deletion or
 * the profile detail screen. Any other mode is an alert dialog button that dismisses the dialog
 * and runs a follow-up action 500 ms later.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.Objects;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import model.FeatureFlags;
import app.res.DrawableRes;
import app.res.StringRes;
import app.ui.BasketClickListener;
import app.ui.DeferredAction;
import app.ui.NavClickListener;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * What first and second hold depends on mode. Mode 0 needs a CommonProfileFragment and a
     * String type. Other modes need an AlertDialogHelper and a Runnable.
     */
    public final int mode; final public Object first; final public Object second;

    public ClickActionListener(Object first, Object second, int mode) {
        this.mode = mode; this.first = first; this.second = second;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // type must not be null, because the navigation checks below call equals on it.
                final CommonProfileFragment profileFragment = (CommonProfileFragment) first; final String type = (String) second; Objects.requireNonNull(profileFragment);
                // Analytics are logged only for the profile and loyalty rows. This check runs
                // before, and separately from, the navigation chain below.
                if ("TYPE_PROFILE".equals(type)) { AnalyticsTracker.getInstance().logEvent("profile", null); }
                else if ("TYPE_LOYALTY".equals(type)) { AnalyticsTracker.getInstance().logEvent("loyalty", null); }
                // The address chooser is told it was opened from "MY_ACCOUNT". The loyalty row
                // does nothing when FeatureFlags.isLoyaltyEnabled() is false.
                if (type.equals("TYPE_ADDRESS")) { final Intent adressIntent = new Intent(profileFragment.getActivity(), CommonChooseAdressActivity.class); adressIntent.putExtra("from", "MY_ACCOUNT"); profileFragment.startActivity(adressIntent); }
                else if (type.equals("TYPE_LOYALTY")) { final Context context = profileFragment.getFragmentContext(); if(FeatureFlags.isLoyaltyEnabled()) { context.startActivity(new Intent(context, CommonLoyaltyActivity.class)); } }
                else if (type.equals("TYPE_DELETE_ACCOUNT")) {
                    // When the store settings allow in-app deletion, a confirmation dialog is
                    // shown. Otherwise the else branch opens a message screen prefilled with a
                    // deletion subject and body.
                    if(ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).isAccountDeletionEnabled()) {
                        final Context context = profileFragment.getFragmentContext(); final AlertDialogHelper dialogHelper = new AlertDialogHelper(context);
                        // The deletion step is prepared up front and only runs when the OK
                        // button's BasketClickListener (mode 2) fires.
                        final DeferredAction deleteAction = new DeferredAction(profileFragment, 2);
                        // With no fragment context the dialog is skipped entirely, and the click
                        // has no visible effect.
                        if(context != null) {
                            final String title = BelritoApplication.instance.getResources().getString(StringRes.chat_alert_title_warning_account_deletion).toUpperCase();
                            final String message = BelritoApplication.instance.getResources().getString(StringRes.chat_alert_message_warning_account_deletion);
                            // The builder gets the upper-cased warning title, the message and the
                            // warning icon. The buttons are fetched only after show(), and each is
                            // null-checked, so a builder without a button just omits it.
                            dialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(context, title, message, null, null, DrawableRes.warning_icon, -1); dialogHelper.dialogBuilder.show();
                            AlertDialogHelper.styleDialog(dialogHelper.dialogBuilder, dialogHelper.context);
                            if(dialogHelper.dialogBuilder.getOkButton() != null) {
                                dialogHelper.dialogBuilder.getOkButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase());
                                // Pressing OK hands the helper and the deletion action to
                                // BasketClickListener in mode 2.
                                AlertDialogHelper.styleOkButton(dialogHelper.context, dialogHelper.dialogBuilder.getOkButton()); dialogHelper.dialogBuilder.getOkButton().setOnClickListener(new BasketClickListener(dialogHelper, deleteAction, 2));
                                dialogHelper.dialogBuilder.getOkButton().setVisibility(View.VISIBLE);
                            }
                            if(dialogHelper.dialogBuilder.getCancelButton() != null) {
                                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The cancel button spans the full width, with 8 dp converted to
                                // pixels on each side.
                                layoutParams.setMargins(AppNavigation.dpToPx(dialogHelper.context, 8), 0, AppNavigation.dpToPx(dialogHelper.context, 8), 0);
                                dialogHelper.dialogBuilder.cancelButton.setLayoutParams(layoutParams); dialogHelper.dialogBuilder.getCancelButton().setVisibility(View.VISIBLE);
                                dialogHelper.dialogBuilder.getCancelButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
                                AlertDialogHelper.styleCancelButton(dialogHelper.context, dialogHelper.dialogBuilder.getCancelButton());
                                // Cancel is wired to NavClickListener in mode 1 on the same dialog
                                // helper.
                                dialogHelper.dialogBuilder.getCancelButton().setOnClickListener(new NavClickListener(dialogHelper, 1));
                            }
                        }
                    }
                    else { final Intent messageIntent = new Intent(profileFragment.getFragmentContext(), MessageScreenActivity.class); messageIntent.putExtra("subject", profileFragment.getString(StringRes.message_account_delete_subject)); messageIntent.putExtra("content", profileFragment.getString(StringRes.message_account_delete_body)); messageIntent.putExtra("type", "account_delation"); profileFragment.startActivity(messageIntent); }
                }
                else { final Intent detailIntent = new Intent(profileFragment.getActivity(), CommonProfileDetailActivity.class); detailIntent.putExtra("from", type); profileFragment.startActivity(detailIntent); } break; }
            // The dialog is dismissed first. The action is then wrapped in DelayedRunnable2 mode 5
            // and posted 500 ms later on a Handler tied to the thread handling the click.
            default: { final AlertDialogHelper dialogHelper = (AlertDialogHelper) first; final Runnable action = (Runnable) second; dialogHelper.dialogBuilder.dialog.dismiss(); new Handler().postDelayed(new app.ui.DelayedRunnable2(action, 5), 500L); } }
    }
}
