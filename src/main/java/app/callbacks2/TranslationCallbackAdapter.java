/*
 * Reads the active language codes from the service's JSON reply, records the default language,
 * then passes the codes on; a failure is passed on with no results.
 */
package app.callbacks2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback3;

/**
 * The translation service's language list: the active codes go on to the callback, and the
 * default one becomes the default language.
 */
public final class TranslationCallbackAdapter implements ResultCallback3 {
    public final ResultCallback3 callback;

    public TranslationCallbackAdapter(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (!success) {
            callback.onResult(false);
            return;
        }
        JSONArray languages = ((JSONObject) results[0]).optJSONArray("languages");
        List<String> codes = new ArrayList<>();
        String defaultLanguage = "";
        // A missing array gives no codes and an empty default. Only active entries count, and the
        // last active default wins; e.g. en active default, fr active, de inactive give [en, fr],
        // default en.
        for (int i = 0; languages != null && i < languages.length(); i++) {
            JSONObject language = languages.optJSONObject(i);
            if (language.optBoolean("active")) {
                if (language.optBoolean("default")) {
                    defaultLanguage = language.optString("code");
                }
                codes.add(language.optString("code"));
            }
        }
        ProfileStore.setDefaultLanguage(defaultLanguage);
        callback.onResult(true, codes);
    }
}
