package eventclient;

import client.ClientHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event client: named events with their parameters, tagged with the identified user.
 * Sent events are kept in order in sentEvents.
 */
public class EventClient {
    public static final class SentEvent {
        public final String name;
        public final Map<String, Object> params;

        SentEvent(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static EventClient instance;
    private static ClientHolder clientHolder;
    private static String userId;

    public final List<SentEvent> sentEvents = new ArrayList<>();

    public static synchronized EventClient getInstance() {
        if (instance == null) {
            instance = new EventClient();
        }
        return instance;
    }

    public static synchronized ClientHolder getClientHolder() {
        if (clientHolder == null) {
            clientHolder = new ClientHolder(getInstance());
        }
        return clientHolder;
    }

    /**
     * Every later event carries this user id; null stops tagging.
     */
    public static void identify(String id) {
        userId = id;
    }

    /**
     * Adds the parameters every push event carries: the platform and, once identified, the user.
     */
    public static void appendCommonParams(HashMap params) {
        params.put("platform", "ANDROID");
        if (userId != null) {
            params.put("userId", userId);
        }
    }

    public void track(String name, Map<String, ?> params) {
        Map<String, Object> event = new LinkedHashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        if (userId != null && !event.containsKey("userId")) {
            event.put("userId", userId);
        }
        synchronized (sentEvents) {
            sentEvents.add(new SentEvent(name, event));
        }
    }
}
