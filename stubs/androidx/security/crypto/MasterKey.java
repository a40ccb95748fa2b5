// Stand-in for androidx.security:security-crypto's MasterKey: the Android keystore does not run
// under Robolectric, so the key is only its alias and scheme.
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    public enum KeyScheme {
        AES256_GCM
    }

    public static final class Builder {
        private KeyScheme keyScheme;

        public Builder(Context context) {
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            this.keyScheme = keyScheme;
            return this;
        }

        public MasterKey build() {
            return new MasterKey(keyScheme);
        }
    }

    public final KeyScheme keyScheme;

    private MasterKey(KeyScheme keyScheme) {
        this.keyScheme = keyScheme;
    }
}
