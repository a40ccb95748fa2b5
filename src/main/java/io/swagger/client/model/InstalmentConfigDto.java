/*
 * Instalment settings. Only params is untyped.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class InstalmentConfigDto {
    /**
     * Declared as Object, so Gson fills it with a map, list, string, Boolean or Double, depending
     * on the JSON.
     */
    @SerializedName("params")
    private Object params;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("title")
    private String title;

    @SerializedName("provider")
    private String provider;

    public Object a() {
        return params;
    }

    public String b() {
        return logoUrl;
    }

    public Boolean c() {
        return enabled;
    }

    public String d() {
        return title;
    }

    public String e() {
        return provider;
    }
}
