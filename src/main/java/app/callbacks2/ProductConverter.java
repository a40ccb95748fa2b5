/*
 * Builds unmanaged Product and Category objects from the raw JSON that Storefront nodes hold.
 * Every toProduct overload leads to the JSONObject one, which reads the scalar fields, media,
 * options and variants, works out the displayed price from the variants, and copies the favourite
 * flag from any stored copy. Connections are read through nodes, which accepts both the edges
 * shape and the nodes shape.
 */
package app.callbacks2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.model.OrderInfo;
import com.belrito.base.model.Media;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import model.Category;
import model.Product;
import model.ProductOption;
import model.Variant;
import storefront.AppState;
import storefront.AppState.ShopifyProduct;

/**
 * Turns Storefront product and collection nodes (the fields of
 * queries.ProductConnectionFields.productFields) into the app's stored models. A product's price is
 * its cheapest variant's; its compare-at price shows (struck) only when it is above that.
 */
public final class ProductConverter {
    private ProductConverter() {
    }

    /**
     * Null edges and edges without a node are skipped, so the result can be shorter than the
     * input.
     */
    public static RealmList<Product> toProducts(List<AppState.ProductEdge> edges) {
        RealmList<Product> products = new RealmList<>();
        for (AppState.ProductEdge edge : edges) {
            if (edge != null && edge.getNode() != null) {
                products.add(toProduct(edge.getNode()));
            }
        }
        return products;
    }

    public static Product toProduct(ShopifyProduct node) {
        return toProduct(node.rawData);
    }

    public static Product toProduct(AppState.NodeData node) {
        return toProduct(node.rawData);
    }

    public static Product toProduct(JSONObject json) {
        // A product needs an id, because productId, id and the deep link are all built from it;
        // without one the method returns null rather than a partial product.
        if (json == null || json.optString("id", null) == null) {
            return null;
        }
        Product product = new Product();
        product.setProductId(json.optString("id"));
        product.setId(json.optString("id"));
        // The app's share link, which BranchActivity opens on this product.
        product.setDeepLink(android.net.Uri.parse("belrito://open").buildUpon().appendQueryParameter("productId", json.optString("id")).build().toString());
        product.setTitle(json.optString("title", null));
        product.setHandle(json.optString("handle", null));
        product.setVendor(json.optString("vendor", null));
        product.setProductType(json.optString("productType", null));
        product.setDescriptionHtml(json.optString("descriptionHtml", null));
        product.setInStock(json.optBoolean("availableForSale", true));
        product.setTags(strings(json.optJSONArray("tags")));
        RealmList<String> images = new RealmList<>();
        RealmList<Media> mediaList = new RealmList<>();
        // Each image is recorded twice, as a plain URL in images and as an IMAGE media entry, so
        // mediaList starts with the images in their order.
        for (JSONObject image : nodes(json.optJSONObject("images"))) {
            images.add(image.optString("url"));
            Media media = new Media();
            media.setUrl(image.optString("url"));
            media.setMediaType("IMAGE");
            mediaList.add(media);
        }
        // The other media (video, external video, 3D model) follow the images.
        for (JSONObject node : nodes(json.optJSONObject("media"))) {
            // IMAGE nodes are skipped here because the images connection has already added them.
            if (!"IMAGE".equals(node.optString("mediaContentType"))) {
                JSONArray sources = node.optJSONArray("sources");
                JSONObject preview = node.optJSONObject("previewImage");
                Media media = new Media();
                media.setMediaType(node.optString("mediaContentType"));
                // The playable URL is the first source's; a node with no sources falls back to
                // embedUrl and can end up with a null URL.
                media.setUrl(sources != null && sources.length() > 0 ? sources.optJSONObject(0).optString("url") : node.optString("embedUrl", null));
                media.setPreviewUrl(preview != null ? preview.optString("url", null) : null);
                mediaList.add(media);
            }
        }
        product.setImages(images);
        product.setMediaList(mediaList);
        if (!images.isEmpty()) {
            product.setImageUrl(images.get(0));
        }
        RealmList<ProductOption> options = new RealmList<>();
        JSONArray optionList = json.optJSONArray("options");
        for (int i = 0; optionList != null && i < optionList.length(); i++) {
            ProductOption option = new ProductOption();
            option.setName(optionList.optJSONObject(i).optString("name"));
            options.add(option);
        }
        product.setVariantTypes(options);
        RealmList<Variant> variants = new RealmList<>();
        for (JSONObject node : nodes(json.optJSONObject("variants"))) {
            variants.add(toVariant(node));
        }
        product.setVariants(variants);
        Double price = null;
        Double compareAtPrice = null;
        String currencyCode = null;
        // This is read from the same connection as variants, so index i here is the node that
        // built variants.get(i), and that node is where the compare-at price comes from.
        java.util.List<JSONObject> variantNodes = nodes(json.optJSONObject("variants"));
        for (int i = 0; i < variants.size(); i++) {
            Variant variant = variants.get(i);
            // Strict less-than keeps the first of equal prices: prices 25, 19, 19 give 19 from the
            // second variant, with that variant's currency and compare-at amount. Variants without
            // a price are ignored.
            if (variant.getPrice() != null && (price == null || variant.getPrice() < price)) {
                price = variant.getPrice();
                currencyCode = variant.getCurrencyCode();
                JSONObject compareAt = variantNodes.get(i).optJSONObject("compareAtPrice");
                compareAtPrice = compareAt != null ? compareAt.optDouble("amount") : null;
            }
        }
        if (price != null) {
            product.setPrice(price);
            product.setCurrencyCode(currencyCode);
            // A compare-at amount equal to or below the price is dropped, so 19 against a
            // compare-at of 19 shows no struck price, while 19 against 24 does.
            if (compareAtPrice != null && compareAtPrice > price) {
                product.setCompareAtPrice(compareAtPrice);
            }
            formatPrices(product);
        }
        // The favourite flag is kept only on the stored copy, so it is carried over by productId;
        // a product not yet stored keeps the default.
        Product stored = ProfileStore.findProduct(product.getProductId());
        if (stored != null) {
            product.setFavorite(stored.isFavorite());
        }
        return product;
    }

    /** Writes the product's shown prices from its amounts, in the chosen currency (again after a currency change). */
    public static void formatPrices(Product product) {
        // The formatted price doubles as the max price. When a compare-at amount exists, its
        // formatted form is stored as the min price. Both use the product's own currency code.
        product.setFormattedPrice(AppNavigation.formatPrice(product.getPrice(), product.getCurrencyCode()));
        product.setMaxPrice(product.getFormattedPrice());
        if (product.getCompareAtPrice() != null) {
            product.setFormattedCompareAtPrice(AppNavigation.formatPrice(product.getCompareAtPrice(), product.getCurrencyCode()));
            product.setMinPrice(product.getFormattedCompareAtPrice());
        }
    }

    private static Variant toVariant(JSONObject node) {
        Variant variant = new Variant();
        variant.setId(node.optString("id"));
        variant.setTitle(node.optString("title", null));
        variant.setSku(node.optString("sku", null));
        variant.setBarcode(node.optString("barcode", null));
        // Both has and isNull are checked, so a missing or JSON-null quantity leaves the field
        // unset instead of becoming 0 through optInt.
        if (node.has("quantityAvailable") && !node.isNull("quantityAvailable")) {
            variant.setQuantityAvailable(node.optInt("quantityAvailable"));
        }
        // A variant without a price object keeps a null price, and toProduct then skips it when
        // picking the cheapest.
        JSONObject price = node.optJSONObject("price");
        if (price != null) {
            variant.setPrice(price.optDouble("amount"));
            variant.setCurrencyCode(price.optString("currencyCode", null));
        }
        RealmList<OrderInfo> selected = new RealmList<>();
        JSONArray options = node.optJSONArray("selectedOptions");
        // Each selected option becomes an OrderInfo name/value pair, such as Size and M; this is
        // the shape that basket lines store as their order infos.
        for (int i = 0; options != null && i < options.length(); i++) {
            OrderInfo option = new OrderInfo();
            option.setName(options.optJSONObject(i).optString("name"));
            option.setValue(options.optJSONObject(i).optString("value"));
            selected.add(option);
        }
        variant.setSelectedOptions(selected);
        return variant;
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
        // Every matching DTO that has a title is applied, so the last match in appCategories wins;
        // a null list keeps the Storefront title.
        if (appCategories != null) {
            for (CategoryDto dto : appCategories) {
                // The id comes from optString, which gives an empty string rather than null for a
                // missing id, so equals is never called on null.
                if (category.getCategoryId().equals(dto.getCategoryId()) && dto.getTitle() != null) {
                    category.setTitle(dto.getTitle());
                }
            }
        }
        return category;
    }

    /** The nodes of a connection, read from its edges. */
    private static java.util.List<JSONObject> nodes(JSONObject connection) {
        java.util.List<JSONObject> nodes = new java.util.ArrayList<>();
        // Edges take precedence: the nodes array is read only when the connection has no edges
        // array, so a node is never listed twice.
        JSONArray edges = connection == null ? null : connection.optJSONArray("edges");
        for (int i = 0; edges != null && i < edges.length(); i++) {
            nodes.add(edges.optJSONObject(i).optJSONObject("node"));
        }
        // A connection asked for as its nodes (ProductFields) lists them directly.
        JSONArray list = connection == null || edges != null ? null : connection.optJSONArray("nodes");
        for (int i = 0; list != null && i < list.length(); i++) {
            nodes.add(list.optJSONObject(i));
        }
        return nodes;
    }

    private static RealmList<String> strings(JSONArray array) {
        RealmList<String> list = new RealmList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
