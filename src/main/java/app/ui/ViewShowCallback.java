/*
 * When the animator reports the view as shown, it makes the address screen's content layout
 * visible. The animator argument is not used.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.anim.AnimatorCallback;
import app.animation.ProgressAnimator;

public class ViewShowCallback extends AnimatorCallback {
    public final CommonChooseAdressActivity activity;

    public ViewShowCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewShown(ProgressAnimator animator) {
        activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
