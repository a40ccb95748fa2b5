// Stand-in for the Matomo Android SDK's QueryParams (org.matomo:matomo-sdk-android), renamed
// visittracking.TrackParam in the code: the query parameter names of a tracking hit.
package visittracking;

public enum TrackParam {
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    USER_ID("uid");

    public final String key;

    TrackParam(String key) {
        this.key = key;
    }
}
