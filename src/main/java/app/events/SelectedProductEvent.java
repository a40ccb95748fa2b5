package app.events;

/**
 * Posted on the event bus when a showcase tab is selected: its position and id.
 */
public class SelectedProductEvent {
    public final int position;
    public final String id;

    public SelectedProductEvent(int position, String id) {
        this.position = position;
        this.id = id;
    }
}
