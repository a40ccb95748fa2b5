/*
 * Stand-in for the Shopify Storefront API's customer accounts: access tokens checked against the
 * stored password, sign-up, password recovery, profile and address changes in the StorefrontStore.
 */
package standin;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import graphql.schema.DataFetchingEnvironment;

final class StorefrontAccounts {
    private static final Duration TOKEN_LIFETIME = Duration.ofDays(14);

    private StorefrontAccounts() {
    }

    /** The customer a live access token belongs to, or null. */
    static Map<String, Object> customer(StorefrontStore store, String accessToken) {
        var token = store.tokens.get(accessToken);
        if (token == null || Instant.parse((String) token.get("expiresAt")).isBefore(Instant.now())) {
            return null;
        }
        return StorefrontStore.map(token, "customer");
    }

    static Map<String, Object> accessTokenCreate(StorefrontStore store, DataFetchingEnvironment env) {
        Map<String, Object> input = env.getArgument("input");
        var customer = byEmail(store, (String) input.get("email"));
        var payload = payload();
        if (customer == null || !customer.get("password").equals(input.get("password"))) {
            return error(payload, "UNIDENTIFIED_CUSTOMER", null, "Unidentified customer");
        }
        payload.put("customerAccessToken", issueToken(store, customer));
        return payload;
    }

    static Map<String, Object> accessTokenRenew(StorefrontStore store, DataFetchingEnvironment env) {
        String accessToken = env.getArgument("customerAccessToken");
        var payload = payload();
        if (customer(store, accessToken) == null) {
            return error(payload, null, null, "Access token does not exist");
        }
        var token = store.tokens.get(accessToken);
        token.put("expiresAt", Instant.now().plus(TOKEN_LIFETIME).toString());
        payload.put("customerAccessToken", tokenOut(accessToken, token));
        return payload;
    }

    static Map<String, Object> create(StorefrontStore store, DataFetchingEnvironment env) {
        Map<String, Object> input = env.getArgument("input");
        var payload = payload();
        String email = (String) input.get("email");
        String password = (String) input.get("password");
        if (byEmail(store, email) != null) {
            return error(payload, "TAKEN", List.of("input", "email"), "Email has already been taken");
        }
        if (password.length() < 5) {
            return error(payload, "TOO_SHORT", List.of("input", "password"), "Password is too short (minimum is 5 characters)");
        }
        Map<String, Object> customer = new LinkedHashMap<>(input);
        customer.put("id", store.newId("Customer"));
        customer.putIfAbsent("acceptsMarketing", false);
        customer.put("createdAt", Instant.now().toString());
        customer.put("addresses", new ArrayList<>());
        customer.put("orders", new ArrayList<>());
        StorefrontStore.updateCustomer(customer);
        store.customers.add(customer);
        payload.put("customer", customer);
        return payload;
    }

    /**
     * Only checks that a customer has this email and answers with empty error lists. Shopify's
     * customerRecover also sends that customer a password-reset email, but nothing is sent here,
     * so no reset link exists to follow.
     */
    static Map<String, Object> recover(StorefrontStore store, DataFetchingEnvironment env) {
        var payload = payload();
        if (byEmail(store, env.getArgument("email")) == null) {
            return error(payload, "UNIDENTIFIED_CUSTOMER", List.of("email"), "Could not find customer");
        }
        return payload;
    }

    /** Changes the profile; a new password revokes the customer's tokens and issues a new one. */
    static Map<String, Object> update(StorefrontStore store, DataFetchingEnvironment env) {
        var payload = payload();
        var customer = customer(store, env.getArgument("customerAccessToken"));
        if (customer == null) {
            return invalidCustomer(payload);
        }
        Map<String, Object> input = env.getArgument("customer");
        customer.putAll(input);
        StorefrontStore.updateCustomer(customer);
        if (input.containsKey("password")) {
            store.tokens.values().removeIf(token -> token.get("customer") == customer);
            payload.put("customerAccessToken", issueToken(store, customer));
        }
        payload.put("customer", customer);
        return payload;
    }

    static Map<String, Object> addressCreate(StorefrontStore store, DataFetchingEnvironment env) {
        var payload = payload();
        var customer = customer(store, env.getArgument("customerAccessToken"));
        if (customer == null) {
            return invalidCustomer(payload);
        }
        var address = StorefrontStore.address(store.newId("MailingAddress") + "?model_name=CustomerAddress", env.getArgument("address"));
        StorefrontStore.list(customer, "addresses").add(address);
        customer.putIfAbsent("defaultAddress", address);
        store.nodes.put((String) address.get("id"), address);
        payload.put("customerAddress", address);
        return payload;
    }

    static Map<String, Object> addressUpdate(StorefrontStore store, DataFetchingEnvironment env) {
        var payload = payload();
        var address = ownAddress(store, env, "id", payload);
        if (address == null) {
            return payload;
        }
        Map<String, Object> input = new LinkedHashMap<>(address);
        input.putAll(env.getArgument("address"));
        if (env.<Map<String, Object>>getArgument("address").containsKey("province")) {
            input.remove("provinceCode");
        }
        address.putAll(StorefrontStore.address((String) address.get("id"), input));
        payload.put("customerAddress", address);
        return payload;
    }

    static Map<String, Object> addressDelete(StorefrontStore store, DataFetchingEnvironment env) {
        var payload = payload();
        var address = ownAddress(store, env, "id", payload);
        if (address == null) {
            return payload;
        }
        var customer = customer(store, env.getArgument("customerAccessToken"));
        var addresses = StorefrontStore.list(customer, "addresses");
        addresses.remove(address);
        store.nodes.remove(address.get("id"));
        if (customer.get("defaultAddress") == address) {
            customer.put("defaultAddress", addresses.isEmpty() ? null : addresses.get(0));
        }
        payload.put("deletedCustomerAddressId", address.get("id"));
        return payload;
    }

    static Map<String, Object> defaultAddressUpdate(StorefrontStore store, DataFetchingEnvironment env) {
        var payload = payload();
        var address = ownAddress(store, env, "addressId", payload);
        if (address == null) {
            return payload;
        }
        var customer = customer(store, env.getArgument("customerAccessToken"));
        customer.put("defaultAddress", address);
        payload.put("customer", customer);
        return payload;
    }

    /**
     * The token's customer's address given by the argument (ids match with or without their query
     * part), or null with the error in the payload.
     */
    private static Map<String, Object> ownAddress(StorefrontStore store, DataFetchingEnvironment env, String argument, Map<String, Object> payload) {
        var customer = customer(store, env.getArgument("customerAccessToken"));
        if (customer == null) {
            invalidCustomer(payload);
            return null;
        }
        for (var address : StorefrontStore.list(customer, "addresses")) {
            if (bareId((String) address.get("id")).equals(bareId(env.getArgument(argument)))) {
                return address;
            }
        }
        error(payload, "NOT_FOUND", List.of(argument), "Address does not exist");
        return null;
    }

    static String bareId(String id) {
        return id.replaceAll("\\?.*", "");
    }

    private static Map<String, Object> byEmail(StorefrontStore store, String email) {
        for (var customer : store.customers) {
            if (((String) customer.get("email")).equalsIgnoreCase(email.trim())) {
                return customer;
            }
        }
        return null;
    }

    private static Map<String, Object> issueToken(StorefrontStore store, Map<String, Object> customer) {
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("customer", customer);
        token.put("expiresAt", Instant.now().plus(TOKEN_LIFETIME).toString());
        store.tokens.put(accessToken, token);
        return tokenOut(accessToken, token);
    }

    private static Map<String, Object> tokenOut(String accessToken, Map<String, Object> token) {
        return new LinkedHashMap<>(Map.of("accessToken", accessToken, "expiresAt", token.get("expiresAt")));
    }

    private static Map<String, Object> payload() {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("customerUserErrors", new ArrayList<>());
        payload.put("userErrors", new ArrayList<>());
        return payload;
    }

    private static Map<String, Object> invalidCustomer(Map<String, Object> payload) {
        return error(payload, "INVALID", List.of("customerAccessToken"), "Customer is invalid");
    }

    /** Adds one error to both error lists (userErrors carries no code). */
    static Map<String, Object> error(Map<String, Object> payload, String code, List<String> field, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("field", field);
        error.put("message", message);
        for (String key : List.of("customerUserErrors", "checkoutUserErrors", "userErrors")) {
            if (payload.containsKey(key)) {
                StorefrontStore.list(payload, key).add(error);
            }
        }
        return payload;
    }
}
