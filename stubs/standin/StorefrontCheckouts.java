/*
 * Stand-in for the Shopify Storefront API's checkouts: checkouts kept in the StorefrontStore whose
 * line items, discount code, gift cards, e-mail, shipping address and line, note and customer the
 * checkout mutations change, with the totals summed again after each change.
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import graphql.schema.DataFetchingEnvironment;

/**
 * Keeps checkouts as maps in the store's node table, each filed under its full id and under its
 * bare id, and changes them through the checkout mutations. Each mutation finds the checkout
 * through change, applies its edit and on success runs sum to work out the totals again. A failed
 * edit leaves its error in the payload and returns without the checkout.
 */
final class StorefrontCheckouts {
    private StorefrontCheckouts() {
    }

    static Map<String, Object> create(StorefrontStore store, DataFetchingEnvironment env) {
        Map<String, Object> input = env.getArgument("input");
        var payload = payload(true);
        String token = UUID.randomUUID().toString().replace("-", "");
        String key = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> checkout = new LinkedHashMap<>();
        checkout.put("id", "gid://shopify/Checkout/" + token + "?key=" + key);
        checkout.put("webUrl", store.server + "/checkouts/" + token + "?key=" + key);
        // A new checkout is marked ready at once, and sum marks its shipping rates ready too,
        // whereas Shopify works these out asynchronously and can answer ready false until a later
        // poll.
        checkout.put("ready", true);
        checkout.put("taxesIncluded", false);
        checkout.put("taxExempt", false);
        checkout.put("currencyCode", store.currency);
        checkout.put("createdAt", Instant.now().toString());
        checkout.put("note", input.get("note"));
        checkout.put("customAttributes", attributes(input.get("customAttributes")));
        checkout.put("lineItems", new ArrayList<>());
        if (input.get("lineItems") != null && !addLines(store, checkout, StorefrontStore.list(input, "lineItems"), payload, "input")) {
            return payload;
        }
        if (input.get("email") != null && !setEmail(checkout, (String) input.get("email"), payload)) {
            return payload;
        }
        if (input.get("shippingAddress") != null && !setAddress(store, checkout, StorefrontStore.map(input, "shippingAddress"), payload)) {
            return payload;
        }
        store.nodes.put((String) checkout.get("id"), checkout);
        store.nodes.put(StorefrontAccounts.bareId((String) checkout.get("id")), checkout);
        return done(store, checkout, payload);
    }

    static Map<String, Object> lineItemsReplace(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, false, (checkout, payload) -> {
            List<Map<String, Object>> before = new ArrayList<>(StorefrontStore.list(checkout, "lineItems"));
            StorefrontStore.list(checkout, "lineItems").clear();
            if (!addLines(store, checkout, env.getArgument("lineItems"), payload, null)) {
                StorefrontStore.list(checkout, "lineItems").addAll(before);
                return false;
            }
            return true;
        });
    }

    static Map<String, Object> discountCodeApply(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            String code = env.getArgument("discountCode");
            for (var discount : store.discountCodes) {
                if (((String) discount.get("code")).equalsIgnoreCase(code.trim())) {
                    checkout.put("discountCode", discount);
                    return true;
                }
            }
            StorefrontAccounts.error(payload, "DISCOUNT_NOT_FOUND", List.of("discountCode"), "Discount code Unable to find a valid discount matching the code entered");
            return false;
        });
    }

    static Map<String, Object> discountCodeRemove(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            checkout.remove("discountCode");
            return true;
        });
    }

    static Map<String, Object> giftCardsAppend(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            List<String> codes = env.getArgument("giftCardCodes");
            var applied = StorefrontStore.list(checkout, "giftCards");
            for (int i = 0; i < codes.size(); i++) {
                if (giftCard(store, codes.get(i)) == null) {
                    StorefrontAccounts.error(payload, "GIFT_CARD_NOT_FOUND", List.of("giftCardCodes", String.valueOf(i)), "Gift card code is invalid");
                    return false;
                }
            }
            codes.stream().map(code -> giftCard(store, code)).filter(card -> !applied.contains(card)).forEach(applied::add);
            return true;
        });
    }

    static Map<String, Object> giftCardRemove(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            if (!StorefrontStore.list(checkout, "giftCards").removeIf(card -> card.get("id").equals(env.getArgument("appliedGiftCardId")))) {
                StorefrontAccounts.error(payload, "GIFT_CARD_NOT_FOUND", List.of("appliedGiftCardId"), "Gift card was not applied");
                return false;
            }
            return true;
        });
    }

    static Map<String, Object> emailUpdate(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> setEmail(checkout, env.getArgument("email"), payload));
    }

    static Map<String, Object> shippingAddressUpdate(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> setAddress(store, checkout, env.getArgument("shippingAddress"), payload));
    }

    static Map<String, Object> shippingLineUpdate(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            // Rates come only from the store's fixed zones and prices, so there are no
            // carrier-calculated rates such as Shopify can offer.
            for (var rate : rates(store, checkout)) {
                if (rate.get("handle").equals(env.getArgument("shippingRateHandle"))) {
                    checkout.put("shippingLine", rate);
                    return true;
                }
            }
            StorefrontAccounts.error(payload, "SHIPPING_RATE_EXPIRED", List.of("shippingRateHandle"), "Shipping rate is not available for this checkout");
            return false;
        });
    }

    /** Links the customer of the access token and takes the customer's e-mail. */
    static Map<String, Object> customerAssociate(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            var customer = StorefrontAccounts.customer(store, env.getArgument("customerAccessToken"));
            if (customer == null) {
                StorefrontAccounts.error(payload, "INVALID", List.of("customerAccessToken"), "Customer access token is invalid");
                return false;
            }
            checkout.put("customer", customer);
            checkout.put("email", customer.get("email"));
            payload.put("customer", customer);
            return true;
        });
    }

    static Map<String, Object> attributesUpdate(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            Map<String, Object> input = env.getArgument("input");
            if (input.containsKey("note")) {
                checkout.put("note", input.get("note"));
            }
            if (input.get("customAttributes") != null) {
                checkout.put("customAttributes", attributes(input.get("customAttributes")));
            }
            return true;
        });
    }

    private interface Change {
        boolean apply(Map<String, Object> checkout, Map<String, Object> payload);
    }

    /** Finds the checkout, applies the change and answers the summed checkout, or the errors. */
    private static Map<String, Object> change(StorefrontStore store, DataFetchingEnvironment env, boolean checkoutErrors, Change change) {
        var payload = payload(checkoutErrors);
        var checkout = store.nodes.get((String) env.getArgument("checkoutId"));
        if (checkout == null || !((String) checkout.get("id")).startsWith("gid://shopify/Checkout/")) {
            return StorefrontAccounts.error(payload, "INVALID", List.of("checkoutId"), "Checkout does not exist");
        }
        if (!change.apply(checkout, payload)) {
            return payload;
        }
        return done(store, checkout, payload);
    }

    private static Map<String, Object> done(StorefrontStore store, Map<String, Object> checkout, Map<String, Object> payload) {
        sum(store, checkout);
        payload.put("checkout", checkout);
        return payload;
    }

    /** Adds a line for each input; every variant must exist and be in stock. */
    private static boolean addLines(StorefrontStore store, Map<String, Object> checkout, List<Map<String, Object>> inputs, Map<String, Object> payload, String prefix) {
        for (int i = 0; i < inputs.size(); i++) {
            var variant = store.nodes.get(inputs.get(i).get("variantId"));
            int quantity = (Integer) inputs.get(i).get("quantity");
            List<String> field = new ArrayList<>(prefix == null ? List.of() : List.of(prefix));
            field.addAll(List.of("lineItems", String.valueOf(i)));
            if (variant == null || !variant.containsKey("selectedOptions")) {
                field.add("variantId");
                StorefrontAccounts.error(payload, "INVALID", field, "Variant is invalid");
                return false;
            }
            long available = ((Number) variant.get("quantityAvailable")).longValue();
            if (quantity > available) {
                field.add("quantity");
                StorefrontAccounts.error(payload, "NOT_ENOUGH_IN_STOCK", field, available > 0 ? "Only " + available + " items left in stock." : "Sold out");
                return false;
            }
            StorefrontStore.list(checkout, "lineItems").add(new LinkedHashMap<>(Map.of("id", store.newId("CheckoutLineItem"), "title", StorefrontStore.map(variant, "product").get("title"),
                    "variant", variant, "unitPrice", variant.get("price"), "quantity", quantity, "customAttributes", attributes(inputs.get(i).get("customAttributes")))));
        }
        return true;
    }

    private static boolean setEmail(Map<String, Object> checkout, String email, Map<String, Object> payload) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            StorefrontAccounts.error(payload, "INVALID", List.of("email"), "Email is invalid");
            return false;
        }
        checkout.put("email", email);
        return true;
    }

    /** Keeps the address if the shop ships to its country; drops a shipping line it no longer offers. */
    private static boolean setAddress(StorefrontStore store, Map<String, Object> checkout, Map<String, Object> input, Map<String, Object> payload) {
        var address = StorefrontStore.address(store.newId("MailingAddress") + "?model_name=CheckoutAddress", input);
        if (!((List<?>) store.shop.get("shipsToCountries")).contains(address.get("countryCodeV2"))) {
            StorefrontAccounts.error(payload, "INVALID_FOR_COUNTRY", List.of("shippingAddress", "country"), "Country is not supported");
            return false;
        }
        checkout.put("shippingAddress", address);
        if (checkout.get("shippingLine") != null && !rates(store, checkout).contains(checkout.get("shippingLine"))) {
            checkout.remove("shippingLine");
        }
        return true;
    }

    /** The shipping rates of the zone of the shipping address's country. */
    private static List<Map<String, Object>> rates(StorefrontStore store, Map<String, Object> checkout) {
        List<Map<String, Object>> rates = new ArrayList<>();
        var address = StorefrontStore.map(checkout, "shippingAddress");
        for (var zone : store.shippingZones) {
            if (address != null && ((List<?>) zone.get("countries")).contains(address.get("countryCodeV2"))) {
                for (var rate : StorefrontStore.list(zone, "rates")) {
                    rates.add(new LinkedHashMap<>(Map.of("handle", rate.get("handle"), "title", rate.get("title"), "price", store.money(new BigDecimal((String) rate.get("price"))))));
                }
            }
        }
        return rates;
    }

    private static Map<String, Object> giftCard(StorefrontStore store, String code) {
        for (var card : store.giftCards) {
            if (((String) card.get("code")).replace("-", "").equalsIgnoreCase(code.replaceAll("[-\\s]", ""))) {
                return card;
            }
        }
        return null;
    }

    private static Object attributes(Object input) {
        return input == null ? List.of() : input;
    }

    /**
     * Sums the checkout: line subtotal, the discount code spread over the lines, shipping, then
     * the gift cards taken in turn from the total, leaving the payment due.
     */
    static void sum(StorefrontStore store, Map<String, Object> checkout) {
        var lines = StorefrontStore.list(checkout, "lineItems");
        BigDecimal lineSubtotal = BigDecimal.ZERO;
        boolean requiresShipping = false;
        for (var line : lines) {
            lineSubtotal = lineSubtotal.add(lineTotal(line));
            requiresShipping |= (Boolean) StorefrontStore.map(line, "variant").get("requiresShipping");
        }
        var discount = StorefrontStore.map(checkout, "discountCode");
        BigDecimal percentage = discount == null ? BigDecimal.ZERO : new BigDecimal(discount.get("percentage").toString());
        Map<String, Object> application = discount == null ? null : new LinkedHashMap<>(Map.of("typename", "DiscountCodeApplication", "allocationMethod", "ACROSS",
                "targetSelection", "ALL", "targetType", "LINE_ITEM", "applicable", true, "code", discount.get("code"), "value", Map.of("percentage", percentage.doubleValue())));
        BigDecimal discounted = BigDecimal.ZERO;
        for (var line : lines) {
            BigDecimal allocated = lineTotal(line).multiply(percentage).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            discounted = discounted.add(allocated);
            line.put("discountAllocations", allocated.signum() > 0 ? List.of(Map.of("allocatedAmount", store.money(allocated), "discountApplication", application)) : List.of());
        }
        BigDecimal subtotal = lineSubtotal.subtract(discounted);
        var shippingLine = StorefrontStore.map(checkout, "shippingLine");
        BigDecimal total = subtotal.add(shippingLine == null ? BigDecimal.ZERO : StorefrontStore.amount(shippingLine.get("price")));
        BigDecimal due = total;
        List<Map<String, Object>> appliedGiftCards = new ArrayList<>();
        for (var card : StorefrontStore.list(checkout, "giftCards")) {
            BigDecimal balance = new BigDecimal((String) card.get("balance"));
            BigDecimal used = balance.min(due);
            due = due.subtract(used);
            String code = (String) card.get("code");
            appliedGiftCards.add(new LinkedHashMap<>(Map.of("id", card.get("id"), "amountUsed", store.money(used), "presentmentAmountUsed", store.money(used),
                    "balance", store.money(balance.subtract(used)), "lastCharacters", code.substring(code.length() - 4))));
        }
        checkout.put("requiresShipping", requiresShipping);
        checkout.put("lineItemsSubtotalPrice", store.money(lineSubtotal));
        checkout.put("subtotalPrice", store.money(subtotal));
        // Always zero in this stub, with taxesIncluded and taxExempt fixed false at creation,
        // whereas Shopify works out tax from the shop's settings and the shipping address.
        checkout.put("totalTax", store.money(BigDecimal.ZERO));
        checkout.put("totalPrice", store.money(total));
        checkout.put("paymentDue", store.money(due));
        checkout.put("appliedGiftCards", appliedGiftCards);
        checkout.put("discountApplications", application == null ? List.of() : List.of(application));
        checkout.put("availableShippingRates", checkout.get("shippingAddress") == null ? null
                : new LinkedHashMap<>(Map.of("ready", true, "shippingRates", rates(store, checkout))));
        checkout.put("updatedAt", Instant.now().toString());
    }

    private static BigDecimal lineTotal(Map<String, Object> line) {
        return StorefrontStore.amount(line.get("unitPrice")).multiply(BigDecimal.valueOf(((Number) line.get("quantity")).longValue()));
    }

    private static Map<String, Object> payload(boolean checkoutErrors) {
        Map<String, Object> payload = new LinkedHashMap<>();
        if (checkoutErrors) {
            payload.put("checkoutUserErrors", new ArrayList<>());
        }
        payload.put("userErrors", new ArrayList<>());
        return payload;
    }
}
