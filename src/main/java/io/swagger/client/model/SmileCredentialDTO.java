/*
 * Gson model of a response carrying one token, returned by a().
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class SmileCredentialDTO {
    @SerializedName("token")
    private String token;

    public String a() {
        return token;
    }
}
