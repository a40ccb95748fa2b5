/*
 * Stores one menu entry as a Realm record keyed by id, with its title, type, short code and an
 * integer sequence for ordering, each behind a plain getter and setter.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of the app's menu, ordered by sequence.
 */
public class MenuItem extends RealmObject {
    /**
     * Primary key, so ids must be unique across the stored menu entries.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String type;
    private String shortCode;
    /**
     * Defaults to 0 when unset, which ties with any other unset entry.
     */
    private int sequence;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
