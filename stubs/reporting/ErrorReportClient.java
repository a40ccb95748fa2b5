// Stand-in for Bugsnag's Client (com.bugsnag:bugsnag-android), renamed reporting.ErrorReportClient
// in the code: report() builds the event, lets the callback edit or drop it, and keeps the events
// it would send in memory. Plain, no network.
package reporting;

import com.bugsnag.android.c;

import java.util.ArrayList;
import java.util.List;

public class ErrorReportClient {
    private static final ErrorReportClient instance = new ErrorReportClient();

    public final List<c> delivered = new ArrayList<>();

    public static ErrorReportClient getInstance() {
        return instance;
    }

    public void report(Throwable error, ErrorCallback callback) {
        c event = new c(error);
        if (callback == null || callback.onError(event)) {
            synchronized (delivered) {
                delivered.add(event);
            }
        }
    }
}
