/*
 * Sends asynchronous OkHttp requests to the backend. executeAsync joins path onto basePath, adds
 * the non-null query parameters and merges the stored app HEADERS with the default-header map b.
 * It then serialises the body with Gson and enqueues the call. The response is read on OkHttp's
 * thread and goes to the ApiCallback through a on failure or c with the parsed result. l writes
 * the bearer Authorization entry into b, so every later request carries it.
 */
package io.swagger.client;

import com.belrito.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.network.NetworkModule;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the app's backend: the base path, the default headers sent with every call, and
 * the JSON (de)serialisation of request and response bodies.
 */
public class ApiClient {
    /**
     * Content type of every request body, empty ones included.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Paths are joined to this by plain string concatenation, with no slash added.
     */
    private String basePath = BuildConfig.SERVER_URL;

    /** Default headers, sent with every request. */
    public final Map<String, String> b = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * One OkHttpClient per ApiClient, shared by all its calls.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    private final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        b.put(key, value);
        return this;
    }

    /** Sets the access token sent as a bearer token; null removes it. */
    public void l(String accessToken) {
        if (accessToken == null) {
            b.remove("Authorization");
        } else {
            b.put("Authorization", "Bearer " + accessToken);
        }
    }

    /**
     * Sends a request to basePath + path on a background thread and hands the parsed body to the
     * callback. A status outside 2xx fails with an ApiException that carries the status and body.
     */
    public <T> void executeAsync(String method, String path, Map<String, String> query, Object body, final Type returnType, final ApiCallback<T> callback) throws ApiException {
        HttpUrl url = HttpUrl.parse(basePath + path);
        // An unparseable URL is thrown to the caller as an ApiException with code 0 and never
        // reaches the callback.
        if (url == null) {
            throw new ApiException("Invalid URL: " + basePath + path, 0, null, null);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> param : query.entrySet()) {
                // Null-valued parameters are left out rather than sent empty.
                if (param.getValue() != null) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        Map<String, String> headers = new HashMap<>();
        // Stored app headers go in first and then b, so a default header overrides an app header
        // of the same name. Each map is copied while holding its own lock.
        Map<String, String> appHeaders = NetworkModule.getInstance().config.store.getMap("HEADERS");
        synchronized (appHeaders) {
            headers.putAll(appHeaders);
        }
        synchronized (b) {
            headers.putAll(b);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        RequestBody requestBody = null;
        // A GET without a body sends none. Every other method gets at least an empty JSON body,
        // since OkHttp requires a body for methods such as POST.
        if (body != null) {
            requestBody = RequestBody.create(gson.toJson(body), JSON);
        } else if (!"GET".equals(method)) {
            requestBody = RequestBody.create(new byte[0], JSON);
        }
        request.method(method, requestBody);
        httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.a(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                Map<String, List<String>> responseHeaders = response.headers().toMultimap();
                String text;
                try {
                    // The body is read fully as text, and finally closes the response on both the
                    // success path and the read-failure path.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    callback.a(new ApiException(e), code, responseHeaders);
                    return;
                } finally {
                    response.close();
                }
                // Download progress is reported once, as done, using the text length for both the
                // read and total counts.
                callback.d(text.length(), text.length(), true);
                // A non-2xx status ends here without any parsing, and the response headers travel
                // with the exception.
                if (!response.isSuccessful()) {
                    callback.a(new ApiException(response.message(), code, responseHeaders, text), code, responseHeaders);
                    return;
                }
                T result;
                try {
                    // An empty body or a null returnType hands c a null result; e.g. a 204 with no
                    // body.
                    result = returnType == null || text.isEmpty() ? null : gson.<T>fromJson(text, returnType);
                } catch (JsonParseException e) {
                    callback.a(new ApiException(e), code, responseHeaders);
                    return;
                }
                callback.c(result, code, responseHeaders);
            }
        });
    }

    /** Reads and writes Joda date-times as ISO-8601 text. */
    static final class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            // A JSON null maps to a null DateTime. Any other token must be a string that
            // DateTime.parse accepts.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return DateTime.parse(in.nextString());
        }
    }
}
