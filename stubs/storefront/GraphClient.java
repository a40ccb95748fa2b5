/*
 * Stand-in for the Storefront client's GraphClient: makes the calls for written queries and
 * mutations against one Storefront endpoint. accessToken is the shop's storefront access token
 * (the app's shop settings); until it is set, calls send an empty one.
 */
package storefront;

import graphsupport.GraphQuery;

import okhttp3.OkHttpClient;

public final class GraphClient {
    final String url;
    final OkHttpClient http = new OkHttpClient.Builder().readTimeout(60, java.util.concurrent.TimeUnit.SECONDS).build();
    public String accessToken;

    public GraphClient(String url, String accessToken) {
        this.url = url;
        this.accessToken = accessToken;
    }

    public QueryCall queryGraph(GraphQuery<?> query) {
        return new QueryCall(this, query);
    }

    public QueryCall query(GraphQuery<?> query) {
        return queryGraph(query);
    }

    public QueryCall mutation(GraphQuery<?> mutation) {
        return queryGraph(mutation);
    }

    public QueryCall prepareCall(GraphQuery<?> query) {
        return queryGraph(query);
    }
}
