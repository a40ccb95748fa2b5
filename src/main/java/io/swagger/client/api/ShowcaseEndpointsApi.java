/*
 * Fetches showcase entries for one language as a typed list through the shared ApiClient.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShowcaseDto;

public class ShowcaseEndpointsApi {
    public ApiClient a;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** Lists the home-page showcases in the given language (async). */
    public void a(String lang, ApiCallback<List<ShowcaseDto>> callback) throws ApiException {
        // lang is the only query parameter. The TypeToken keeps List<ShowcaseDto> as the element
        // type for parsing.
        a.executeAsync("GET", "/api/showcasesV3", Collections.singletonMap("lang", lang), null, new TypeToken<List<ShowcaseDto>>() {}.getType(), callback);
    }
}
