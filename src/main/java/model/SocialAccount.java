/*
 * Stores one social account's type, user name, URL and position as a Realm object with plain
 * accessors; it has no primary key and is linked from Product2.
 */
package model;

import io.realm.RealmObject;

/**
 * One of the shop's social accounts (type, user name, link) and its place (1 primary, 2 secondary).
 */
public class SocialAccount extends RealmObject {
    private String type;
    private String username;
    private String url;
    /**
     * Defaults to 0 until set, outside the 1 and 2 the class describes.
     */
    private int position;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
