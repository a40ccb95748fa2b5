/*
 * One menu entry read from JSON. A typed kind is paired with an id, title, sequence, value string
 * and icon URL. The type enum lists every kind the JSON may name. What value holds depends on that
 * kind, and callers read it through getValue() after checking A().
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class MenuDtoV2 {
    public enum TypeEnum {
        @SerializedName("SEARCH")
        SEARCH("SEARCH"),

        @SerializedName("NOTIFICATION")
        NOTIFICATION("NOTIFICATION"),

        @SerializedName("ALL_PRODUCT")
        ALL_PRODUCT("ALL_PRODUCT"),

        @SerializedName("URL")
        URL("URL"),

        @SerializedName("BLOG")
        BLOG("BLOG"),

        @SerializedName("PAGE")
        PAGE("PAGE"),

        @SerializedName("ABOUT")
        ABOUT("ABOUT"),

        @SerializedName("GROUP")
        GROUP("GROUP"),

        @SerializedName("RECENTLY_VIEWED")
        RECENTLY_VIEWED("RECENTLY_VIEWED"),

        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),

        @SerializedName("SHOWCASE")
        SHOWCASE("SHOWCASE"),

        @SerializedName("MORE_TAB")
        MORE_TAB("MORE_TAB"),

        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),

        @SerializedName("FAVORITES")
        FAVORITES("FAVORITES"),

        @SerializedName("LOYALTY")
        LOYALTY("LOYALTY"),

        @SerializedName("MY_ORDER")
        MY_ORDER("MY_ORDER"),

        @SerializedName("SHOPNEY_MESSAGE")
        SHOPNEY_MESSAGE("SHOPNEY_MESSAGE"),

        @SerializedName("ALL_COLLECTION")
        ALL_COLLECTION("ALL_COLLECTION"),

        @SerializedName("BASKET")
        BASKET("BASKET"),

        @SerializedName("MY_ACCOUNT")
        MY_ACCOUNT("MY_ACCOUNT");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Null when the key is missing or names a kind not listed above.
     */
    @SerializedName("type")
    private TypeEnum type;

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    /**
     * Boxed, so an absent key gives null. Sorting with Integer comparison throws
     * NullPointerException on such an entry.
     */
    @SerializedName("sequence")
    private Integer sequence;

    /**
     * A raw string whose meaning varies with type. Nothing here parses it.
     */
    @SerializedName("value")
    private String value;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * A() returns the enum itself, not its string form. Use getValue() on the result to get the
     * wire text.
     */
    public TypeEnum A() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getValue() {
        return value;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
