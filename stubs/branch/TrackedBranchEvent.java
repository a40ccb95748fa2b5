// Stand-in for the Branch SDK's BranchEvent (io.branch.sdk.android:library), renamed
// branch.TrackedBranchEvent in the code. Plain, no network: a logged event is kept in `logged`.
package branch;

import android.content.Context;

import app.branch.CurrencyCode;

import io.branch.indexing.BranchUniversalObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackedBranchEvent {
    public static final List<TrackedBranchEvent> logged = new ArrayList<>();

    public final String eventName;
    public final boolean isStandardEvent;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public final HashMap<String, String> customData = new HashMap<>();
    public final HashMap<String, String> properties = new HashMap<>();
    public String description;
    public String label;
    public CurrencyCode currency;

    public TrackedBranchEvent(StandardEventType type) {
        this.eventName = type.getName();
        this.isStandardEvent = true;
    }

    public TrackedBranchEvent(String eventName) {
        this.eventName = eventName;
        this.isStandardEvent = false;
    }

    public TrackedBranchEvent addCustomData(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public TrackedBranchEvent addProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public TrackedBranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public TrackedBranchEvent setLabel(String label) {
        this.label = label;
        return this;
    }

    public TrackedBranchEvent setCurrency(CurrencyCode currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Unlike the Branch SDK, which sends the event to its servers and can report failure, this
     * only keeps the event in the shared `logged` list and always returns true.
     */
    public boolean log(Context context) {
        synchronized (logged) {
            logged.add(this);
        }
        return true;
    }

    public Double revenue;

    public TrackedBranchEvent setRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }
}
