/* Stand-in for Realm's io.realm.RealmFieldType: the type of a stored column. */
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    DATE,
    FLOAT,
    DOUBLE
}
