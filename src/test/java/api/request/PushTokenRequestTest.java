/*
 * A Robolectric test of the push token request. After the SDK is initialized with a key, it checks
 * the query params, the accepted status codes and the attributes in the JSON body.
 */
package api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import profile.UserProfile;
import sdk.SdkClient;

@RunWith(RobolectricTestRunner.class)
public class PushTokenRequestTest {
    @Test
    public void pushTokenBodyNamesProfileTokenAndDevice() throws Exception {
        // The key given here is expected back as the company_id param.
        SdkClient.initialize("pk_live", RuntimeEnvironment.getApplication());
        PushTokenRequest request = new PushTokenRequest("fcm-1", new UserProfile("cust-1", "a@b.co", null, null));

        assertEquals(Map.of("company_id", "pk_live"), request.getParams());
        // 202 must be inside the expected range and 200 must be outside it.
        assertTrue(request.getExpectedStatusRange().contains(202));
        assertFalse(request.getExpectedStatusRange().contains(200));
        // The attributes sit under data.attributes, and the profile's email and the device's
        // app_id are nested one level below them.
        JSONObject attributes = new JSONObject(request.toJson()).getJSONObject("data").getJSONObject("attributes");
        assertEquals("fcm-1", attributes.getString("token"));
        assertEquals("FCM", attributes.getString("vendor"));
        assertEquals("a@b.co", attributes.getJSONObject("profile").getString("email"));
        assertEquals("AUTHORIZED", attributes.getString("enablement_status"));
        assertEquals("com.belrito", attributes.getJSONObject("device_metadata").getString("app_id"));
    }
}
