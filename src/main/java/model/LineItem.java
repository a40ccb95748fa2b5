package model;

/**
 * One translated text of a list: the id of what it belongs to and its value.
 */
public class LineItem {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
