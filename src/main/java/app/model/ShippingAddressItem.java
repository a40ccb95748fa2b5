package app.model;

/**
 * A local pickup location of the shop's delivery options: its id, name and address.
 */
public class ShippingAddressItem {
    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
