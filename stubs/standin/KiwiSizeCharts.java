/*
 * Stand-in for Kiwi size charts (app.kiwisizing.com/size): returns the size charts of
 * backend-data.json whose rule matches the product (by product id, collection, tag, vendor or type).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class KiwiSizeCharts {
    private KiwiSizeCharts() {
    }

    static void register(HttpServer server) {
        server.createContext("/app.kiwisizing.com/", StandInServer.guarded(KiwiSizeCharts::sizeCharts));
    }

    // GET /size?shop=&collections=&tags=&product=&vendor=&type=&source= -> {"charts": [{"title", "imageUrl", "linkText", "rows"}]}
    private static void sizeCharts(HttpExchange exchange) throws IOException {
        Map<String, String> query = BackendServer.query(exchange);
        if (!exchange.getRequestURI().getPath().equals("/app.kiwisizing.com/size") || query.get("shop") == null) {
            BackendServer.error(exchange, 400, "shop is required");
            return;
        }
        JsonArray charts = new JsonArray();
        for (JsonElement element : BackendServer.data().getAsJsonArray("kiwiSizeCharts")) {
            JsonObject chart = element.getAsJsonObject();
            if (matches(chart, query)) {
                JsonObject match = chart.deepCopy();
                match.remove("rule");
                charts.add(match);
            }
        }
        JsonObject response = new JsonObject();
        response.add("charts", charts);
        BackendServer.json(exchange, 200, response);
    }

    private static boolean matches(JsonObject chart, Map<String, String> query) {
        JsonObject rule = chart.getAsJsonObject("rule");
        String field = BackendServer.string(rule, "field");
        String value = BackendServer.string(rule, "value");
        String given = query.get(field);
        if (given == null) {
            return false;
        }
        // collections and tags come as comma-separated lists.
        List<String> values = Arrays.asList(given.split(","));
        return values.stream().anyMatch(one -> one.trim().equalsIgnoreCase(value));
    }
}
