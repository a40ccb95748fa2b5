/*
 * Two small static helpers: one closes a dialog and hands back a new Handler, and the other joins
 * four strings.
 */
package app.ui;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

public final class HandlerUtils {

    public static Handler dismissDialogAndGetHandler(AlertDialog alertDialog) {
        alertDialog.dismiss();
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread.
        return new Handler();
    }

    public static StringBuilder buildStringBuilder(int initialCapacity, String first, String second, String third, String fourth) {
        StringBuilder sb = new StringBuilder(initialCapacity);
        // Each argument is appended in order, and a null argument appears as the text null. The
        // capacity only presizes the builder; it does not limit the length.
        sb.append(first).append(second).append(third).append(fourth);
        return sb;
    }
}
