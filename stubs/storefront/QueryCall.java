/*
 * Stand-in for the Storefront client's GraphCall (query and mutation calls): POSTs the written
 * query as JSON ({"query": "..."}) to the Storefront endpoint with the storefront access token and
 * answers the callback with an ArticleResponse on the HTTP client's thread, or on the given
 * Handler's thread.
 */
package storefront;

import android.os.Handler;

import graphsupport.GraphError;
import graphsupport.GraphQuery;
import graphsupport.ResponseObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the query's text as a JSON body with the client's access token through OkHttp, and turns
 * the answer into an ArticleResponse. HTTP, IO and parse failures become an ErrorResponse;
 * otherwise the result holds the parsed data and the error messages. The result goes to the
 * callback directly, or through the Handler when one is given. With RequestOptions, a result the
 * options callback accepts is sent again up to maxRetries times, after first sleeping on the HTTP
 * thread for delayMillis × backoffFactor^attempt (500, 1000, 2000 ms for 500 and factor 2).
 */
public final class QueryCall {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final GraphClient client;
    private final GraphQuery<?> query;

    QueryCall(GraphClient client, GraphQuery<?> query) {
        this.client = client;
        this.query = query;
    }

    public QueryCall enqueue(Function1 callback) {
        send(null, null, 0, callback);
        return this;
    }

    public QueryCall fetchAll(Function1 callback) {
        return enqueue(callback);
    }

    public QueryCall execute(Function1 callback) {
        return enqueue(callback);
    }

    public QueryCall executeWithHandler(Handler handler, Function1 callback) {
        send(handler, null, 0, callback);
        return this;
    }

    public QueryCall fetch(Handler handler, RequestOptions options, Function1 callback) {
        send(handler, options, 0, callback);
        return this;
    }

    private void send(Handler handler, RequestOptions options, int attempt, Function1 callback) {
        String body;
        try {
            body = new JSONObject().put("query", query.toString()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder().url(client.url).post(RequestBody.create(body, JSON))
                .header("X-Shopify-Storefront-Access-Token", client.accessToken != null ? client.accessToken : "")
                .build();
        client.http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(handler, callback, new ArticleResponse.ErrorResponse(new GraphCallException(e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArticleResponse result;
                try (Response r = response) {
                    String text = r.body() != null ? r.body().string() : "";
                    if (!r.isSuccessful()) {
                        result = new ArticleResponse.ErrorResponse(new GraphCallException("HTTP " + r.code() + ": " + text, null));
                    } else {
                        result = new ArticleResponse.GraphSuccess(parse(new JSONObject(text)));
                    }
                } catch (IOException | JSONException e) {
                    result = new ArticleResponse.ErrorResponse(new GraphCallException(e.getMessage(), e));
                }
                if (options != null && attempt < options.maxRetries && options.callback != null
                        && Boolean.TRUE.equals(options.callback.invoke(result))) {
                    try {
                        Thread.sleep((long) (options.delayMillis * Math.pow(options.backoffFactor, attempt)));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    send(handler, options, attempt + 1, callback);
                    return;
                }
                answer(handler, callback, result);
            }
        });
    }

    private GraphResponse parse(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        List<GraphError> errors = new ArrayList<>();
        JSONArray list = json.optJSONArray("errors");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject error = list.optJSONObject(i);
            errors.add(new GraphError(error != null ? error.optString("message") : String.valueOf(list.opt(i))));
        }
        ResponseObject root = data != null ? query.response(data) : null;
        return new GraphResponse(root, errors);
    }

    private static void answer(Handler handler, Function1 callback, ArticleResponse result) {
        if (handler != null) {
            handler.post(() -> callback.invoke(result));
        } else {
            callback.invoke(result);
        }
    }
}
