package models;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The provinces of one country, from the string array "provinces_" + its code; none when the app
 * has no list for the country.
 */
public final class CountryLoader {
    public final String countryCode;
    public final List<String> provinces;

    public CountryLoader(Context context, String countryCode) {
        this.countryCode = countryCode;
        int id = context.getResources().getIdentifier("provinces_" + countryCode, "array", context.getPackageName());
        this.provinces = id == 0 ? Collections.emptyList() : Arrays.asList(context.getResources().getStringArray(id));
    }
}
