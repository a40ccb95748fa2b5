package storefront;

/** The Storefront client's calls under way: sent, and not yet handed to their callbacks. */
public final class GraphCalls {
    private GraphCalls() {
    }

    public static int running(GraphClient client) {
        return client.http.dispatcher().runningCallsCount() + client.http.dispatcher().queuedCallsCount();
    }
}
