package app.callbacks2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import app.network.ServerUrlRewriter;

public class ProductJsonParser {
    private static RequestQueue requestQueue;

    /**
     * The app's one Volley queue, created on first use. Its URLs go through ServerUrlRewriter.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext(), new HurlStack(new ServerUrlRewriter()));
        }
        return requestQueue;
    }
}
