/*
 * Loyalty init request. a() sets username and b() sets email. Unset fields stay null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class LoyaltyLionInitRequestDTO {
    @SerializedName("username")
    private String username;

    @SerializedName("email")
    private String email;

    public void a(String username) {
        this.username = username;
    }

    public void b(String email) {
        this.email = email;
    }
}
