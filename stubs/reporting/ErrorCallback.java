// Stand-in for Bugsnag's OnErrorCallback (com.bugsnag:bugsnag-android), renamed
// reporting.ErrorCallback in the code: edits an event before it is sent; false drops it.
package reporting;

import com.bugsnag.android.c;

public interface ErrorCallback {
    boolean onError(c event);
}
