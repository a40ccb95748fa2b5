package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A shop page (about, shipping, tab pages), keyed by its id.
 */
public class PageInfo extends RealmObject {
    @PrimaryKey
    private String id;
    private String handle;
    private String title;
    private String body;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** The page's name in its URL (its handle). */
    public String getName() {
        return handle;
    }
}
