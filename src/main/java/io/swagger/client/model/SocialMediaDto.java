/*
 * Gson model pairing a primary and a secondary SocialAccountDto; either one is null when the JSON
 * lacks that key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class SocialMediaDto {
    @SerializedName("primaryAccount")
    private SocialAccountDto primaryAccount;

    @SerializedName("secondaryAccount")
    private SocialAccountDto secondaryAccount;

    public SocialAccountDto getPrimaryAccount() {
        return primaryAccount;
    }

    public SocialAccountDto getSecondaryAccount() {
        return secondaryAccount;
    }
}
