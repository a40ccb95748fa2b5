/*
 * Runnable that handles a failed review-sort request for AppDataSync. If review sort options were
 * saved earlier as JSON in preferences, it logs an analytics event, restores them into the
 * application instance, takes reviewSort off the pending sections and refreshes the UI. With no
 * saved value, the failure goes to the listener with a RetryCallback.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppListener;

import io.swagger.client.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ReviewSortRestoreTask implements Runnable {
    public final ApiException error;
    public final int code;
    public final AppDataSync dataOwner;

    public ReviewSortRestoreTask(AppDataSync owner, ApiException error, int code) {
        this.dataOwner = owner;
        this.error = error;
        this.code = code;
    }

    @Override
    public final void run() {
        final AppDataSync self = this.dataOwner;
        final ApiException fail = this.error;
        final int kind = this.code;

        // Falls back to the cached review sort options when the request failed
        String saved = self.prefs.getString("reviewSortJson", null);
        // isEmpty treats both null and an empty string as nothing saved.
        if (!TextUtils.isEmpty(saved)) {
            AnalyticsTracker.getInstance().logEvent("reviewSort");
            Type t = new ReviewSortTypeToken(self).type;
            // ReviewSortTypeToken supplies the generic list type, so Gson can build the element
            // objects.
            ArrayList list = (ArrayList) self.createGson().fromJson(saved, t);
            BelritoApplication.instance.reviewSort = list;
            // reviewSort is removed from loadedSections before refreshUi, so the refresh no longer
            // counts that section as pending.
            self.loadedSections.remove("reviewSort");
            self.refreshUi();
        } else {
            AppListener handler = self.listener;
            if (handler != null) {
                handler.onError(self, fail, kind, new RetryCallback(self));
            }
        }
    }
}
