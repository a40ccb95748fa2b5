/*
 * The body for a currency conversion. a() sets the amount, b() the source code and c() the target
 * code. Unset fields stay null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class CurrencyRateDto {
    @SerializedName("amount")
    private Double amount;

    @SerializedName("from")
    private String from;

    @SerializedName("to")
    private String to;

    public void a(Double amount) {
        this.amount = amount;
    }

    public void b(String from) {
        this.from = from;
    }

    public void c(String to) {
        this.to = to;
    }
}
