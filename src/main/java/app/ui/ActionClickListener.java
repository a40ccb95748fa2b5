/*
 * Routes one click to one of six screen actions, chosen by the int type code given at
 * construction. The target object is cast to the class that type expects, so a target and type
 * that do not match throw ClassCastException only when the view is clicked, not when the listener
 * is built. Types 0 to 4 each have their own branch, and any other value falls into the
 * review-screen branch. Each branch does its work and returns, so no branch runs after another.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.scan.BarcodeScanIntegrator;
import utils.PageTypes;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 basket, 1 pickup web page, 2 barcode scan, 3 chat back, 4
     * collection product list, and anything else review.
     */
    public final int type;
    /**
     * The screen or fragment that the chosen branch works on, held as Object and cast inside
     * onClick.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (this.type) {
            case 0:
                // Hides the soft keyboard before the discount-code check runs.
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                AppNavigation.hideKeyboard(activity);
                // The condition reduces to "layout visible and input empty": then the empty-code runnable
                // runs and no code is applied. With the layout hidden, the current text is applied
                // even when empty.
                if ((String.valueOf(activity.discountInput.getText()).isEmpty() || activity.discountLayout.getVisibility() != View.VISIBLE) && activity.discountLayout.getVisibility() == View.VISIBLE) {
                    activity.runOnUiThread(new EmptyDiscountCodeRunnable(activity, 2));
                    return;
                }
                // The typed code is sent as a single-element list, and false is passed as the
                // second argument to applyDiscountCodes.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(String.valueOf(activity.discountInput.getText()));
                activity.applyDiscountCodes(arrayList, false);
                return;
            case 1:
                CommonPickUpActivity activity2 = (CommonPickUpActivity) this.target;
                // Continues the pickup flow by running script in the page, which clicks the
                // element with id continue_button; if no such element exists, the script call
                // fails inside the page.
                activity2.webView.loadUrl("javascript:document.querySelector('#continue_button').click()");
                return;
            case 2:
                // The engine search's or the Storefront search's screen.
                android.app.Activity activity3 = (android.app.Activity) this.target;
                Objects.requireNonNull(activity3);
                BarcodeScanIntegrator integrator = new BarcodeScanIntegrator(activity3);
                // Shows the portrait capture screen, but orientation is left unlocked on the next
                // line.
                integrator.captureActivity = CaptureActivityPortrait.class;
                integrator.setOrientationLocked(false);
                integrator.initiateScan();
                return;
            case 3:
                MessageScreenActivity chatScreen = (MessageScreenActivity) this.target;
                // Tapping the view behaves like the system back button on the chat screen.
                chatScreen.onBackPressed();
                return;
            case 4:
                AllCollectionType4Fragment fragment = (AllCollectionType4Fragment) this.target;
                String collectionId = fragment.collectionId;
                String title;
                // The title stays null when there is no collection id or no category stored for
                // it. For example, an id with no stored category opens the list untitled.
                if (collectionId == null || ProfileStore.getCategory(collectionId) == null) {
                    title = null;
                } else {
                    title = ProfileStore.getCategory(fragment.collectionId).getTitle();
                }
                // Opens a TYPE1 product list with the PRODUCT page type; the only varying input is
                // the title resolved above.
                AppNavigation.openProductList(fragment.getHostContext(), "TYPE1", null, title, null, null, PageTypes.PageType.PRODUCT.toString());
                return;
            default:
                CommonReviewFragment fragment2 = (CommonReviewFragment) this.target;
                // Clicks are ignored while the progress view is showing; a click does something
                // only when the view is INVISIBLE or GONE.
                if (fragment2.progressView.getVisibility() != View.VISIBLE) {
                    intent = new Intent(fragment2.getActivity(), CommonChooseAdressActivity.class);
                    intent.putExtra("from", "review");
                    // Started for a result so the review fragment receives the chosen address
                    // under REQUEST_CODE; the from extra marks the review flow as the caller.
                    fragment2.startActivityForResult(intent, CommonReviewFragment.REQUEST_CODE);
                    return;
                }
                return;
        }
    }
}
