package app.handlers;

import storefront.AppState;

/**
 * The shop's localization: the countries it sells to with their currencies, and the current one.
 */
public final class LocalizationQuery implements AppState.GraphNodeWritable {
    public static final LocalizationQuery INSTANCE = new LocalizationQuery();

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.localization(localization -> localization
                .field("availableCountries", LocalizationQuery::country)
                .field("country", LocalizationQuery::country));
    }

    private static void country(AppState.FieldsQuery country) {
        country.addField("isoCode").addField("name")
                .field("currency", currency -> currency.addField("isoCode").addField("name").addField("symbol"));
    }
}
