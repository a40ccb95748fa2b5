package converters;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * Types given to Gson type adapters.
 */
public final class DateTimeTypes {
    public static final Type DATE_TIME_TYPE = DateTime.class;

    private DateTimeTypes() {
    }
}
