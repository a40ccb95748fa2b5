/*
 * When run, opens the given URL with a view intent started from the callback's activity.
 */
package app.links;

import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.ScanActivity;

/**
 * The preview app's force-update button: the store page opens.
 */
public final class OpenUrlClickListener implements Runnable {
    public final ScanActivity.PreviewPropertiesCallback listener;
    public final String url;

    public OpenUrlClickListener(ScanActivity.PreviewPropertiesCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        // Uri.parse accepts any text. If no app can handle the resulting intent, startActivity
        // throws ActivityNotFoundException.
        listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
