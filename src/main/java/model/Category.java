/*
 * Stores one collection's id, title, handle and image URL as a Realm object, read and written only
 * through plain getters and setters.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored collection (the app's category), keyed by its collection id.
 */
public class Category extends RealmObject {
    /**
     * categoryId is the Realm primary key, so at most one stored row holds a given id.
     */
    @PrimaryKey
    private String categoryId;
    private String title;
    private String handle;
    private String imageUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
