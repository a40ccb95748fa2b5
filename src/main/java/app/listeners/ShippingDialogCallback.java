/*
 * Passes a shipping lookup result and the open dialog to a DialogRunnable on the UI thread. The
 * success flag is not passed on, and the result is dropped if the fragment has no activity.
 */
package app.listeners;

import app.ui.DialogRunnable;

import androidx.annotation.Nullable;
import android.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback3;

public class ShippingDialogCallback implements ResultCallback3 {
    public final CommonShippingFragment fragment; public final AlertDialog dialog;
    @Override public void onResult(boolean success, @Nullable final Object... results) { if(fragment.getActivity() != null) { fragment.getActivity().runOnUiThread(new DialogRunnable(this, results, dialog)); } }
    public ShippingDialogCallback(final CommonShippingFragment fragment, final AlertDialog dialog) { this.fragment = fragment; this.dialog = dialog; }
}
