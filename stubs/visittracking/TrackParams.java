// Stand-in for the Matomo Android SDK's TrackMe (org.matomo:matomo-sdk-android), renamed
// visittracking.TrackParams in the code: the parameters added to every tracking hit.
package visittracking;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackParams {
    public final Map<String, String> values = new LinkedHashMap<>();

    public TrackParams set(TrackParam param, String value) {
        values.put(param.key, value);
        return this;
    }
}
