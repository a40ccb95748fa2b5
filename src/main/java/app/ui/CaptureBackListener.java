/*
 * Back button listener. Type 0 calls onBackPressed on a CaptureActivityPortrait, and any other
 * type calls it on a Theme4ProductDetailActivity. The constructor accepts any Activity, so a
 * mismatched one only fails, through the cast, when clicked.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

public final class CaptureBackListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public CaptureBackListener(Activity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ((CaptureActivityPortrait)target).onBackPressed();
                break;
            default:
                ((Theme4ProductDetailActivity)target).onBackPressed();
                break;
        }
    }
}
