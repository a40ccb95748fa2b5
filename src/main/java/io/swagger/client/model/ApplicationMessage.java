/*
 * A message entry from the application config. Gson fills id, title, createdAt and an enum type
 * from JSON, and the single-letter getters return them unchanged.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

public class ApplicationMessage {
    public enum TypeEnum {
        @SerializedName("INFO")
        INFO("INFO"),

        @SerializedName("CAMPAIGN")
        CAMPAIGN("CAMPAIGN"),

        @SerializedName("UPDATE")
        UPDATE("UPDATE");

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

    @SerializedName("createdAt")
    private DateTime createdAt;

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private TypeEnum type;

    public DateTime a() {
        return createdAt;
    }

    public String b() {
        return id;
    }

    public String c() {
        return title;
    }

    public TypeEnum d() {
        return type;
    }
}
