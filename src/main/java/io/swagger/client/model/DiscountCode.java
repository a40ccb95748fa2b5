/*
 * A discount entry. a() returns its title and b() its code, both as given in the JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class DiscountCode {
    @SerializedName("title")
    private String title;

    @SerializedName("code")
    private String code;

    public String a() {
        return title;
    }

    public String b() {
        return code;
    }
}
