/*
 * Wraps a single boxed enabled flag, which is null when the key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class CartWidgetConfigDto {
    @SerializedName("enabled")
    private Boolean enabled;

    public Boolean a() {
        return enabled;
    }
}
