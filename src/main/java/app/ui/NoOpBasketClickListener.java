/*
 * A shared listener whose click does nothing, used through its single static instance.
 */
package app.ui;

import android.view.View;

public final class NoOpBasketClickListener implements View.OnClickListener {
    public static final NoOpBasketClickListener instance = new NoOpBasketClickListener();

    @Override
    public final void onClick(View v) {}
}
