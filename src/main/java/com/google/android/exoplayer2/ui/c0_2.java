package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * App code the renaming left in this package. Type 2: a failed login gives the login screen back
 * (progress hidden, button enabled).
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int type;

    public c0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        activity.progressLayout.setVisibility(View.GONE);
        activity.loginButton.setEnabled(true);
    }
}
