/*
 * Gson model of a login response from which only the e-mail is read.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ShopneyMobileLoginSuccessDto {
    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }
}
