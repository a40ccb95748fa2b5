package app.model;

import io.realm.RealmObject;

/**
 * The checkout settings of the config.
 */
public class CheckoutConfig extends RealmObject {
}
