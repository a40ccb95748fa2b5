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

final class StorefrontCheckouts {
    private StorefrontCheckouts() {
    }

    static Map<String, Object> create(StorefrontStore store, DataFetchingEnvironment env) {
        Map<String, Object> input = env.getArgument("input");
        Map<String, Object> payload = payload(true);
        String token = UUID.randomUUID().toString().replace("-", "");
        String key = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> checkout = new LinkedHashMap<>();
        checkout.put("id", "gid://shopify/Checkout/" + token + "?key=" + key);
        checkout.put("webUrl", store.server + "/checkouts/" + token + "?key=" + key);
        checkout.put("ready", true);
        checkout.put("taxesIncluded", false);
        checkout.put("taxExempt", false);
        checkout.put("currencyCode", store.currency);
        checkout.put("createdAt", Instant.now().toString());
        checkout.put("note", input.get("note"));
        checkout.put("customAttributes", attributes(input.get("customAttributes")));
        Map<String, Object> buyer = StorefrontStore.map(input, "buyerIdentity");
        checkout.put("buyerIdentity", new LinkedHashMap<>(Map.of("countryCode", buyer != null ? buyer.get("countryCode") : StorefrontServer.contextCountry(store, env).get("isoCode"))));
        checkout.put("lineItems", new ArrayList<>());
        checkout.put("giftCards", new ArrayList<>());
        checkout.put("appliedGiftCards", new ArrayList<>());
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

    static Map<String, Object> lineItemsAdd(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> addLines(store, checkout, env.getArgument("lineItems"), payload, null));
    }

    /** Sets the quantity (0 removes the line) or the variant of lines given by id. */
    static Map<String, Object> lineItemsUpdate(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            List<Map<String, Object>> updates = env.getArgument("lineItems");
            for (int i = 0; i < updates.size(); i++) {
                Map<String, Object> update = updates.get(i);
                Map<String, Object> line = line(checkout, (String) update.get("id"));
                Map<String, Object> variant = update.get("variantId") == null ? null : store.nodes.get(update.get("variantId"));
                if (line == null || update.get("variantId") != null && variant == null) {
                    StorefrontAccounts.error(payload, line == null ? "LINE_ITEM_NOT_FOUND" : "INVALID", List.of("lineItems", String.valueOf(i), line == null ? "id" : "variantId"),
                            line == null ? "Line item does not exist" : "Variant is invalid");
                    return false;
                }
                if (variant != null) {
                    line.put("variant", variant);
                    line.put("unitPrice", variant.get("price"));
                }
                if (update.get("quantity") != null) {
                    line.put("quantity", update.get("quantity"));
                }
                if (update.get("customAttributes") != null) {
                    line.put("customAttributes", attributes(update.get("customAttributes")));
                }
            }
            StorefrontStore.list(checkout, "lineItems").removeIf(line -> ((Number) line.get("quantity")).intValue() <= 0);
            return true;
        });
    }

    static Map<String, Object> lineItemsRemove(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            List<String> ids = env.getArgument("lineItemIds");
            for (int i = 0; i < ids.size(); i++) {
                if (line(checkout, ids.get(i)) == null) {
                    StorefrontAccounts.error(payload, "LINE_ITEM_NOT_FOUND", List.of("lineItemIds", String.valueOf(i)), "Line item does not exist");
                    return false;
                }
            }
            StorefrontStore.list(checkout, "lineItems").removeIf(line -> ids.contains(line.get("id")));
            return true;
        });
    }

    static Map<String, Object> discountCodeApply(StorefrontStore store, DataFetchingEnvironment env) {
        return change(store, env, true, (checkout, payload) -> {
            String code = env.getArgument("discountCode");
            for (Map<String, Object> discount : store.discountCodes) {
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
            List<Map<String, Object>> applied = StorefrontStore.list(checkout, "giftCards");
            for (int i = 0; i < codes.size(); i++) {
                Map<String, Object> card = giftCard(store, codes.get(i));
                if (card == null || applied.contains(card)) {
                    StorefrontAccounts.error(payload, card == null ? "GIFT_CARD_NOT_FOUND" : "GIFT_CARD_ALREADY_APPLIED", List.of("giftCardCodes", String.valueOf(i)),
                            card == null ? "Gift card code is invalid" : "Gift card has already been applied");
                    return false;
                }
            }
            codes.forEach(code -> applied.add(giftCard(store, code)));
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
            for (Map<String, Object> rate : rates(store, checkout)) {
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
            Map<String, Object> customer = StorefrontAccounts.customer(store, env.getArgument("customerAccessToken"));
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
        Map<String, Object> payload = payload(checkoutErrors);
        Map<String, Object> checkout = store.nodes.get((String) env.getArgument("checkoutId"));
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

    /** Adds lines, merging a variant already in the checkout; every variant must exist and be in stock. */
    private static boolean addLines(StorefrontStore store, Map<String, Object> checkout, List<Map<String, Object>> inputs, Map<String, Object> payload, String prefix) {
        List<Map<String, Object>> lines = StorefrontStore.list(checkout, "lineItems");
        for (int i = 0; i < inputs.size(); i++) {
            Map<String, Object> input = inputs.get(i);
            Map<String, Object> variant = store.nodes.get(input.get("variantId"));
            Map<String, Object> line = null;
            for (Map<String, Object> existing : lines) {
                line = existing.get("variant") == variant ? existing : line;
            }
            int quantity = ((Number) input.get("quantity")).intValue() + (line == null ? 0 : ((Number) line.get("quantity")).intValue());
            List<String> field = new ArrayList<>(List.of("lineItems", String.valueOf(i)));
            if (prefix != null) {
                field.add(0, prefix);
            }
            if (variant == null || !((String) variant.get("id")).startsWith("gid://shopify/ProductVariant/")) {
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
            if (line == null) {
                line = new LinkedHashMap<>();
                line.put("id", store.newId("CheckoutLineItem"));
                line.put("title", StorefrontStore.map(variant, "product").get("title"));
                line.put("variant", variant);
                line.put("unitPrice", variant.get("price"));
                lines.add(line);
            }
            line.put("quantity", quantity);
            line.put("customAttributes", attributes(input.get("customAttributes")));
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
        Map<String, Object> address = StorefrontStore.address(store.newId("MailingAddress") + "?model_name=CheckoutAddress", input);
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
        Map<String, Object> address = StorefrontStore.map(checkout, "shippingAddress");
        for (Map<String, Object> zone : store.shippingZones) {
            if (address != null && ((List<?>) zone.get("countries")).contains(address.get("countryCodeV2"))) {
                for (Map<String, Object> rate : StorefrontStore.list(zone, "rates")) {
                    rates.add(new LinkedHashMap<>(Map.of("handle", rate.get("handle"), "title", rate.get("title"), "price", store.money(new BigDecimal((String) rate.get("price"))))));
                }
            }
        }
        return rates;
    }

    private static Map<String, Object> giftCard(StorefrontStore store, String code) {
        for (Map<String, Object> card : store.giftCards) {
            if (((String) card.get("code")).replace("-", "").equalsIgnoreCase(code.replaceAll("[-\\s]", ""))) {
                return card;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> attributes(Object input) {
        List<Map<String, Object>> attributes = new ArrayList<>();
        if (input != null) {
            for (Object attribute : (List<?>) input) {
                attributes.add(new LinkedHashMap<>((Map<String, Object>) attribute));
            }
        }
        return attributes;
    }

    private static Map<String, Object> line(Map<String, Object> checkout, String id) {
        for (Map<String, Object> line : StorefrontStore.list(checkout, "lineItems")) {
            if (line.get("id").equals(id)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Sums the checkout: line subtotal, the discount code spread over the lines, shipping, then
     * the gift cards taken in turn from the total, leaving the payment due.
     */
    static void sum(StorefrontStore store, Map<String, Object> checkout) {
        List<Map<String, Object>> lines = StorefrontStore.list(checkout, "lineItems");
        BigDecimal lineSubtotal = BigDecimal.ZERO;
        boolean requiresShipping = false;
        for (Map<String, Object> line : lines) {
            lineSubtotal = lineSubtotal.add(lineTotal(line));
            requiresShipping |= (Boolean) StorefrontStore.map(line, "variant").get("requiresShipping");
        }
        Map<String, Object> discount = StorefrontStore.map(checkout, "discountCode");
        List<Map<String, Object>> applications = new ArrayList<>();
        BigDecimal discounted = BigDecimal.ZERO;
        Map<String, Object> application = null;
        if (discount != null) {
            application = new LinkedHashMap<>();
            application.put("typename", "DiscountCodeApplication");
            application.put("allocationMethod", "ACROSS");
            application.put("targetSelection", "ALL");
            application.put("targetType", "LINE_ITEM");
            application.put("applicable", true);
            application.put("code", discount.get("code"));
            application.put("value", discount.get("percentage") != null
                    ? new LinkedHashMap<>(Map.of("percentage", ((Number) discount.get("percentage")).doubleValue()))
                    : store.money(new BigDecimal((String) discount.get("amount"))));
            applications.add(application);
        }
        BigDecimal fixed = discount == null || discount.get("amount") == null ? null : new BigDecimal((String) discount.get("amount")).min(lineSubtotal);
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> line = lines.get(i);
            BigDecimal allocated = BigDecimal.ZERO;
            if (discount != null && discount.get("percentage") != null) {
                allocated = lineTotal(line).multiply(BigDecimal.valueOf(((Number) discount.get("percentage")).doubleValue())).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            } else if (fixed != null) {
                allocated = i == lines.size() - 1 ? fixed.subtract(discounted)
                        : fixed.multiply(lineTotal(line)).divide(lineSubtotal, 2, RoundingMode.HALF_UP);
            }
            discounted = discounted.add(allocated);
            List<Map<String, Object>> allocations = new ArrayList<>();
            if (allocated.signum() > 0) {
                allocations.add(new LinkedHashMap<>(Map.of("allocatedAmount", store.money(allocated), "discountApplication", application)));
            }
            line.put("discountAllocations", allocations);
        }
        BigDecimal subtotal = lineSubtotal.subtract(discounted);
        Map<String, Object> shippingLine = StorefrontStore.map(checkout, "shippingLine");
        BigDecimal total = subtotal.add(shippingLine == null ? BigDecimal.ZERO : StorefrontStore.amount(shippingLine.get("price")));
        BigDecimal due = total;
        List<Map<String, Object>> appliedGiftCards = new ArrayList<>();
        for (Map<String, Object> card : StorefrontStore.list(checkout, "giftCards")) {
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
        checkout.put("totalTax", store.money(BigDecimal.ZERO));
        checkout.put("totalPrice", store.money(total));
        checkout.put("paymentDue", store.money(due));
        checkout.put("appliedGiftCards", appliedGiftCards);
        checkout.put("discountApplications", applications);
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
