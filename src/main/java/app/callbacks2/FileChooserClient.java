/*
 * Handles WebView file input requests by storing the page's callback and launching the chooser
 * intent from the host, which may be a Fragment or an Activity.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserClient extends WebChromeClient {
    public ValueCallback<Uri[]> filePathCallback;
    public final Object host;

    public FileChooserClient(Object o) {
        this.host = o;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
        // Only one chooser request is kept, so a pending callback is answered with null before it
        // is replaced and its page is not left waiting.
        ValueCallback<Uri[]> previous = this.filePathCallback;
        if (previous != null) {
            previous.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = callback;
        Intent intent = fileChooserParams.createIntent();
        try {
            Object target = this.host;
            // Request code 100 marks this chooser's result when it comes back to the host.
            if (target instanceof Fragment) {
                ((Fragment) target).startActivityForResult(intent, 100);
            } else if (target instanceof Activity) {
                ((Activity) target).startActivityForResult(intent, 100);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent, so the callback is dropped; returning false tells
            // WebView this client will not invoke it.
            this.filePathCallback = null;
            return false;
        }
    }
}
