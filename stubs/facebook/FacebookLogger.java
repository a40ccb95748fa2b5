// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core), renamed facebook.FacebookLogger
// in the code; `logger` is its inner logger. Plain, no network: the events are kept in memory.
package facebook;

import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class FacebookLogger {
    public static final class LoggedEvent {
        public final String name;
        public final double value;
        public final Bundle params;

        LoggedEvent(String name, double value, Bundle params) {
            this.name = name;
            this.value = value;
            this.params = params;
        }
    }

    public static final class Logger {
        public final List<LoggedEvent> events = new ArrayList<>();

        public void logEvent(String name, double value, Bundle params) {
            events.add(new LoggedEvent(name, value, params));
        }
    }

    public final Logger logger = new Logger();

    public void logPurchase(BigDecimal amount, Currency currency, Bundle params) {
        Bundle purchase = params == null ? new Bundle() : new Bundle(params);
        purchase.putString("fb_currency", currency.getCurrencyCode());
        logger.logEvent("fb_mobile_purchase", amount.doubleValue(), purchase);
    }
}
