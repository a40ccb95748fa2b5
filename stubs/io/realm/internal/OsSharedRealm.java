/* Stand-in for Realm's io.realm.internal.OsSharedRealm: gives the store's current version. */
package io.realm.internal;

import java.util.function.LongSupplier;

public final class OsSharedRealm {
    private final LongSupplier version;

    public OsSharedRealm(LongSupplier version) {
        this.version = version;
    }

    public Long getVersionID() {
        return version.getAsLong();
    }
}
