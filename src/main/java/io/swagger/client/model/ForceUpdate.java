/*
 * Update settings. a() returns the store URL, b() the minimum version and c() the version list.
 * minVersion is kept as a string, so comparing it is left to the caller.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ForceUpdate {
    @SerializedName("storeUrl")
    private String storeUrl;

    @SerializedName("minVersion")
    private String minVersion;

    @SerializedName("versions")
    private List<String> versions;

    public String a() {
        return storeUrl;
    }

    public String b() {
        return minVersion;
    }

    public List<String> c() {
        return versions;
    }
}
