package app.network;

/**
 * Holds the network settings shared by every backend request.
 */
public final class NetworkModule {
    private static final NetworkModule INSTANCE = new NetworkModule();

    public final NetworkConfig config = new NetworkConfig();

    private NetworkModule() {
    }

    public static NetworkModule getInstance() {
        return INSTANCE;
    }
}
