/*
 * Writes the GraphQL selection set for a checkout into the caller's StringBuilder, one field at a
 * time and in a fixed order. Scalar fields go through writer.addField. Nested selections are
 * written as raw braces and names straight onto writer.sb, so every '{' appended here must be
 * matched by a '}' before the next top-level field. Gift cards, the shipping address and line
 * items are handed to helper writers that are given writer.sb itself, so their output lands inline
 * in the same buffer. Discount application nodes come from DiscountApplicationFields, and part of
 * each line item's fields from ProductFragmentBuilder.
 */
package app.shopify;

import java.util.HashSet;
import java.util.Set;

import graphsupport.GraphQuery;
import queries.DiscountApplicationFields;
import storefront.AppState;

/**
 * Has no fields: the whole query shape is hard-coded, so each call appends the same text to
 * whichever builder it is given.
 */
public class CheckoutQueryBuilder implements AppState.CheckoutFieldAppender {
    @Override // storefront.AppState.CheckoutFieldAppender
    public void appendFields(AppState.CheckoutFieldBuilder writer) {
        writer.addField("lineItemsSubtotalPrice");
        // Money fields such as lineItemsSubtotalPrice need a sub-selection. This one writes
        // {amount,currencyCode}, the same shape used below for paymentDue, subtotalPrice, totalTax
        // and totalTotal price.
        writer.sb.append('{');
        writer.sb.append("amount").append(',').append("currencyCode");
        writer.sb.append('}');
        writer.addField("appliedGiftCards");
        writer.sb.append('{');
        StringBuilder giftCardsSb = writer.sb;
        // GiftCardFields is given giftCardsSb, which is writer.sb itself, so its addField output
        // and the raw appends below interleave in one buffer. balance, amountUsed and
        // presentmentAmountUsed each get an {amount,currencyCode} selection, while lastCharacters
        // gets none.
        GraphQuery<AppState.GiftCardFields> giftCards = new AppState.GiftCardFields(giftCardsSb);
        giftCards.addField("balance");
        giftCardsSb.append('{');
        giftCardsSb.append("amount");
        giftCardsSb.append(',').append("currencyCode").append('}');
        giftCards.addField("amountUsed");
        giftCardsSb.append('{');
        giftCardsSb.append("amount");
        giftCardsSb.append(',').append("currencyCode").append('}');
        giftCards.addField("lastCharacters");
        giftCards.addField("presentmentAmountUsed");
        giftCardsSb.append('{').append("amount").append(',').append("currencyCode").append('}');
        // Closes appliedGiftCards, pairing with the '{' appended right after
        // addField("appliedGiftCards").
        writer.sb.append('}');
        writer.addField("customAttributes");
        writer.sb.append('{');
        writer.sb.append("key").append(',').append("value");
        writer.sb.append('}');
        writer.addField("note");
        writer.addField("webUrl");
        writer.addField("email");
        writer.addField("taxesIncluded");
        writer.addField("taxExempt");
        writer.addField("requiresShipping");
        writer.addField("paymentDue");
        writer.sb.append('{');
        writer.sb.append("amount").append(',').append("currencyCode");
        writer.sb.append('}');
        writer.addField("subtotalPrice");
        writer.sb.append('{');
        writer.sb.append("amount").append(',').append("currencyCode");
        writer.sb.append('}');
        writer.addField("totalTax");
        writer.sb.append('{');
        writer.sb.append("amount").append(',').append("currencyCode");
        writer.sb.append('}');
        writer.addField("ready");
        writer.addField("currencyCode");
        writer.addField("discountApplications");
        // argument list "(first:10)"; a 0 flag means the parenthesis was opened and must be closed
        StringBuilder discountArgsSb = writer.sb;
        Set discountArgNames = new HashSet<>();
        Integer discountFirst = 10;
        // lineItemsNoArgs is declared here but only read in the lineItems section further down; 1
        // means no argument list has been opened.
        int lineItemsNoArgs = 1;
        int discountNoArgs;
        if (discountFirst != null) {
            // The name set is new for this field, so this check passes for the single first
            // argument. It would throw only if the same argument name were added twice.
            if (!discountArgNames.add("first")) {
                throw new RuntimeException("Already specified argument " + "first");
            }
            discountArgsSb.append('(').append("first").append(':');
            writer.sb.append(discountFirst);
            discountNoArgs = 0;
        } else {
            discountNoArgs = 1;
        }
        if (discountNoArgs == 0) {
            discountArgsSb.append(')');
        }
        // Opens the discountApplications selection, which is read as a connection through edges
        // and node.
        writer.sb.append('{');
        StringBuilder discountEdgesSb = writer.sb;
        discountEdgesSb.append("edges");
        discountEdgesSb.append('{');
        // The node fields come from DiscountApplicationFields.define. The two '}' close node and edges, and the
        // next one closes discountApplications.
        DiscountApplicationFields discountNodeFields = DiscountApplicationFields.INSTANCE;
        discountEdgesSb.append("node");
        discountEdgesSb.append('{');
        discountNodeFields.define(new AppState.DiscountApplicationQuery(discountEdgesSb));
        discountEdgesSb.append('}').append('}');
        writer.sb.append('}');
        writer.addField("totalPrice");
        writer.sb.append('{');
        writer.sb.append("amount").append(',').append("currencyCode");
        writer.sb.append('}');
        // Writes the appliedGiftCards field and its gift-card selection a second time, through a
        // fresh GiftCardFields writer on the same buffer.
        writer.addField("appliedGiftCards");
        writer.sb.append('{');
        StringBuilder appliedGiftCardsSb = writer.sb;
        GraphQuery<AppState.GiftCardFields> appliedGiftCardsWriter = new AppState.GiftCardFields(appliedGiftCardsSb);
        appliedGiftCardsWriter.addField("balance");
        appliedGiftCardsSb.append('{');
        appliedGiftCardsSb.append("amount");
        appliedGiftCardsSb.append(',').append("currencyCode").append('}');
        appliedGiftCardsWriter.addField("amountUsed");
        appliedGiftCardsSb.append('{');
        appliedGiftCardsSb.append("amount");
        appliedGiftCardsSb.append(',').append("currencyCode").append('}');
        appliedGiftCardsWriter.addField("lastCharacters");
        appliedGiftCardsWriter.addField("presentmentAmountUsed");
        appliedGiftCardsSb.append('{').append("amount").append(',').append("currencyCode").append('}');
        writer.sb.append('}');
        writer.addField("shippingAddress");
        writer.sb.append('{');
        // AddressFieldWriter only gets scalar address fields here, so no inner braces are needed;
        // the '}' after the list closes shippingAddress.
        AppState.AddressFieldWriter shippingAddressWriter = new AppState.AddressFieldWriter(writer.sb);
        shippingAddressWriter.addField("formattedArea");
        shippingAddressWriter.addField("company");
        shippingAddressWriter.addField("address1");
        shippingAddressWriter.addField("countryCodeV2");
        shippingAddressWriter.addField("address2");
        shippingAddressWriter.addField("city");
        shippingAddressWriter.addField("province");
        shippingAddressWriter.addField("country");
        shippingAddressWriter.addField("zip");
        shippingAddressWriter.addField("firstName");
        shippingAddressWriter.addField("lastName");
        shippingAddressWriter.addField("name");
        shippingAddressWriter.addField("phone");
        writer.sb.append('}');
        writer.addField("availableShippingRates");
        writer.sb.append('{');
        StringBuilder shippingRatesSb = writer.sb;
        // availableShippingRates is written fully by hand as ready plus
        // shippingRates{handle,price{amount,currencyCode},title}. The '}' ending the next-to-last
        // append closes shippingRates, and the following line closes availableShippingRates.
        shippingRatesSb.append("ready").append(',').append("shippingRates").append('{');
        shippingRatesSb.append("handle").append(',').append("price").append('{');
        shippingRatesSb.append("amount").append(',').append("currencyCode").append('}');
        shippingRatesSb.append(',').append("title").append('}');
        writer.sb.append('}');
        writer.addField("shippingLine");
        writer.sb.append('{');
        // shippingLine reuses the rate shape handle, price{amount,currencyCode}, title, but
        // without ready.
        StringBuilder shippingLineSb = writer.sb;
        shippingLineSb.append("handle").append(',').append("price").append('{');
        shippingLineSb.append("amount").append(',').append("currencyCode").append('}');
        shippingLineSb.append(',').append("title");
        writer.sb.append('}');
        writer.addField("lineItems");
        // argument list "(first:250)"
        StringBuilder lineItemsArgsSb = writer.sb;
        Set lineItemsArgNames = new HashSet<>();
        Integer lineItemsFirst = 250;
        if (lineItemsFirst != null) {
            if (!lineItemsArgNames.add("first")) {
                throw new RuntimeException("Already specified argument " + "first");
            }
            lineItemsArgsSb.append('(').append("first").append(':');
            // lineItemsFirst is fixed at 250, so this branch always runs. lineItemsNoArgs drops to
            // 0 and the ')' below is written, giving "(first:250)".
            writer.sb.append(lineItemsFirst);
            lineItemsNoArgs = 0;
        }
        if (lineItemsNoArgs == 0) {
            lineItemsArgsSb.append(')');
        }
        writer.sb.append('{');
        StringBuilder lineItemsSb = writer.sb;
        lineItemsSb.append("edges").append('{').append("cursor").append(',');
        lineItemsSb.append("node");
        lineItemsSb.append('{');
        // LineItemFieldWriter writes title and quantity, then appendFragment adds the
        // ProductFragmentBuilder fields, all inside the node braces opened just above.
        AppState.LineItemFieldWriter writer2 = new AppState.LineItemFieldWriter(lineItemsSb);
        writer2.addField("title");
        writer2.addField("quantity");
        writer2.appendFragment(new ProductFragmentBuilder());
        writer2.addField("discountAllocations");
        lineItemsSb.append('{');
        lineItemsSb.append("allocatedAmount").append('{').append("currencyCode").append(',');
        // The four '}' close allocatedAmount, discountAllocations, node and edges, in that order;
        // the next line closes lineItems.
        lineItemsSb.append("amount").append('}').append('}').append('}').append('}');
        writer.sb.append('}');
    }
}
