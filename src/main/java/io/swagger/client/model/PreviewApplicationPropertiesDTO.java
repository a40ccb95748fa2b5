/*
 * Gson model holding a single flag, forceUpdate, read through a(); null when the JSON omits it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class PreviewApplicationPropertiesDTO {
    @SerializedName("forceUpdate")
    private Boolean forceUpdate;

    public Boolean a() {
        return forceUpdate;
    }
}
