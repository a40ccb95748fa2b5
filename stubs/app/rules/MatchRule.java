/*
 * Stand-in for the phone-number library's number description (renamed here): the pattern that a
 * number must match.
 */
package app.rules;

public class MatchRule {
    public String regex = "";

    public MatchRule(String regex) {
        this.regex = regex;
    }
}
