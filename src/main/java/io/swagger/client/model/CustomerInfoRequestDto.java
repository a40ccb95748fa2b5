/*
 * Request fields for customer info. a() sets phone, b() sets email, and no value is validated.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class CustomerInfoRequestDto {
    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    public void a(String phone) {
        this.phone = phone;
    }

    public void b(String email) {
        this.email = email;
    }
}
