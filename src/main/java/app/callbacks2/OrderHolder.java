package app.callbacks2;

import android.app.Activity;
import android.content.Context;

/**
 * An order's screen while its session ends: the screen (activity, and as context for its
 * dialogs) and whether the session is over.
 */
public class OrderHolder {
    public static int mode;

    public final Activity activity;
    public final Context context;
    public boolean finished;

    public OrderHolder(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
