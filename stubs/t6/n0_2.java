// Stand-in for Firebase Cloud Messaging's internal topics subscriber (firebase-messaging, renamed
// t6.n0_2): `h` is its store of pending topic operations (a() peeks the next one), `g` says whether
// a sync is running, and g(delay) starts one. Plain, no network: a sync just takes the pending
// operations off the store.
package t6;

import java.util.ArrayDeque;

public class n0_2 {
    public static final class TopicsStore {
        public final ArrayDeque<String> pending = new ArrayDeque<>();

        public String a() {
            return pending.peek();
        }
    }

    public final TopicsStore h = new TopicsStore();
    public boolean g;
    public long lastSyncDelaySeconds = -1;

    public synchronized void g(long delaySeconds) {
        lastSyncDelaySeconds = delaySeconds;
        g = true;
        h.pending.clear();
        g = false;
    }
}
