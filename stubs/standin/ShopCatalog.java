/*
 * Stand-in helper: the shop's products, collections and customers as the Storefront stand-in holds
 * them (standin/storefront-data.json on the class path), for the outside services that work over
 * the same shop (search engines, size charts, mobile login).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class ShopCatalog {
    private static JsonObject data;

    private ShopCatalog() {
    }

    static synchronized JsonArray list(String name) {
        if (data == null) {
            data = ShopCatalog.class.getResource("/standin/storefront-data.json") != null
                    ? BackendServer.readJson("/standin/storefront-data.json") : new JsonObject();
        }
        JsonArray list = data.getAsJsonArray(name);
        return list != null ? list : new JsonArray();
    }

    static JsonObject collection(String handleOrId) {
        for (JsonElement collection : list("collections")) {
            JsonObject object = collection.getAsJsonObject();
            if (handleOrId.equals(BackendServer.string(object, "handle"))
                    || BackendServer.numericId(handleOrId).equals(BackendServer.numericId(BackendServer.string(object, "id")))) {
                return object;
            }
        }
        return null;
    }

    static boolean inCollection(JsonObject product, String handleOrId) {
        JsonObject collection = collection(handleOrId);
        return collection != null && collection.has("productIds")
                && collection.getAsJsonArray("productIds").contains(product.get("id"));
    }

    static BigDecimal minPrice(JsonObject product) {
        BigDecimal min = null;
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            BigDecimal price = new BigDecimal(BackendServer.string(variant.getAsJsonObject(), "price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    static BigDecimal maxPrice(JsonObject product) {
        BigDecimal max = BigDecimal.ZERO;
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            BigDecimal price = new BigDecimal(BackendServer.string(variant.getAsJsonObject(), "price"));
            max = price.compareTo(max) > 0 ? price : max;
        }
        return max;
    }

    static int quantity(JsonObject product) {
        int quantity = 0;
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            JsonElement available = variant.getAsJsonObject().get("quantityAvailable");
            quantity += available == null ? 0 : available.getAsInt();
        }
        return quantity;
    }

    /** The values of the product's option with this name (case-insensitive), e.g. all its sizes. */
    static JsonArray optionValues(JsonObject product, String optionName) {
        if (product.has("options")) {
            for (JsonElement option : product.getAsJsonArray("options")) {
                if (optionName.equalsIgnoreCase(BackendServer.string(option.getAsJsonObject(), "name"))) {
                    return option.getAsJsonObject().getAsJsonArray("values");
                }
            }
        }
        return new JsonArray();
    }

    static String image(JsonObject product) {
        JsonArray images = product.getAsJsonArray("images");
        return images == null || images.isEmpty() ? null : images.get(0).getAsString();
    }
}
