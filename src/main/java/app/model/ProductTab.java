package app.model;

import io.realm.RealmObject;

/**
 * A product screen tab: its type (PAGEID, PAGEREF_METAFIELD, ...) and where its content comes from.
 */
public class ProductTab extends RealmObject {
    private String type;
    private ProductTabSource source;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ProductTabSource getSource() {
        return source;
    }

    public void setSource(ProductTabSource source) {
        this.source = source;
    }
}
