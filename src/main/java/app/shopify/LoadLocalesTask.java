/*
 * A Runnable that starts locale loading for the AppDataSync held in the listener's outer field, so
 * that step can be posted to a Handler.
 */
package app.shopify;

public class LoadLocalesTask implements Runnable {
    public final AppDataSync.Listener listener;

    public LoadLocalesTask(AppDataSync.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppDataSync.loadLocales(this.listener.outer);
    }
}
