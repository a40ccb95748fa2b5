/*
 * Ends the adding of customised items to the basket. On success it posts a CartUpdatedEvent on the
 * default EventBus and then opens the basket screen; on failure it shows an alert with the
 * add-failed text and an OK button. The screen in both cases is the loader's activity.
 */
package app.ui;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import app.callbacks2.ActionCallback;
import app.callbacks2.AlertDialogHelper;
import app.res.StringRes;
import events.CartUpdatedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Told once the customised items are in the basket (the basket opens), or that one failed (an alert).
 */
public final class OptionsAppliedCallback implements ActionCallback {
    public final CustomizeProductDetailActivity.OptionsLoader loader;
    /**
     * Stored but not read in onResult.
     */
    public final ArrayList items;

    public OptionsAppliedCallback(CustomizeProductDetailActivity.OptionsLoader loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void onResult(boolean success) {
        CustomizeProductDetailActivity activity = loader.activity;
        if (success) {
            EventBus.getDefault().post(new CartUpdatedEvent());
            activity.openBasket();
        } else {
            // The last two arguments go to showAlert unchanged.
            new AlertDialogHelper(activity).showAlert(activity.getString(StringRes.customize_add_failed),
                    activity.getString(StringRes.button_title_ok), null, true);
        }
    }
}
