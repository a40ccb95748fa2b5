/*
 * Gson model of one social media account: its type, username and URL, each a read-only string that
 * is null when the JSON omits it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class SocialAccountDto {
    @SerializedName("type")
    private String type;

    @SerializedName("username")
    private String username;

    @SerializedName("url")
    private String url;

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getUrl() {
        return url;
    }
}
