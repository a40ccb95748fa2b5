/*
 * Starts two loyalty integrations. Each method posts its own init DTO through the shared ApiClient
 * and names the credential type for the reply. The two calls share no state, so they can run in
 * any order.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

public class LoyaltyIntegrationEndpointsApi {
    public ApiClient a;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** Gets the Smile customer token (async). */
    public void a(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        // The result type is a class literal because the reply is a single object rather than a
        // generic list.
        a.executeAsync("POST", "/api/integration/loyalty/smile/init", null, body, SmileCredentialDTO.class, callback);
    }

    /** Gets the LoyaltyLion customer token and secret (async). */
    public void b(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback) throws ApiException {
        // Same shape as a(), but on a different path and with a reply type that carries both a
        // token and a secret.
        a.executeAsync("POST", "/api/integration/loyalty/loyaltylion/init", null, body, LoyaltyLionCredentialDTO.class, callback);
    }
}
