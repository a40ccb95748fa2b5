/*
 * Sends the user from a fragment back to the home page activity.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.callbacks2.AppNavigation;

/**
 * The empty list's "start browsing" button (type 3): back to the home screen.
 */
public final class StartBrowsingClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public StartBrowsingClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The target must be a Fragment, or this cast throws.
        Fragment fragment = (Fragment) target;
        Intent intent = new Intent(fragment.requireContext(), AppNavigation.getActivityClass(AppNavigation.getHomePage(), true));
        // CLEAR_TOP with SINGLE_TOP reuses a home activity already on the stack and closes the
        // screens above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }
}
