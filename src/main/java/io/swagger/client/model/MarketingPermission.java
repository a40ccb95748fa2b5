/*
 * Marketing consent settings: two boxed channel flags and a text string, read by a(), b() and c().
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class MarketingPermission {
    @SerializedName("emailEnabled")
    private Boolean emailEnabled;

    @SerializedName("smsEnabled")
    private Boolean smsEnabled;

    @SerializedName("text")
    private String text;

    public Boolean a() {
        return emailEnabled;
    }

    public Boolean b() {
        return smsEnabled;
    }

    public String c() {
        return text;
    }
}
