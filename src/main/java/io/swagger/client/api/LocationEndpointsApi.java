/*
 * Wraps a single currency-conversion request. The method hands the shared ApiClient a POST with a
 * CurrencyRateDto body, no query map, and CurrencyRateResponseDto as the type to read the reply
 * into.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

public class LocationEndpointsApi {
    /**
     * Set once by the constructor. Every call in this class goes through it.
     */
    public ApiClient a;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** Converts an amount between two currencies (async). */
    public void a(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        a.executeAsync("POST", "/api/location/currency/rate", null, body, CurrencyRateResponseDto.class, callback);
    }
}
