/*
 * Builds Storefront GraphQL queries and mutations for the signed-in customer's addresses and
 * enqueues them on the app's graph client. Each request reads the customer access token from the
 * user stored in the default Realm at the moment the request is built. The mutations built here
 * select the same eleven address fields, plus the code, field and message of customer user errors.
 * Mutations go through send, which wraps the definition in an operation carrying the context
 * directive and hands that same operation to the response handler made for it.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.ui.AddressDeleteQuery;
import callbacks.MutationResultCallback;
import io.realm.Realm;
import kotlin.jvm.functions.Function1;
import storefront.AppState;

/**
 * The signed-in customer's saved addresses on the shop: list, add, change, make default, delete.
 * Each answer goes to the callback through the handler of that request.
 */
public final class CustomerAddressApi {

    /**
     * The fields selected for each address by the list, create and default-address requests.
     */
    private static final String[] ADDRESS_FIELDS = {"id", "firstName", "lastName", "company", "address1", "address2", "city", "province", "country", "zip", "phone"};

    /**
     * Opens the default Realm on each call and reads the stored user's token, so a user must be
     * stored before any request is made.
     */
    private static String accessToken() {
        return ProfileStore.getUser(Realm.getDefaultInstance()).getAccessToken();
    }

    private static void selectAddress(AppState.FieldsQuery address) {
        for (String field : ADDRESS_FIELDS) {
            address.addField(field);
        }
    }

    private static void selectErrors(AppState.FieldsQuery errors) {
        errors.addField("code").addField("field").addField("message");
    }

    /** The addresses, as a list of AppState.Address (CustomerAddressesCallback). */
    public static void loadAddresses(ResultCallback callback) {
        // Reads at most 100 addresses in one page; any beyond that are not fetched.
        AppState.GraphBuilder query = AppState.query(AppNavigation.getContextDirective(), root -> root.customer(accessToken(), customer ->
                customer.field("addresses", arguments -> arguments.first(100), addresses ->
                        addresses.field("edges", edge -> edge.field("node", CustomerAddressApi::selectAddress)))));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CustomerAddressesCallback(query, callback));
    }

    /** Adds an address (CustomerAddressCreateHandler: the new address). */
    public static void createAddress(AppState.AddressInput input, ResultCallback callback) {
        send(root -> root.mutationField("customerAddressCreate", payload -> {
            payload.field("customerAddress", CustomerAddressApi::selectAddress);
            payload.field("customerUserErrors", CustomerAddressApi::selectErrors);
        }, "customerAccessToken", accessToken(), "address", input), mutation -> new CustomerAddressCreateHandler(mutation, callback));
    }

    /** Changes an address (CustomerAddressUpdateMutation, CustomerAddressUpdateHandler: the changed address). */
    public static void updateAddress(AppState.Address address, AppState.AddressInput input, ResultCallback callback) {
        // The token is read before the update mutation object is built, and that object writes the
        // operation itself.
        send(new CustomerAddressUpdateMutation(accessToken(), address, input), mutation -> new CustomerAddressUpdateHandler(mutation, callback));
    }

    /** Makes an address the default one (SetDefaultAddressHandler: the new default address). */
    public static void setDefaultAddress(AppState.Address address, ResultCallback callback) {
        // The address is sent by the raw value of its id.
        send(root -> root.mutationField("customerDefaultAddressUpdate", payload -> {
            payload.field("customer", customer -> customer.field("defaultAddress", CustomerAddressApi::selectAddress));
            payload.field("customerUserErrors", CustomerAddressApi::selectErrors);
        }, "customerAccessToken", accessToken(), "addressId", address.getId().value), mutation -> new SetDefaultAddressHandler(mutation, callback));
    }

    /** Deletes an address (AddressDeleteQuery, MutationResultCallback: the deleted address's id). */
    public static void deleteAddress(AppState.Address address, ResultCallback callback) {
        // AddressDeleteQuery takes the GraphId itself, while setDefaultAddress passes only the
        // id's value.
        send(new AddressDeleteQuery(address.getId(), accessToken()), mutation -> new MutationResultCallback(mutation, callback));
    }

    /**
     * The handler factory receives the built operation, so the handler can report errors against
     * the exact request that was sent.
     */
    private static void send(AppState.OperationWritable definition, java.util.function.Function<AppState.Operation, Function1> handler) {
        AppState.Operation mutation = AppState.createOperation(AppNavigation.getContextDirective(), definition);
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue(handler.apply(mutation));
    }
}
