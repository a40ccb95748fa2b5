/*
 * Holds the action and title of a clicked quick action, stored as given, under the keys action and
 * title.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of a "Quick Action Clicked" event.
 */
public class QuickActionEvent {
    @SerializedName("action")
    public final String action;
    @SerializedName("title")
    public final String title;

    public QuickActionEvent(String action, String title) {
        this.action = action;
        this.title = title;
    }
}
