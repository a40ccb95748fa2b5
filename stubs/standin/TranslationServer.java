/*
 * Stand-in for the translation services the app can use: LangShop (api.langshop.app/translate) and
 * the shop's custom translation service (translation.belrito.example: /translate and /languages).
 * Texts are translated word by word from the dictionary in backend-data.json; a text with a word
 * the dictionary lacks comes back marked with the target language, e.g. "[de] Canvas Sneaker"; texts
 * asked for in the shop's own language come back as they are.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

final class TranslationServer {
    private TranslationServer() {
    }

    static void register(HttpServer server) {
        server.createContext("/api.langshop.app/", StandInServer.guarded(TranslationServer::langShop));
        server.createContext("/translation.belrito.example/", StandInServer.guarded(TranslationServer::custom));
    }

    static String translate(String text, String target) {
        JsonObject dictionary = BackendServer.data().getAsJsonObject("translations").getAsJsonObject(target);
        // The shop's own language (the first of its languages) is what its texts are written in.
        if (text == null || text.isEmpty() || target.equals(BackendServer.data().getAsJsonArray("languages").get(0).getAsString())) {
            return text;
        }
        if (dictionary != null && dictionary.has(text)) {
            return dictionary.get(text).getAsString();
        }
        StringBuilder translated = new StringBuilder();
        for (String word : text.split(" ")) {
            if (dictionary == null || !dictionary.has(word)) {
                return "[" + target + "] " + text;
            }
            translated.append(translated.length() == 0 ? "" : " ").append(dictionary.get(word).getAsString());
        }
        return translated.toString();
    }

    // POST /translate {"target": "de", "texts": ["Home", ...]} -> {"target": "de", "texts": [...]} in the same order.
    private static void langShop(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/api.langshop.app/translate") || !"POST".equals(exchange.getRequestMethod())) {
            BackendServer.error(exchange, 404, "Not found");
            return;
        }
        JsonObject body = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
        String target = BackendServer.string(body, "target");
        if (target == null || !body.has("texts")) {
            BackendServer.error(exchange, 400, "target and texts are required");
            return;
        }
        JsonArray texts = new JsonArray();
        for (JsonElement text : body.getAsJsonArray("texts")) {
            texts.add(translate(text.getAsString(), target));
        }
        JsonObject response = new JsonObject();
        response.addProperty("target", target);
        response.add("texts", texts);
        BackendServer.json(exchange, 200, response);
    }

    // POST /translate {"target": "de", "entries": [{"type", "key", "value", "index"}]} -> the same entries, values translated.
    // GET /languages -> {"languages": [{"code": "en", "default": true, "active": true}, ...]}
    private static void custom(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/translation.belrito.example".length());
        if (path.equals("/languages")) {
            JsonArray languages = new JsonArray();
            JsonArray codes = BackendServer.data().getAsJsonArray("languages");
            for (int i = 0; i < codes.size(); i++) {
                JsonObject language = new JsonObject();
                language.add("code", codes.get(i));
                language.addProperty("default", i == 0);
                language.addProperty("active", true);
                languages.add(language);
            }
            JsonObject response = new JsonObject();
            response.add("languages", languages);
            BackendServer.json(exchange, 200, response);
            return;
        }
        if (!path.equals("/translate") || !"POST".equals(exchange.getRequestMethod())) {
            BackendServer.error(exchange, 404, "Not found");
            return;
        }
        JsonObject body = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
        String target = BackendServer.string(body, "target");
        if (target == null || !body.has("entries")) {
            BackendServer.error(exchange, 400, "target and entries are required");
            return;
        }
        JsonArray entries = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.addProperty("value", translate(BackendServer.string(entry, "value"), target));
            entries.add(entry);
        }
        JsonObject response = new JsonObject();
        response.add("entries", entries);
        BackendServer.json(exchange, 200, response);
    }
}
