package app.model;

import io.realm.RealmObject;

/**
 * An entry of a showcase, pointing at its target by short code: its title and image, and what a
 * tap opens (type: PRODUCT, CATEGORY, PAGE, URL, SHOWCASE; value: the id, handle or address).
 */
public class ShowcaseItem extends RealmObject {
    private String shortCode;
    private String title;
    private String imageUrl;
    private String type;
    private String value;

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
