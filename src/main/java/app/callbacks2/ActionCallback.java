package app.callbacks2;

/**
 * Told once whether an action finished.
 */
public interface ActionCallback {

    void onResult(boolean success);
}
