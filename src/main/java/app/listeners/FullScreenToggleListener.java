/*
 * Switches the host activity between full-screen and normal mode for the URL fragment. Entering
 * sets the full-screen and keep-screen-on window flags and hides the toolbar. Leaving clears both
 * flags, removes the overlay view's padding and shows the toolbar again.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import app.callbacks2.FullScreenCallback;
import app.res.IdRes;

import com.belrito.base.fragment.CommonUrlFragment;

public class FullScreenToggleListener implements FullScreenCallback.Listener {

    public final CommonUrlFragment fragment;

    public FullScreenToggleListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            // The attributes are changed and then passed back through setAttributes, which is what
            // applies them to the window.
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            // The toolbar lookup is null-checked because the host activity may have no view with
            // that id.
            if (fragment.getActivity().findViewById(IdRes.toolbar) != null) {
                fragment.getActivity().findViewById(IdRes.toolbar).setVisibility(View.GONE);
            }
        } else {
            // Padding is reset only when leaving full screen; entering it leaves the padding
            // alone.
            fragment.overlayView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            if (fragment.getActivity().findViewById(IdRes.toolbar) != null) {
                fragment.getActivity().findViewById(IdRes.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }
}
