// Stand-in for the Facebook SDK's UserSettingsManager (facebook-core), renamed app.fbsdk.UserSettings
// in the code: the auto-init setting with the time it was last changed, kept in memory.
package app.fbsdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserSettings {
    public static final class Setting {
        public final String key;
        public Boolean value;
        public long lastUpdated;

        Setting(String key) {
            this.key = key;
        }
    }

    public static final UserSettings INSTANCE = new UserSettings();
    public static final Setting autoInitSetting = new Setting("com.facebook.sdk.AutoInitEnabled");
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Map<String, Boolean> written = new HashMap<>();

    public void writeSetting(Setting setting) {
        written.put(setting.key, setting.value);
    }

    public void initializeIfNeeded() {
        if (initialized.compareAndSet(false, true)) {
            writeSetting(autoInitSetting);
        }
    }
}
