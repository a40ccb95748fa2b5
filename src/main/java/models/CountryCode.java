package models;

/**
 * The country code chosen last on the shipping form; a new form starts from it.
 */
public final class CountryCode {
    public static String selected;

    private CountryCode() {
    }
}
