/*
 * Applies the outcome of a review sort load to an AppDataSync. On success, results[0] is the sort
 * list: it is stored on the application, saved as JSON under reviewSortJson and removed from
 * loadedSections, and then the UI is refreshed. On failure, it retries through loadReviews while
 * canRetry allows. Otherwise it posts a ReviewSortRestoreTask with the ApiException from
 * results[0] and the integer from results[1].
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Objects;

public final class ReviewSortRunnable implements Runnable {
    public final AppDataSync client;
    public final boolean success;
    public final Object[] results;

    public ReviewSortRunnable(AppDataSync client, boolean didLoad, Object[] results) {
        this.client = client;
        this.success = didLoad;
        this.results = results;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppDataSync client = this.client;
        boolean success = this.success;
        Object[] results = this.results;
        Objects.requireNonNull(client);
        if (success) {
            BelritoApplication.instance.reviewSort = (ArrayList) results[0];
            Gson gson = client.createGson();
            client.prefs.edit().putString("reviewSortJson", gson.toJson(results[0])).apply();
            client.loadedSections.remove("reviewSort");
            client.refreshUi();
            return;
        }
        // This runnable keeps no count of attempts; whether another load happens rests entirely on
        // canRetry for "reviewSort".
        if (client.canRetry("reviewSort")) {
            client.loadReviews();
            return;
        }
        ApiException error = (ApiException) results[0];
        // On this path results must hold an ApiException then an Integer; any other layout fails
        // these casts.
        int ignore = ((Integer) results[1]).intValue();
        new Handler(Looper.getMainLooper()).post(new ReviewSortRestoreTask(client, error, ignore));
    }
}
