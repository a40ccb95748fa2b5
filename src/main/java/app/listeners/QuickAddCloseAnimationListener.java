/*
 * Ties the quick-add sheet's closing animation to its button. The add-to-cart button is disabled
 * when the animation starts. When it ends, the button is enabled again, the progress overlay is
 * hidden and the sheet is dismissed.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class QuickAddCloseAnimationListener extends AnimatorListenerAdapter {
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddCloseAnimationListener(QuickAddToCartBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Any exception from these steps is swallowed, so it does not leave the animator callback.
        try{
            fragment.addToCartButton.setEnabled(true);
            fragment.progressOverlay.setVisibility(View.GONE);
            fragment.dismiss();
        }catch (Exception e){}

    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Disabling the button blocks repeat taps while the sheet is closing.
        fragment.addToCartButton.setEnabled(false);
    }
}
