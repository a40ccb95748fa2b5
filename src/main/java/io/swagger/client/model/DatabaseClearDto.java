package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The app versions whose local database is cleared on the next config load.
 */
public class DatabaseClearDto {
    @SerializedName("versions")
    private List<String> versions;

    public List<String> a() {
        return versions;
    }
}
