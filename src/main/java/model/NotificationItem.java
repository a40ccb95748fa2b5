/*
 * Stores one notification as a Realm object: display texts, link, image, a delay kept as text, and
 * a list of key/value entries read through getPayloadValue. The class has no primary key, so
 * duplicate ids can be stored.
 */
package model;

import app.model.KeyValueEntry;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A notification: an inbox message, or one of the config's offline notifications (abandoned cart, welcome push).
 */
public class NotificationItem extends RealmObject {
    private String id;
    private String type;
    private String title;
    private String body;
    private String link;
    private String imageUrl;
    /**
     * Stored as text; this class never parses it.
     */
    private String delay;
    private RealmList<KeyValueEntry> payload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public RealmList<KeyValueEntry> getPayload() {
        return payload;
    }

    public void setPayload(RealmList<KeyValueEntry> payload) {
        this.payload = payload;
    }

    /**
     * Returns the value of the first entry whose key equals key, so a duplicated key yields its
     * earliest value, and null when none matches; payload and key must be non-null, since the loop
     * iterates payload and calls equals on key.
     */
    public String getPayloadValue(String key) {
        for (KeyValueEntry entry : payload) {
            if (key.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public String getDelay() {
        return delay;
    }
}
