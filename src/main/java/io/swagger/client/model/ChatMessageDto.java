/*
 * A chat message. Callers set email and text before sending, and a reply fills text and createdAt.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ChatMessageDto {
    @SerializedName("email")
    private String email;

    @SerializedName("text")
    private String text;

    /**
     * Kept as the raw string from JSON. It has no setter, so it is only ever filled by
     * deserialization.
     */
    @SerializedName("createdAt")
    private String createdAt;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
