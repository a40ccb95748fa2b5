/*
 * Writes the Storefront selection of a discount application: the common fields, the value union
 * and each discount kind's own fields.
 */
package queries;

import storefront.AppState;

/**
 * The selection of a checkout's discount application: how it applies, its value, and the code or
 * title that names it.
 */
public final class DiscountApplicationFields implements AppState.Definition<AppState.DiscountApplicationQuery> {
    public static final DiscountApplicationFields INSTANCE = new DiscountApplicationFields();

    @Override
    public void define(AppState.DiscountApplicationQuery discount) {
        discount.addField("allocationMethod").addField("targetSelection").addField("targetType");
        // The value field has no typed builder, so its braces are appended straight to the shared
        // query buffer. A FieldsQuery over that same buffer writes __typename and the money and
        // percentage fragments between those braces. Without the braces, the fragments would land
        // on the discount itself.
        discount.startField("value");
        discount.query.append('{');
        new AppState.FieldsQuery(discount.query).typename()
                .inlineFragment("MoneyV2", money -> money.addField("amount").addField("currencyCode"))
                .inlineFragment("PricingPercentageValue", percentage -> percentage.addField("percentage"));
        discount.query.append('}');
        discount.inlineFragment("DiscountCodeApplication", code -> code.addField("code").addField("applicable"));
        discount.inlineFragment("AutomaticDiscountApplication", automatic -> automatic.addField("title"));
        discount.inlineFragment("ManualDiscountApplication", manual -> manual.addField("title"));
    }
}
