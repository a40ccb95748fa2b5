package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.callbacks2.ProductJsonParser;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** A fixed https URL sent through the app's Volley queue reaches the stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FixedUrlRequestTest {
    @Test
    public void langShopTranslationThroughTheAppQueue() throws Exception {
        StandInServer.start();
        AtomicReference<Object> answer = new AtomicReference<>();
        JSONObject body = new JSONObject("{\"target\":\"de\",\"texts\":[\"My account\",\"Tote Bag\"]}");
        ProductJsonParser.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST,
                "https://api.langshop.app/translate", body, answer::set, answer::set));
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[\"Mein Konto\",\"[de] Tote Bag\"]", ((JSONObject) answer.get()).getJSONArray("texts").toString());
    }
}
