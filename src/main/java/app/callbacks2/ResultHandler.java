package app.callbacks2;

/**
 * Told once whether a load or save finished.
 */
public interface ResultHandler {

    void onComplete(boolean success);
}
