package app.translation;

/**
 * One text sent for translation: what it belongs to (type, the item's index and, inside it, the
 * line's itemIndex), which field (key) and the text (value), translated in place.
 */
public class JsonEntry {
    public String type;
    public String key;
    public String value;
    public int index;
    public int itemIndex;
}
