package client;

/**
 * Holds the event client that sends the app's events.
 */
public class ClientHolder {
    public final Object delegate;

    public ClientHolder(Object delegate) {
        this.delegate = delegate;
    }
}
