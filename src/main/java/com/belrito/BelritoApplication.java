package com.belrito;

import android.app.Application;

import io.swagger.client.ApiClient;

public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    /** The app's backend: its base path, the key the app authenticates with and the token it gets. */
    public String apiBasePath = BuildConfig.SERVER_URL;
    public ApiClient apiClient = new ApiClient();
    public String apiKey;
    public String accessToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
