package app.ui;

import graphsupport.GraphId;
import storefront.AppState;

/** Writes customerAddressDelete: one saved address of the signed-in customer. */
public final class AddressDeleteQuery implements AppState.OperationWritable {
    public final GraphId id;
    public final String accessToken;

    public AddressDeleteQuery(GraphId id, String accessToken) {
        this.id = id;
        this.accessToken = accessToken;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        mutation.mutationField("customerAddressDelete", payload -> {
            payload.addField("deletedCustomerAddressId");
            payload.field("customerUserErrors", errors -> errors.addField("code").addField("field").addField("message"));
        }, "customerAccessToken", accessToken, "id", id);
    }
}
