/*
 * Gson model of one payment method: its kind (cash on delivery, bank transfer or credit card),
 * display name, platform, icon, description, amount limits, commission rate, active flag and sort
 * position. The ten fields have only getters, a() to j() in declared order, so an instance is
 * filled solely by deserialization.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class PaymentOptionDTO {
    public enum TypeEnum {
        /**
         * An unrecognised type string deserializes to null rather than failing.
         */
        @SerializedName("CASH_ON_DELIVERY")
        CASH_ON_DELIVERY("CASH_ON_DELIVERY"),

        @SerializedName("BANK_TRANSFER")
        BANK_TRANSFER("BANK_TRANSFER"),

        @SerializedName("CREDIT_CARD")
        CREDIT_CARD("CREDIT_CARD");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("name")
    private String name;

    @SerializedName("platform")
    private String platform;

    /**
     * Numeric fields are boxed: each is null when the JSON omits it, and unboxing such a null into
     * a double throws NullPointerException.
     */
    @SerializedName("commissionRate")
    private Double commissionRate;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("minAmount")
    private Double minAmount;

    @SerializedName("type")
    private TypeEnum type;

    @SerializedName("description")
    private String description;

    /**
     * Null when absent, so test it with Boolean.TRUE.equals rather than unboxing.
     */
    @SerializedName("active")
    private Boolean active;

    @SerializedName("maxAmount")
    private Double maxAmount;

    @SerializedName("sortOrder")
    private Integer sortOrder;

    public String a() {
        return name;
    }

    public String b() {
        return platform;
    }

    public Double c() {
        return commissionRate;
    }

    public String d() {
        return iconUrl;
    }

    public Double e() {
        return minAmount;
    }

    public TypeEnum f() {
        return type;
    }

    public String g() {
        return description;
    }

    public Boolean h() {
        return active;
    }

    public Double i() {
        return maxAmount;
    }

    public Integer j() {
        return sortOrder;
    }
}
