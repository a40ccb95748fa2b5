// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging).
// Plain, no network. `f` is the SDK's auto-init setting, read by its internal name b(). The
// registration token is made on this device, once per process, instead of by Firebase's servers.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    public static final class AutoInit {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final AutoInit f = new AutoInit();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(token);
    }
}
