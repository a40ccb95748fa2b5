/*
 * Runs when the product behind a list card has been fetched: it closes the loading dialog and, on
 * success, opens the product detail screen through the adapter's context.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.theme4.adapter.Theme4ItemListAdapter;

import app.callbacks2.AppNavigation;
import app.callbacks2.ResultHandler;

/**
 * A card's product was fetched and stored: the loading dialog goes and the detail screen opens.
 */
public final class ProductFetchCallback implements ResultHandler {
    public final Theme4ItemListAdapter adapter;
    public final AlertDialog dialog;
    public final Theme4ItemListAdapter.ItemListHolder holder;

    public ProductFetchCallback(Theme4ItemListAdapter adapter, AlertDialog dialog, Theme4ItemListAdapter.ItemListHolder holder) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public void onComplete(boolean success) {
        // Dismissed before the success check so the dialog closes on failure too; a failure then
        // shows nothing further.
        dialog.dismiss();
        if (success) {
            // The screen class comes from the lookup for the "productDetail" key; the extras carry
            // the holder's product id and position 0.
            Intent intent = new Intent(adapter.context, AppNavigation.getActivityClass("productDetail", true));
            intent.putExtra("productId", holder.getProduct().getProductId());
            intent.putExtra("position", 0);
            adapter.context.startActivity(intent);
        }
    }
}
