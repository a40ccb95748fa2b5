/*
 * Request body for Gson with one field, productId, set through a(String).
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ProductToEnableByIdDto {
    @SerializedName("productId")
    private String productId;

    public void a(String productId) {
        this.productId = productId;
    }
}
