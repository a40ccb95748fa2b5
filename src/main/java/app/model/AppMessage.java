/*
 * Stores one inbox message as a Realm object keyed by its id, with a title, a type, its creation
 * time as text and a read flag that can be toggled.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message of the app's inbox, keyed by its id.
 */
public class AppMessage extends RealmObject {
    /**
     * Realm keeps primary keys unique, so each message id maps to at most one row.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String type;
    private String createdAt;
    /**
     * Primitive, so a message stored without a value counts as unread.
     */
    private boolean read;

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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
