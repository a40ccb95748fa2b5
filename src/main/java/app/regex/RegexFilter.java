/*
 * Implements libphonenumber's MatcherApi with a 100-entry PatternCache, so each national number
 * pattern is compiled once and then reused.
 */
package app.regex;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;
import io.michaelrocks.libphonenumber.android.internal.MatcherApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexFilter implements MatcherApi {
    public final PatternCache cache;


    public RegexFilter() {
        cache = new PatternCache(100);
    }

    @Override
    public boolean matchNationalNumber(CharSequence url, PhoneNumberDesc rule, boolean allowPrefixMatch) {
        String regex = rule.getNationalNumberPattern();
        // An empty pattern never matches.
        if (regex.length() == 0) {
            return false;
        }
        Pattern pattern = cache.getPattern(regex);
        Matcher matcher = pattern.matcher(url);
        // For pattern \d{3} and input 12345, lookingAt succeeds but matches fails, so the result
        // is allowPrefixMatch.
        if (!matcher.lookingAt())
            return false;
        // a match of only the start of the input counts when the flag allows it
        return matcher.matches() ? true : allowPrefixMatch;
    }

    /**
     * The Boolean argument is not read; this builds the same cache as the no-argument constructor.
     */
    public RegexFilter(Boolean b) {
        cache = new PatternCache(100);
    }

}
