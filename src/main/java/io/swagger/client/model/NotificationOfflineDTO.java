/*
 * Gson model of a notification to be sent later: its text, image, extra data, a delay chosen from
 * three fixed values and a kind chosen from two. Getters a() to f() return the six fields in
 * declared order, and nothing sets them, so values come only from deserialization.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class NotificationOfflineDTO {
    public enum DelayEnum {
        /**
         * Gson matches the JSON value "1", "24" or "72" to these constants by serialized name; any
         * other value leaves delay null.
         */
        @SerializedName("1")
        NUMBER_1(1),

        @SerializedName("24")
        NUMBER_24(24),

        @SerializedName("72")
        NUMBER_72(72);

        private final Integer value;

        DelayEnum(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Prints the bare number, e.g. NUMBER_24 gives "24", the same text as its serialized
            // name.
            return String.valueOf(value);
        }
    }

    public enum TypeEnum {
        @SerializedName("WELCOME")
        WELCOME("WELCOME"),

        @SerializedName("ABANDONED_CART")
        ABANDONED_CART("ABANDONED_CART");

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
     * Free-form JSON, read by Gson into maps, lists or primitives.
     */
    @SerializedName("extras")
    private Object extras;

    @SerializedName("message")
    private String message;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("delay")
    private DelayEnum delay;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private TypeEnum type;

    public Object a() {
        return extras;
    }

    public String b() {
        return message;
    }

    public String c() {
        return imageUrl;
    }

    public DelayEnum d() {
        return delay;
    }

    public String e() {
        return title;
    }

    public TypeEnum f() {
        return type;
    }
}
