package app.converters;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * The types the app's Gson adapters are registered for.
 */
public final class ConverterTypes {
    public static final Type DATE_TIME = DateTime.class;
}
