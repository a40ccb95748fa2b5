/*
 * Stores one checkout payment method as a Realm record with no primary key: name, icon URL,
 * description, type, platform, an active flag, a commission rate, amount limits and a sort order.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A payment method shown at checkout.
 */
public class PaymentOption extends RealmObject {
    private String name;
    private String iconUrl;
    private String description;
    private String type;
    private String platform;
    /**
     * These and the fields below are boxed types, so each may be null when the config leaves it
     * out; unbox them only after a null check.
     */
    private Boolean active;
    private Double commissionRate;
    private Double minAmount;
    private Double maxAmount;
    /**
     * Orders the options for display; being an Integer, a null value must be handled before
     * comparing.
     */
    private Integer sortOrder;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCommissionRate(Double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }
}
