package app.callbacks2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import model.Category;
import model.Product;
import model.Variant;
import storefront.AppState;

/**
 * Turns Storefront product and collection nodes into the app's stored models. A product's price
 * is its cheapest variant's; its compare-at price shows (struck) only when it is above that.
 */
public class ProductConverter {

    public static RealmList<Product> toProducts(List<AppState.ProductEdge> edges) {
        RealmList<Product> products = new RealmList<>();
        for (AppState.ProductEdge edge : edges) {
            if (edge != null && edge.getNode() != null) {
                products.add(toProduct(edge.getNode()));
            }
        }
        return products;
    }

    public static Product toProduct(AppState.NodeData node) {
        JSONObject json = node.rawData;
        Product product = new Product();
        product.setProductId(json.optString("id"));
        product.setId(json.optString("id"));
        product.setTitle(json.optString("title", null));
        product.setHandle(json.optString("handle", null));
        product.setVendor(json.optString("vendor", null));
        product.setProductType(json.optString("productType", null));
        product.setInStock(json.optBoolean("availableForSale"));
        RealmList<String> tags = new RealmList<>();
        JSONArray tagArray = json.optJSONArray("tags");
        for (int i = 0; tagArray != null && i < tagArray.length(); i++) {
            tags.add(tagArray.optString(i));
        }
        product.setTags(tags);
        RealmList<String> images = new RealmList<>();
        for (JSONObject image : nodes(json.optJSONObject("images"))) {
            images.add(image.optString("url"));
        }
        product.setImages(images);
        if (!images.isEmpty()) {
            product.setImageUrl(images.get(0));
        }
        RealmList<Variant> variants = new RealmList<>();
        Double price = null;
        Double compareAtPrice = null;
        String currencyCode = null;
        for (JSONObject variantJson : nodes(json.optJSONObject("variants"))) {
            Variant variant = new Variant();
            variant.setId(variantJson.optString("id"));
            variant.setTitle(variantJson.optString("title", null));
            JSONObject money = variantJson.optJSONObject("price");
            if (money != null) {
                variant.setPrice(money.optDouble("amount"));
                variant.setCurrencyCode(money.optString("currencyCode"));
                if (price == null || variant.getPrice() < price) {
                    price = variant.getPrice();
                    currencyCode = variant.getCurrencyCode();
                    JSONObject compareAt = variantJson.optJSONObject("compareAtPrice");
                    compareAtPrice = compareAt != null ? compareAt.optDouble("amount") : null;
                }
            }
            if (variantJson.has("quantityAvailable") && !variantJson.isNull("quantityAvailable")) {
                variant.setQuantityAvailable(variantJson.optInt("quantityAvailable"));
            }
            variants.add(variant);
        }
        product.setVariants(variants);
        if (price != null) {
            product.setPrice(price);
            product.setCurrencyCode(currencyCode);
            product.setFormattedPrice(format(price, currencyCode));
            product.setMaxPrice(format(price, currencyCode));
            if (compareAtPrice != null && compareAtPrice > price) {
                product.setCompareAtPrice(compareAtPrice);
                product.setFormattedCompareAtPrice(format(compareAtPrice, currencyCode));
                product.setMinPrice(format(compareAtPrice, currencyCode));
            }
        }
        Product stored = ProfileStore.findProduct(product.getProductId());
        if (stored != null) {
            product.setFavorite(stored.isFavorite());
        }
        return product;
    }

    /** A collection; its title is the app's own name for it when the app has one. */
    public static Category toCollection(AppState.Collection node, List<CategoryDto> appCategories) {
        JSONObject json = node.rawData;
        Category category = new Category();
        category.setCategoryId(json.optString("id"));
        category.setTitle(json.optString("title", null));
        category.setHandle(json.optString("handle", null));
        JSONObject image = json.optJSONObject("image");
        if (image != null) {
            category.setImageUrl(image.optString("url"));
        }
        if (appCategories != null) {
            for (CategoryDto dto : appCategories) {
                if (category.getCategoryId().equals(dto.getCategoryId()) && dto.getTitle() != null) {
                    category.setTitle(dto.getTitle());
                }
            }
        }
        return category;
    }

    private static List<JSONObject> nodes(JSONObject connection) {
        List<JSONObject> nodes = new java.util.ArrayList<>();
        JSONArray edges = connection != null ? connection.optJSONArray("edges") : null;
        for (int i = 0; edges != null && i < edges.length(); i++) {
            JSONObject node = edges.optJSONObject(i).optJSONObject("node");
            if (node != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    private static String format(double amount, String currencyCode) {
        return String.format(Locale.US, "%.2f %s", amount, currencyCode == null ? "" : currencyCode).trim();
    }
}
