/*
 * Request body for Gson carrying one e-mail address, set through a(String).
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class SmileInitDTO {
    @SerializedName("email")
    private String email;

    public void a(String email) {
        this.email = email;
    }
}
