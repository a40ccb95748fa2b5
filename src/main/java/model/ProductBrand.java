package model;

import io.realm.RealmObject;

/**
 * Stored with a product; only named by the product's accessor contract.
 */
public class ProductBrand extends RealmObject {
}
