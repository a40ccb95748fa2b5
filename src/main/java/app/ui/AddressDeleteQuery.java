/*
 * Holds an address id and a customer access token and writes them as the arguments of a
 * customerAddressDelete mutation. The mutation asks back for the deleted address id and for each
 * user error's code, field and message.
 */
package app.ui;

import graphsupport.GraphId;
import storefront.AppState;

/**
 * Writes the customerAddressDelete mutation for one of the customer's addresses.
 */
public final class AddressDeleteQuery implements AppState.OperationWritable {
    public final GraphId id;
    public final String accessToken;

    public AddressDeleteQuery(GraphId id, String accessToken) {
        this.id = id;
        this.accessToken = accessToken;
    }

    @Override
    public void writeTo(AppState.Operation builder) {
        builder.mutationField("customerAddressDelete", payload -> {
            payload.addField("deletedCustomerAddressId");
            payload.field("customerUserErrors", error -> error.addField("code").addField("field").addField("message"));
        }, "customerAccessToken", accessToken, "id", id.value);
    }
}
