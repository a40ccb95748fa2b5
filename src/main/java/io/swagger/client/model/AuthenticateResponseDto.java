/*
 * The authentication reply: a bearer-style token read by b(), and a boxed multiStore flag read by
 * a() that is null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class AuthenticateResponseDto {
    @SerializedName("multiStore")
    private Boolean multiStore;

    @SerializedName("token")
    private String token;

    public Boolean a() {
        return multiStore;
    }

    public String b() {
        return token;
    }
}
