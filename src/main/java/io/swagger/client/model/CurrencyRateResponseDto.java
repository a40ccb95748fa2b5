/*
 * The conversion reply. A single boxed rate is read by getRate(), and it is null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class CurrencyRateResponseDto {
    @SerializedName("rate")
    private Double rate;

    public Double getRate() {
        return rate;
    }
}
