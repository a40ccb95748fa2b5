// Stand-in for the Matomo Android SDK's CustomVariables (org.matomo:matomo-sdk-android), renamed
// visitvars.CustomVariableSet in the code: numbered name/value pairs, written as JSON
// {"1":["name","value"],...}.
package visitvars;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps name/value pairs sorted by index for toString's JSON; a repeated index replaces the
 * earlier pair.
 */
public class CustomVariableSet {
    private final Map<Integer, String[]> variables = new TreeMap<>();

    public CustomVariableSet put(int index, String name, String value) {
        variables.put(index, new String[]{name, value});
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        for (Map.Entry<Integer, String[]> variable : variables.entrySet()) {
            try {
                json.put(Integer.toString(variable.getKey()),
                        new JSONArray().put(variable.getValue()[0]).put(variable.getValue()[1]));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json.toString();
    }
}
