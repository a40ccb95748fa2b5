package app.callbacks2;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.belrito.BelritoApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.MenuItem;
import app.shopify.ResultCallback3;
import app.translation.JsonEntry;
import model.FeatureFlags;
import model.Product;
import model.Product2;
import model.SocialAccount;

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

    // ---- translation of texts (LangShop and the shop's custom translation service) ----

    public static boolean isTranslationEnabled() {
        return FeatureFlags.isTranslationEnabled();
    }

    public static String getTranslationUrl() {
        return "https://translation.belrito.example/translate";
    }

    public static String getLanguagesUrl() {
        return "https://translation.belrito.example/languages";
    }

    /** The language texts are translated into: the one chosen on the device. */
    public static String getTargetLanguage() {
        return AppNavigation.getLanguageCode();
    }

    /** One entry per menu title, indexed by the item's position. */
    public static ArrayList<JsonEntry> toEntries(List<MenuItem> menu) {
        ArrayList<JsonEntry> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (!TextUtils.isEmpty(menu.get(i).getTitle())) {
                JsonEntry entry = new JsonEntry();
                entry.type = "menu";
                entry.key = "title";
                entry.value = menu.get(i).getTitle();
                entry.index = i;
                entries.add(entry);
            }
        }
        return entries;
    }

    /** LangShop: {"target", "texts"} in, the same texts translated, in order, out. */
    public static void translateWithLangShop(String url, ArrayList<JsonEntry> entries, ResultCallback3 callback) throws JSONException {
        JSONArray texts = new JSONArray();
        for (JsonEntry entry : entries) {
            texts.put(entry.value);
        }
        JSONObject body = new JSONObject().put("target", getTargetLanguage()).put("texts", texts);
        getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, url, body,
                new app.shopify.VolleyResponseAdapter(callback), new TranslationRequestErrorListener(body, url, callback)));
    }

    /** The custom service: {"target", "entries"} in, the same entries with translated values out. */
    public static void translate(String url, ArrayList<JsonEntry> entries, ResultCallback3 callback) throws JSONException {
        JSONArray array = new JSONArray();
        for (JsonEntry entry : entries) {
            array.put(new JSONObject().put("type", entry.type).put("key", entry.key).put("value", entry.value)
                    .put("index", entry.index).put("itemIndex", entry.itemIndex));
        }
        JSONObject body = new JSONObject().put("target", getTargetLanguage()).put("entries", array);
        getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, url, body,
                new app.shopify.VolleyResponseAdapter(callback), new TranslationRequestErrorListener(body, url, callback)));
    }

    /** A LangShop answer: the entries sent, their values replaced by the texts in the same order. */
    public static ArrayList<JsonEntry> parseEntries(JSONObject response, ArrayList<JsonEntry> sent) {
        JSONArray texts = response.optJSONArray("texts");
        for (int i = 0; texts != null && i < texts.length() && i < sent.size(); i++) {
            sent.get(i).value = texts.optString(i, sent.get(i).value);
        }
        return sent;
    }

    /** A custom-service answer: its entries, read back. */
    public static ArrayList<JsonEntry> parseResponseEntries(JSONObject response, ArrayList<JsonEntry> sent) {
        JSONArray array = response.optJSONArray("entries");
        if (array == null) {
            return sent;
        }
        ArrayList<JsonEntry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            JsonEntry entry = new JsonEntry();
            entry.type = object.optString("type");
            entry.key = object.optString("key");
            entry.value = object.optString("value");
            entry.index = object.optInt("index");
            entry.itemIndex = object.optInt("itemIndex");
            entries.add(entry);
        }
        return entries;
    }

    /** Puts translated menu titles back on the menu items. */
    public static void applyToList(List list, List<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            if ("menu".equals(entry.type) && entry.index < list.size() && list.get(entry.index) instanceof MenuItem) {
                ((MenuItem) list.get(entry.index)).setTitle(entry.value);
            }
        }
    }

    /** One entry per account name of the shop's social media entry. */
    public static ArrayList<JsonEntry> toEntries(Product2 product) {
        ArrayList<JsonEntry> entries = new ArrayList<>();
        SocialAccount[] accounts = {product.getPrimaryAccount(), product.getSecondaryAccount()};
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i] != null && !TextUtils.isEmpty(accounts[i].getUsername())) {
                JsonEntry entry = new JsonEntry();
                entry.type = "socialMedia";
                entry.key = "username";
                entry.value = accounts[i].getUsername();
                entry.index = i;
                entries.add(entry);
            }
        }
        return entries;
    }

    public static void applyToProduct(Product2 product, ArrayList<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            SocialAccount account = entry.index == 0 ? product.getPrimaryAccount() : product.getSecondaryAccount();
            if ("socialMedia".equals(entry.type) && account != null) {
                account.setUsername(entry.value);
            }
        }
    }

    /** A LangShop answer for product titles: the entries sent, translated. */
    public static ArrayList<JsonEntry> parseProducts(JSONObject response, ArrayList<JsonEntry> sent) {
        return parseEntries(response, sent);
    }

    /** Puts translated titles back on the products, by index. */
    public static void mergeProducts(List products, ArrayList<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            if ("title".equals(entry.key) && entry.index < products.size() && products.get(entry.index) instanceof Product) {
                ((Product) products.get(entry.index)).setTitle(entry.value);
            }
        }
    }

    // ---- i18n ----

    /**
     * The menu in the app's language (LangShop first, else the shop's custom service), stored and
     * handed to the callback on the main thread; as it is when translation is off or fails.
     */
    public static void translateMenu(List<MenuItem> menu, ResultCallback3 callback) {
        MainThreadDelegate job = new MainThreadDelegate(callback, menu);
        ArrayList<JsonEntry> entries = toEntries(menu);
        try {
            if (!isTranslationEnabled() || entries.isEmpty()) {
                job.onResult(false);
            } else if (FeatureFlags.isLangShopEnabled()) {
                translateWithLangShop("https://api.langshop.app/translate", entries, new ProductListCallback(entries, menu, job));
            } else {
                translate(getTranslationUrl(), entries, new ProductListMergeCallback(entries, menu, job));
            }
        } catch (JSONException e) {
            job.onResult(false);
        }
    }

    /** Puts translated values back on the line items, by index. */
    public static void applyToLineItems(List items, List<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            if (entry.index < items.size() && items.get(entry.index) instanceof model.LineItem) {
                ((model.LineItem) items.get(entry.index)).setValue(entry.value);
            }
        }
    }
}
