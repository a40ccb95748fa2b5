package events;

/**
 * Posted when an image (for example a variant's) should be shown in the pager.
 */
public class MediaSelectedEvent {
    public final String url;

    public MediaSelectedEvent(String url) {
        this.url = url;
    }
}
