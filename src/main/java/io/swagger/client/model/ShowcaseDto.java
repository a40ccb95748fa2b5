/*
 * Gson model of one showcase section: its id, title, type, handle, place in the sequence, a
 * visibility rule given as a type and a value, and its items. Every field is read-only and is null
 * when the JSON omits it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShowcaseDto {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    /**
     * Boxed Integer, so sorting or comparing by it must handle null.
     */
    @SerializedName("sequence")
    private Integer sequence;

    @SerializedName("visibilityType")
    private String visibilityType;

    @SerializedName("visibilityValue")
    private String visibilityValue;

    /**
     * Each element is a ShowcaseItemDto; the list is null, not empty, when the key is absent.
     */
    @SerializedName("items")
    private List<ShowcaseItemDto> items;

    @SerializedName("handle")
    private String handle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getVisibilityType() {
        return visibilityType;
    }

    public String getVisibilityValue() {
        return visibilityValue;
    }

    public List<ShowcaseItemDto> getItems() {
        return items;
    }

    public String getHandle() {
        return handle;
    }
}
