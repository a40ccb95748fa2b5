/*
 * A cart widget read from JSON. a() gives the config, b() the title, and c() the sections list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CartWidgetDto {
    @SerializedName("config")
    private CartWidgetConfigDto config;

    @SerializedName("title")
    private String title;

    /**
     * Null when the key is absent. The list order is the JSON order.
     */
    @SerializedName("sections")
    private List<CartWidgetSectionDto> sections;

    public CartWidgetConfigDto a() {
        return config;
    }

    public String b() {
        return title;
    }

    public List<CartWidgetSectionDto> c() {
        return sections;
    }
}
