/*
 * Stores one home-screen section as a Realm record keyed by id. It names the section's type, a
 * handle, a short code and visibility rules, and carries three Realm lists of content: plain
 * items, grouped items and products. An integer sequence places the section among the others;
 * every field is a plain getter and setter.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import model.GroupShowcaseItem;
import model.Product;

/**
 * A home-screen section and what it shows, keyed by its id.
 */
public class Showcase extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String type;
    private String handle;
    private String shortCode;
    /**
     * Kept as two plain strings, a visibility type and the value it is checked against; nothing
     * here validates either.
     */
    private String visibilityType;
    private String visibilityValue;
    /**
     * Three separate RealmLists, each linking to stored records of its own class, so a section can
     * hold items, grouped items and products side by side.
     */
    private RealmList<ShowcaseItem> items;
    private RealmList<GroupShowcaseItem> groupItems;
    private RealmList<Product> products;
    /**
     * Primitive int: 0 when unset, used to order the sections.
     */
    private int sequence;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getVisibilityType() {
        return visibilityType;
    }

    public void setVisibilityType(String visibilityType) {
        this.visibilityType = visibilityType;
    }

    public String getVisibilityValue() {
        return visibilityValue;
    }

    public void setVisibilityValue(String visibilityValue) {
        this.visibilityValue = visibilityValue;
    }

    public RealmList<ShowcaseItem> getItems() {
        return items;
    }

    public void setItems(RealmList<ShowcaseItem> items) {
        this.items = items;
    }

    public RealmList<GroupShowcaseItem> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(RealmList<GroupShowcaseItem> groupItems) {
        this.groupItems = groupItems;
    }

    public RealmList<Product> getProducts() {
        return products;
    }

    public void setProducts(RealmList<Product> products) {
        this.products = products;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
