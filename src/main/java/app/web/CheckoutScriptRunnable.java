package app.web;

import android.view.View;

import app.ui.CheckoutWebViewClient;

/**
 * Kind 3: the pickup option clicked on the shop's checkout page, which is shown without the
 * overlay.
 */
public final class CheckoutScriptRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CheckoutScriptRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CheckoutWebViewClient) target).activity.progressLayout.setVisibility(View.GONE);
    }
}
