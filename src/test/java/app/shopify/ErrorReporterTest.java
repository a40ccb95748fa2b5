/*
 * Robolectric tests of ErrorReporter.reportRequestError. A failed request must reach the error
 * reporting client as a warning with its request details attached. Errors whose code marks a
 * customer mistake must be dropped. Delivered events are read from the client singleton's
 * delivered list, which is emptied before each test.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bugsnag.android.Severity;
import com.bugsnag.android.c;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reporting.ErrorReportClient;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    private final List<c> delivered = ErrorReportClient.getInstance().delivered;

    @Before
    public void clear() {
        delivered.clear();
    }

    @Test
    public void requestErrorReachesTheReporterWithItsDetails() {
        ErrorReporter.reportRequestError("{\"id\":1}", Map.of("code", "THROTTLED"), "Shopify", "getCheckoutById", "req-7");

        c event = delivered.get(0);
        assertEquals(Severity.WARNING, event.a.severityInfo.severity);
        // The expected context is the endpoint name given twice.
        assertEquals("getCheckoutById getCheckoutById", event.a.context);
        // The response map arrives serialised as JSON, and the request id is kept under RequestID.
        assertEquals(Map.of("Channel", "Shopify", "Endpoint", "getCheckoutById", "Request", "{\"id\":1}",
                "Response", "{\"code\":\"THROTTLED\"}", "RequestID", "req-7"), event.a.metadata.get("Request Detail"));
    }

    @Test
    public void customerMistakesAreNotReported() {
        // DISCOUNT_NOT_FOUND is one such customer error code. Nothing is delivered, even with an
        // empty request and a null request id.
        ErrorReporter.reportRequestError("", Map.of("code", "DISCOUNT_NOT_FOUND"), "Shopify", "applyDiscount", null);

        assertTrue(delivered.isEmpty());
    }
}
