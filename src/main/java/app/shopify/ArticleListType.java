/*
 * Gson type token that keeps the ArrayList<ShippingAddressItem> element type for deserialization.
 */
package app.shopify;

import java.util.ArrayList;

import app.model.ShippingAddressItem;

public class ArticleListType extends com.google.gson.reflect.TypeToken<ArrayList<ShippingAddressItem>> {
}
