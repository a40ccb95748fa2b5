package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.AccountForms;
import com.belrito.base.activity.CommonLoginActivity;

/**
 * App code the renaming left in this package. Type 2: a failed login shows the error alert.
 */
public final class e0_2 implements Runnable {
    public final Object target;
    public final int type;

    public e0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        AccountForms.showError((CommonLoginActivity) target, "");
    }
}
