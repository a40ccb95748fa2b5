package app.callbacks2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.belrito.BelritoApplication;

import java.io.File;

import app.network.ServerUrlRewriter;

public class ProductJsonParser {
    private static RequestQueue requestQueue;

    /**
     * The app's one Volley queue, created and started on first use. Its URLs go through
     * ServerUrlRewriter.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            File cacheDir = new File(BelritoApplication.instance.getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack(new ServerUrlRewriter())));
            requestQueue.start();
        }
        return requestQueue;
    }
}
