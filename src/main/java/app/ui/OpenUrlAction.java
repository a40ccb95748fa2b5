package app.ui;

import android.content.Intent;
import android.net.Uri;

import app.shopify.AppDataSync;

/**
 * An alert button that opens a URL (a shop site or a store page) outside the app.
 */
public final class OpenUrlAction implements Runnable {
    public final String url;
    public final int kind;

    public OpenUrlAction(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppDataSync.appContext.startActivity(intent);
    }
}
