/*
 * One market: its id, name, country codes, currency code and a primary flag, each read through its
 * get-method.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MarketDto {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("countryCodes")
    private List<String> countryCodes;

    @SerializedName("currencyCode")
    private String currencyCode;

    /**
     * Boxed, so a missing key gives null. Test it against Boolean.TRUE rather than unboxing.
     */
    @SerializedName("primary")
    private Boolean primary;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getCountryCodes() {
        return countryCodes;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Boolean getPrimary() {
        return primary;
    }
}
