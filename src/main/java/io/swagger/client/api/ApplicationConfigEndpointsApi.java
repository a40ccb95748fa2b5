package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;

public class ApplicationConfigEndpointsApi {
    public ApiClient a;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** Deletes the customer's account (async). */
    public void b(CustomerInfoRequestDto body, ApiCallback callback) throws ApiException {
        a.executeAsync("POST", "/api/config/deleteAccount", null, body, null, callback);
    }

    /** Lists the language codes of the app (async). */
    public void c(ApiCallback<List<String>> callback) throws ApiException {
        a.executeAsync("GET", "/api/config/languages", null, null, new TypeToken<List<String>>() {}.getType(), callback);
    }

    /** Gets the initial data: app, shop and theme config, menus, markets (async). */
    public void d(String lang, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        a.executeAsync("GET", "/api/config/initialData", Collections.singletonMap("lang", lang), null, InitialDataConfigDto.class, callback);
    }

    /** Gets the preview app's properties for the running app version (async). */
    public void getPreviewApplicationPropertiesAsync(String version, ApiCallback<PreviewApplicationPropertiesDTO> callback) throws ApiException {
        a.executeAsync("GET", "/api/config/previewProperties", Collections.singletonMap("version", version), null, PreviewApplicationPropertiesDTO.class, callback);
    }
}
