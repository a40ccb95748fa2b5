/*
 * A loyalty credential pair. a() returns the token and b() the secret.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class LoyaltyLionCredentialDTO {
    @SerializedName("token")
    private String token;

    @SerializedName("secret")
    private String secret;

    public String a() {
        return token;
    }

    public String b() {
        return secret;
    }
}
