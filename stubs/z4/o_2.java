// Stand-in for ExoPlayer's ListenerSet (exoplayer-common, renamed z4.o_2 in the code): b(id, event)
// queues an event, a() sends the queued events to every listener, c() releases the listeners.
package z4;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public class o_2<T> {
    public interface a_2<T> {
        void invoke(T listener);
    }

    public final CopyOnWriteArraySet<T> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<a_2<T>> queued = new ArrayDeque<>();
    public boolean released;

    public void b(int eventFlag, a_2<T> event) {
        queued.add(event);
    }

    public void a() {
        while (!queued.isEmpty()) {
            a_2<T> event = queued.poll();
            if (released) {
                continue;
            }
            for (T listener : listeners) {
                event.invoke(listener);
            }
        }
    }

    public void c() {
        listeners.clear();
        released = true;
    }
}
