/*
 * The three Object fields are cast according to kind, so callers must pass matching types: for
 * kind 0 an AppDataSync, the id list and the initial config; otherwise a product cache ArrayList,
 * the output list and the next ResultCallback3.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ProductJsonParser;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One callback class for two uses chosen by kind: 0 loads the menu, which then runs InitialDataTask;
 * any other value merges products.
 */
public final class ConfigCallback implements ResultCallback3 {
    public final int kind;
    public final Object owner;
    public final List list;
    public final Object extra;

    public ConfigCallback(Object owner, List list, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.list = list;
        this.extra = extra;
    }

    @Override
    public final void onResult(boolean success, Object[] payload) {
        switch (kind) {
            case 0:
                AppDataSync ad = (AppDataSync) owner;
                List ids = list;
                InitialDataConfigDto init = (InitialDataConfigDto) extra;
                // A null owner throws NullPointerException here, before loadMenu is reached.
                Objects.requireNonNull(ad);
                // The languages are known: the menu loads next, then InitialDataTask runs.
                ad.loadMenu(ids, init);
                break;
            default:
                ArrayList cache = (ArrayList) owner;
                List out = list;
                ResultCallback3 next = (ResultCallback3) extra;
                if (success) {
                    // payload[0] must be a JSONObject; the parsed products are merged into out,
                    // and that same list is passed on.
                    ProductJsonParser.mergeProducts(out, ProductJsonParser.parseProducts((JSONObject) payload[0], cache));
                    next.onResult(true, out);
                } else {
                    // On failure out is passed on unchanged, and the next callback still hears
                    // true.
                    next.onResult(true, out);
                }
                break;
        }
    }
}
