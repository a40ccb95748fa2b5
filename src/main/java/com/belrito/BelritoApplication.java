package com.belrito;

import android.app.Application;

import io.swagger.client.ApiClient;
import storefront.GraphClient;

public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    /** The one Storefront GraphQL client, at BuildConfig.SERVER_URL. */
    private GraphClient graphClient;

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

    public synchronized GraphClient clients() {
        if (graphClient == null) {
            graphClient = new GraphClient(BuildConfig.SERVER_URL + "/api/2024-04/graphql.json", null);
        }
        return graphClient;
    }

    public GraphClient getGraphClient() {
        return clients();
    }

    public GraphClient getApolloClient() {
        return clients();
    }

    public GraphClient getQueryClient() {
        return clients();
    }

    public String getAccessToken() {
        return accessToken;
    }
}
