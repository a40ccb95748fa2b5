/*
 * One cart-widget section. The type, value and title strings are read by a(), b() and c()
 * respectively.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class CartWidgetSectionDto {
    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("title")
    private String title;

    public String a() {
        return type;
    }

    public String b() {
        return value;
    }

    public String c() {
        return title;
    }
}
