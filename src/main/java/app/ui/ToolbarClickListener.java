/*
 * Toolbar click handler whose action code picks the target type. Codes 0 and 1 press back on a
 * blog article or loyalty screen, and code 2 shares the showcase web view's current URL. Any other
 * code clears a vendor filter fragment's selection.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import java.util.Objects;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ToolbarClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.action;
        if (type == 0) {
            BlogArticleDetailActivity blogArticleDetailActivity = (BlogArticleDetailActivity) this.target;
            blogArticleDetailActivity.onBackPressed();
        } else if (type == 1) {
            CommonLoyaltyActivity commonLoyaltyActivity = (CommonLoyaltyActivity) this.target;
            commonLoyaltyActivity.onBackPressed();
        } else if (type != 2) {
            // Only the fragment's own selection is cleared and the list redrawn. Unlike
            // ShowcaseNavClickListener's apply action, nothing is written to the filter activity.
            FilterVendorTypeFragment filterVendorTypeFragment = (FilterVendorTypeFragment) this.target;
            filterVendorTypeFragment.selectedValues.clear();
            filterVendorTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.target;
            Objects.requireNonNull(commonShowcaseUrlActivity);
            // The current URL is sent as plain text through a chooser. Any exception thrown while
            // building or starting the intent is caught, and the click then does nothing more.
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String url = commonShowcaseUrlActivity.webView.getUrl();
                intent.putExtra("android.intent.extra.SUBJECT", "subject here");
                intent.putExtra("android.intent.extra.TEXT", url);
                commonShowcaseUrlActivity.startActivity(Intent.createChooser(intent, "Sharing Options"));
            } catch (Exception e) {
            }
        }
    }
}
