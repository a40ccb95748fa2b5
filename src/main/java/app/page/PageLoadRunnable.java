package app.page;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * A shop page's answer on the UI thread. Kind 1 shows the stored page of the handle, unless the
 * screen has gone meanwhile.
 */
public final class PageLoadRunnable implements Runnable {
    public final CommonPageFragment fragment;
    public final String handle;
    public final int kind;

    public PageLoadRunnable(CommonPageFragment fragment, String handle, int kind) {
        this.fragment = fragment;
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && fragment.isAdded()) {
            fragment.showPage(handle);
        }
    }
}
