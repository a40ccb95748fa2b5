/*
 * Stand-in for the phone-number library's matcher interface (renamed here): tells whether a text
 * matches a rule's pattern.
 */
package app.matching;

import app.rules.MatchRule;

public interface TextMatcher {
    boolean matches(CharSequence text, MatchRule rule, boolean allowPrefixMatch);
}
