/*
 * Writes a customerAddressCreate mutation onto the Operation it is given. The access token and the
 * address input are passed as arguments. The mutation selects the created address's fields and the
 * customer's user errors.
 */
package handlers;

import storefront.AppState;

/**
 * The customerAddressCreate mutation: the customer's token and the new address, answered with the
 * created address and the customer's errors.
 */
public final class AddressCreateQueryBuilder implements AppState.OperationWritable {
    public final String accessToken;
    public final AppState.AddressInput input;

    public AddressCreateQueryBuilder(String accessToken, AppState.AddressInput input) {
        this.accessToken = accessToken;
        this.input = input;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        // The trailing arguments come in pairs, an argument name followed by its value.
        mutation.mutationField("customerAddressCreate", payload -> {
            payload.field("customerAddress", address -> {
                // Only the address fields named here come back in the response.
                for (String field : new String[]{"id", "firstName", "lastName", "company", "address1", "address2", "city", "province", "country", "countryCodeV2", "zip", "phone"}) {
                    address.addField(field);
                }
            });
            payload.field("customerUserErrors", errors -> errors.addField("code").addField("field").addField("message"));
        }, "customerAccessToken", accessToken, "address", input);
    }
}
