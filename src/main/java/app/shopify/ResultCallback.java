package app.shopify;

/**
 * Told once whether a request finished, with what it produced.
 */
public interface ResultCallback extends ResultCallback3 {

    void onResult(boolean success, Object... results);
}
