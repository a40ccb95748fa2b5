package app.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.belrito.base.activity.BranchActivity;

import org.json.JSONObject;

import app.callbacks2.AppNavigation;
import io.branch.referral.Branch;

/**
 * The Branch session's answer: a link with a product id opens that product, one with a category
 * id opens that category, any other opens the home screen. The link screen closes after.
 */
public final class BranchReferralCallback implements Branch.BranchReferralInitListener {
    public final BranchActivity activity;

    public BranchReferralCallback(BranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, Exception error) {
        String productId = error == null && referringParams != null ? referringParams.optString("productId") : null;
        String categoryId = error == null && referringParams != null ? referringParams.optString("categoryId") : null;
        Intent intent;
        if (!TextUtils.isEmpty(productId)) {
            intent = AppNavigation.getPageIntent(activity, "productDetail");
            intent.putExtra("productId", productId);
        } else if (!TextUtils.isEmpty(categoryId)) {
            intent = AppNavigation.getPageIntent(activity, "category");
            intent.putExtra("categoryId", categoryId);
        } else {
            intent = new Intent(activity, AppNavigation.getActivityClass(AppNavigation.getHomePage(), true));
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
