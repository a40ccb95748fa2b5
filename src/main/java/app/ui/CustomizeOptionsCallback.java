/*
 * Brings a ResultHandler completion onto the customize-product activity's UI thread. It posts
 * CustomizeOptionsRunnable with the success flag plus the item list and position captured at
 * construction, passing the same list reference it was given.
 */
package app.ui;

import app.callbacks2.ResultHandler;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

public final class CustomizeOptionsCallback implements ResultHandler {
    public final CustomizeProductDetailActivity activity;
    public final ArrayList items;
    public final int position;

    public CustomizeOptionsCallback(CustomizeProductDetailActivity activity, ArrayList items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onComplete(boolean success) {
        (activity)
                    .runOnUiThread(new CustomizeOptionsRunnable((activity), success, items, position));
    }
}
