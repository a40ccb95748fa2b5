package app.ui;

import com.belrito.base.activity.CommonBasketActivity;

import app.callbacks2.AlertDialogHelper;

public final class BasketRunnable2 implements Runnable {
    
    public final CommonBasketActivity activity;
    
    public final boolean failed, retry;

    public BasketRunnable2(CommonBasketActivity activity, boolean failed, boolean retry) {
        this.activity = activity;
        this.failed = failed;
        this.retry = retry;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean failed = this.failed;
        boolean retry = this.retry;

        // On failure the warning is shown on getActivityContext(), not necessarily this activity.
        // Otherwise checkout proceeds, passing the retry flag on.
        if (failed) {
            (new AlertDialogHelper(activity.getActivityContext())).showCheckoutWarning(activity.getCheckoutWarning());
        } else {
            CommonBasketActivity.startCheckout(activity, retry);
        }
    }
}
