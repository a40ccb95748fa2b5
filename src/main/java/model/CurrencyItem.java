package model;

/**
 * A country the shop sells to, with its currency.
 */
public class CurrencyItem {
    public String countryCode;
    public String countryName;
    public String currencyCode;
    public String currencyName;
    public String symbol;
}
