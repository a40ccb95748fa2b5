/*
 * Request body for Gson carrying only a phone number, set through setPhone before serializing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ShopneyMobileLoginDto {
    @SerializedName("phone")
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
