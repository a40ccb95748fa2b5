package app.callbacks2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.Currency;

import app.model.OrderInfo;
import com.belrito.base.model.Media;
import io.realm.RealmList;
import model.Product;
import model.ProductOption;
import model.Variant;
import storefront.AppState.ShopifyProduct;

/**
 * Turns a Storefront product (the fields of queries.ProductConnectionFields.productFields) into the
 * stored Product with its variants.
 */
public final class ProductConverter {
    private ProductConverter() {
    }

    public static Product toProduct(ShopifyProduct node) {
        return toProduct(node.rawData);
    }

    public static Product toProduct(JSONObject json) {
        if (json == null || json.optString("id", null) == null) {
            return null;
        }
        Product product = new Product();
        product.setProductId(json.optString("id"));
        product.setId(json.optString("id"));
        product.setTitle(json.optString("title", null));
        product.setHandle(json.optString("handle", null));
        product.setVendor(json.optString("vendor", null));
        product.setProductType(json.optString("productType", null));
        product.setDescriptionHtml(json.optString("descriptionHtml", null));
        product.setInStock(json.optBoolean("availableForSale", true));
        product.setTags(strings(json.optJSONArray("tags")));
        RealmList<String> images = new RealmList<>();
        RealmList<Media> mediaList = new RealmList<>();
        for (JSONObject image : nodes(json.optJSONObject("images"))) {
            images.add(image.optString("url"));
            Media media = new Media();
            media.setUrl(image.optString("url"));
            media.setMediaType("IMAGE");
            mediaList.add(media);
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
        if (!variants.isEmpty()) {
            Variant first = variants.get(0);
            JSONObject firstNode = nodes(json.optJSONObject("variants")).get(0);
            product.setPrice(first.getPrice());
            product.setCurrencyCode(first.getCurrencyCode());
            product.setFormattedPrice(format(first.getPrice(), first.getCurrencyCode()));
            JSONObject compareAt = firstNode.optJSONObject("compareAtPrice");
            if (compareAt != null) {
                product.setCompareAtPrice(compareAt.optDouble("amount"));
                product.setFormattedCompareAtPrice(format(product.getCompareAtPrice(), first.getCurrencyCode()));
            }
        }
        return product;
    }

    private static Variant toVariant(JSONObject node) {
        Variant variant = new Variant();
        variant.setId(node.optString("id"));
        variant.setTitle(node.optString("title", null));
        variant.setSku(node.optString("sku", null));
        variant.setBarcode(node.optString("barcode", null));
        if (node.has("quantityAvailable") && !node.isNull("quantityAvailable")) {
            variant.setQuantityAvailable(node.optInt("quantityAvailable"));
        }
        JSONObject price = node.optJSONObject("price");
        if (price != null) {
            variant.setPrice(price.optDouble("amount"));
            variant.setCurrencyCode(price.optString("currencyCode", null));
        }
        RealmList<OrderInfo> selected = new RealmList<>();
        JSONArray options = node.optJSONArray("selectedOptions");
        for (int i = 0; options != null && i < options.length(); i++) {
            OrderInfo option = new OrderInfo();
            option.setName(options.optJSONObject(i).optString("name"));
            option.setValue(options.optJSONObject(i).optString("value"));
            selected.add(option);
        }
        variant.setSelectedOptions(selected);
        return variant;
    }

    /** The nodes of a connection, read from its edges. */
    private static java.util.List<JSONObject> nodes(JSONObject connection) {
        java.util.List<JSONObject> nodes = new java.util.ArrayList<>();
        JSONArray edges = connection == null ? null : connection.optJSONArray("edges");
        for (int i = 0; edges != null && i < edges.length(); i++) {
            nodes.add(edges.optJSONObject(i).optJSONObject("node"));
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

    private static String format(Double amount, String currencyCode) {
        if (amount == null) {
            return null;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(AppNavigation.getLocale());
        if (currencyCode != null) {
            format.setCurrency(Currency.getInstance(currencyCode));
        }
        return format.format(amount);
    }
}
