package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.TrackingEvent;

import eventclient.EventClient;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import visittracking.TrackParam;
import visittracking.TrackParams;
import visitvars.CustomVariableSet;

public class AnalyticsTrackerTest {
    @Test
    public void loginEventCarriesVisitVariablesAndUser() {
        // The sequence LoginCompleteTask runs after a login.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.identifyUser("cust-1", "LOGIN");
        CustomVariableSet variables = new CustomVariableSet();
        tracker.fillCustomVariables(variables);
        TrackParams params = new TrackParams();
        params.set(TrackParam.VISIT_SCOPE_CUSTOM_VARIABLES, variables.toString());
        tracker.trackParams = params;
        TrackingEvent event = tracker.event;
        event.action = TrackingEvent.EventType.LOGIN.toString();
        event.category = TrackingEvent.EventCategory.APPLICATION.toString();
        event.label = "ANDROID";
        event.value = null;
        tracker.send(event);

        Map<String, String> hit = tracker.hits.get(tracker.hits.size() - 1);
        assertEquals("LOGIN", hit.get("action"));
        assertEquals("APPLICATION", hit.get("category"));
        assertEquals("ANDROID", hit.get("label"));
        assertNull(hit.get("value"));
        assertEquals("cust-1", hit.get("uid"));
        assertEquals("{\"1\":[\"platform\",\"ANDROID\"],\"2\":[\"userId\",\"cust-1\"]}", hit.get("_cvar"));
        List<EventClient.SentEvent> sent = EventClient.getInstance().sentEvents;
        assertEquals(Map.of("entity", "customer", "id", "cust-1"), sent.get(sent.size() - 1).params);
    }
}
