/*
 * Represents one basket line as a Realm object whose primary key is the variant id, so the basket
 * holds at most one row per variant and a repeated variant cannot become a second line. It carries
 * product and naming text, a nullable price with its currency, the quantity and a list of linked
 * OrderInfo objects.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One line of the local basket, keyed by its variant id.
 */
public class CartItem extends RealmObject {
    @PrimaryKey
    private String variantId;
    private String productId;
    private String title;
    private String productName;
    private String namePrefix;
    /**
     * Boxed Double, so a line can have no price at all, which is not the same as a price of 0.
     */
    private Double price;
    private String currency;
    /**
     * Reads 0 when never set.
     */
    private int quantity;
    /**
     * Starts as an empty list, so an object not yet stored returns an empty list from
     * getOrderInfos rather than null, unless setOrderInfos replaces it with null.
     */
    private RealmList<OrderInfo> orderInfos = new RealmList<>();

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public RealmList<OrderInfo> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(RealmList<OrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }
}
