/*
 * Handles a navigation button click, and mode decides what the stored object is. Mode 0 treats it
 * as a page fragment and opens its web view's current URL outside the app. Any other mode treats
 * it as the tabbar activity and goes back.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.theme4.activity.Theme4MainTabbarActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;

    public NavigationClickListener(Object fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                CommonPageFragment pageFragment = (CommonPageFragment) this.fragment;
                try {
                    // Any exception, such as a null URL or no app for ACTION_VIEW, is swallowed,
                    // so the click then does nothing.
                    pageFragment.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(pageFragment.webView.getUrl())));
                } catch (Exception e) {
                    // ignored
                }
            break;
            default:
                Theme4MainTabbarActivity mainTabbarActivity = (Theme4MainTabbarActivity) this.fragment;
                // For non-zero modes the stored object must be a Theme4MainTabbarActivity.
                mainTabbarActivity.onBackPressed();
        }
    }
}
