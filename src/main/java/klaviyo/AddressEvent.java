/*
 * Copies a storefront address into eight flat strings whose serialized names are snake_case keys
 * such as first_name and phone_number, so Gson can emit them as event properties.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import storefront.AppState;

/**
 * Properties of an "Address Created" event, and the address_properties of an order.
 */
public class AddressEvent {
    @SerializedName("first_name")
    public final String firstName;
    @SerializedName("last_name")
    public final String lastName;
    @SerializedName("address1")
    public final String address1;
    @SerializedName("address2")
    public final String address2;
    @SerializedName("city")
    public final String city;
    @SerializedName("zip")
    public final String zip;
    @SerializedName("country")
    public final String country;
    @SerializedName("phone_number")
    public final String phone;

    /**
     * Takes a snapshot at construction, so later changes to the address are not reflected; a null
     * address throws NullPointerException at the first getter, and null values are kept and left
     * out by Gson.
     */
    public AddressEvent(AppState.Address address) {
        this.firstName = address.getFirstName();
        this.lastName = address.getLastName();
        this.address1 = address.getAddress1();
        this.address2 = address.getAddress2();
        this.city = address.getCity();
        this.zip = address.getZip();
        this.country = address.getCountry();
        this.phone = address.getPhone();
    }
}
