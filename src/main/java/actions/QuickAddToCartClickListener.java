/*
 * On a tap, creates the quick add-to-cart sheet by class name through the activity's fragment
 * factory, gives it the product id of the card the holder shows, and shows it. The adapter
 * supplies the activity and the holder supplies the product, and both are fixed when the listener
 * is made.
 */
package actions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrito.theme4.adapter.Theme4ItemListAdapter;

/**
 * A card's quick-add button: opens the quick add-to-cart sheet for the card's product.
 */
public final class QuickAddToCartClickListener implements View.OnClickListener {
    public final Theme4ItemListAdapter adapter;
    public final Theme4ItemListAdapter.ItemListHolder holder;

    public QuickAddToCartClickListener(Theme4ItemListAdapter adapter, Theme4ItemListAdapter.ItemListHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) adapter.context;
        // The sheet is created from its class name, so instantiate throws if that class is not
        // found, and the result must be a DialogFragment for the cast to hold.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), "com.belrito.base.fragment.QuickAddToCartBottomSheetFragment");
        Bundle arguments = new Bundle();
        // The product is read at tap time, so a recycled holder gives the product it shows now.
        arguments.putString("productId", holder.getProduct().getProductId());
        sheet.setArguments(arguments);
        // The "quickAddToCart" tag is how the fragment manager can find this sheet later.
        sheet.show(activity.getSupportFragmentManager(), "quickAddToCart");
    }
}
