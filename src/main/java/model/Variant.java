/*
 * Stores one product variant as a Realm object keyed by id: SKU, barcode, title, a boxed price
 * with currency code, available quantity, selected options and metafields. Apart from
 * getPriceAmount, every method is a plain getter or setter.
 */
package model;

import app.model.KeyValueEntry;
import app.model.OrderInfo;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One variant of a stored product.
 */
public class Variant extends RealmObject {
    /**
     * Primary key, so one stored variant per id across all products.
     */
    @PrimaryKey
    private String id;
    private String sku;
    private String barcode;
    private String title;
    private Double price;
    private String currencyCode;
    /**
     * Boxed, so null stands apart from 0: unboxing a null quantity into an int throws
     * NullPointerException.
     */
    private Integer quantityAvailable;
    /**
     * Option selections are OrderInfo rows; this class does not check them against the product's
     * variantTypes.
     */
    private RealmList<OrderInfo> selectedOptions;
    private RealmList<KeyValueEntry> metafields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(Integer quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public RealmList<OrderInfo> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(RealmList<OrderInfo> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public RealmList<KeyValueEntry> getMetafields() {
        return metafields;
    }

    public void setMetafields(RealmList<KeyValueEntry> metafields) {
        this.metafields = metafields;
    }

    public double getPriceAmount() {
        // Unboxes price with null mapped to 0.0, the same rule as Product.getPriceAmount; for
        // example null gives 0.0 and 12.5 gives 12.5.
        return price == null ? 0.0 : price;
    }
}
