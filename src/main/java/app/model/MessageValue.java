package app.model;

import java.io.Serializable;

/**
 * The message of a product condition: a fixed value, or the value of the product's (type PRODUCT)
 * or chosen variant's metafield named by key.
 */
public class MessageValue implements Serializable {
    private String value;
    private String type;
    private String key;

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
