/*
 * Opens a search screen by class name from a fragment: the filter screen when FeatureFlags turns
 * Storefront filters on, otherwise the integration search screen. No extras are passed.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import model.FeatureFlags;

/**
 * A list's search button (type 4): opens the search screen, the search engine's when one is on.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public SearchClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The target must be a Fragment, and requireContext throws if the fragment is detached;
        // type is not read.
        Fragment fragment = (Fragment) target;
        Intent intent = new Intent();
        intent.setClassName(fragment.requireContext(), FeatureFlags.useStorefrontFilters()
                ? "com.belrito.base.activity.CommonSearchFilterActivity"
                : "com.belrito.base.activity.IntegrationSearchFilterActivity");
        fragment.startActivity(intent);
    }
}
