// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging).
// Plain, no network. `f` is the SDK's auto-init setting, read by its internal name b().
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static final class AutoInit {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final AutoInit f = new AutoInit();

    public static FirebaseMessaging getInstance() {
        return instance;
    }
}
