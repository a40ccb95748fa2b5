/*
 * Writes a customerAddressUpdate mutation into a GraphQL operation's text buffer. It appends the
 * field with the quoted access token, the quoted address id and the address input. Then comes a
 * selection set that asks for the updated customerAddress fields and for the code, field and
 * message of each customerUserErrors entry.
 */
package app.shopify;

import storefront.AppState;

public final class CustomerAddressUpdateMutation implements AppState.OperationWritable {

    public final String accessToken;
    public final AppState.Address customerAddress;
    public final AppState.AddressInput addressInput;

    public CustomerAddressUpdateMutation(String accessToken, AppState.Address customerAddress, AppState.AddressInput addressInput) {
        this.accessToken = accessToken;
        this.customerAddress = customerAddress;
        this.addressInput = addressInput;
    }

    @Override
    public final void writeTo(AppState.Operation builder) {
        String accessToken = this.accessToken;
        AppState.Address address = this.customerAddress;
        AppState.AddressInput input = this.addressInput;

        graphsupport.GraphId addressId = address.getId();
        builder.appendField("customerAddressUpdate");
        StringBuilder query = builder.buffer;
        query.append("(customerAccessToken:");
        // A null token throws NullPointerException here, leaving the buffer partly written.
        graphsupport.GraphTextUtil.appendQuoted(query, accessToken.toString());
        query.append(",id:");
        // The id value is quoted like the token; the address must have a non-null id.
        graphsupport.GraphTextUtil.appendQuoted(query, addressId.value);
        query.append(",address:");
        input.appendTo(query);
        query.append(')');
        // Opens the mutation's selection set; the last append in this method closes it.
        query.append('{');

        StringBuilder q1 = builder.buffer;
        q1.append("customerAddress");
        q1.append('{');

        // The writer wraps the same StringBuilder, so the fields land inside the customerAddress
        // braces.
        AppState.GraphFieldWriter fieldW = new AppState.GraphFieldWriter(q1);
        fieldW.begin();
        fieldW.addField("formattedArea");
        app.shopify.GraphFields.add(fieldW, "company", "address1", "countryCodeV2", "address2");
        app.shopify.GraphFields.add(fieldW, "city", "province", "country", "firstName");
        app.shopify.GraphFields.add(fieldW, "lastName", "name", "phone", "zip");

        // Closes customerAddress; the comma separates it from customerUserErrors.
        q1.append('}');
        q1.append(',');

        q1.append("customerUserErrors");
        q1.append('{');

        StringBuilder errW = q1;
        app.shopify.QueryText.append(errW, "code", ',', "field", ',');
        errW.append("message").append('}');
        // Closes the mutation's selection set; with the three opening and three closing braces
        // above, the text stays balanced.
        builder.buffer.append('}');
    }
}
