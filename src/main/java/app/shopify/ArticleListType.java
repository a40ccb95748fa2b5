package app.shopify;

import java.util.ArrayList;

import app.model.ShippingAddressItem;

/**
 * Subclassing keeps the ArrayList<ShippingAddressItem> type argument, which erasure would
 * otherwise lose.
 */
public class ArticleListType extends typeref.TypeReference<ArrayList<ShippingAddressItem>> {
}
