/*
 * Reads and writes chat messages through the shared ApiClient. Sending posts a ChatMessageDto
 * body. Reading passes the email as a query parameter and asks for a typed list back.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ChatMessageDto;

public class MessageEndpointsApi {
    public ApiClient a;

    public MessageEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** Sends a customer's message to the shop (async). */
    public void sendMessageAsync(ChatMessageDto body, ApiCallback<Void> callback) throws ApiException {
        // The null return type matches the Void callback; only the body travels.
        a.executeAsync("POST", "/api/message", null, body, null, callback);
    }

    /** Gets the customer's conversation with the shop, oldest first (async). */
    public void getMessagesAsync(String email, ApiCallback<List<ChatMessageDto>> callback) throws ApiException {
        // The anonymous TypeToken subclass keeps the List<ChatMessageDto> element type at runtime.
        // List.class alone would lose it to erasure. The map from Collections.singletonMap is
        // immutable.
        a.executeAsync("GET", "/api/message/list", Collections.singletonMap("email", email), null, new TypeToken<List<ChatMessageDto>>() {}.getType(), callback);
    }
}
