/*
 * Copies a country's ISO code and name, plus its currency's code, name and symbol, from a
 * Storefront response object into a new CurrencyItem.
 */
package app.callbacks2;

import graphsupport.ResponseObject;
import model.CurrencyItem;
import storefront.AppState;

/**
 * Reads a Storefront localization country into a CurrencyItem.
 */
public class CountryConverter {

    public static CurrencyItem toCurrencyItem(AppState.ProductEdge country) {
        CurrencyItem item = new CurrencyItem();
        // A null country yields a new CurrencyItem with no fields set, and a missing currency
        // leaves the three currency fields unset.
        if (country == null) {
            return item;
        }
        item.countryCode = (String) country.get("isoCode");
        item.countryName = (String) country.get("name");
        ResponseObject currency = (ResponseObject) country.get("currency");
        if (currency != null) {
            item.currencyCode = (String) currency.get("isoCode");
            item.currencyName = (String) currency.get("name");
            item.symbol = (String) currency.get("symbol");
        }
        return item;
    }
}
