/*
 * Stand-in for Realm's io.realm.BaseRealm (realm-android is native): the part of a Realm instance
 * that the generated proxies read: its thread, configuration, schema and the per-thread object
 * context filled before a proxy is constructed. Closeable, as the real one is.
 */
package io.realm;

import io.realm.internal.OsSharedRealm;
import realmcore.ColumnInfo;
import realmcore.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    public final long threadId;
    public final RealmConfiguration configuration;
    public final OsSharedRealm sharedRealm;
    public final RealmSchema schema;
    final RealmStore store;
    boolean closed;

    BaseRealm(RealmStore store) {
        this.store = store;
        this.threadId = Thread.currentThread().getId();
        this.configuration = store.configuration;
        this.sharedRealm = new OsSharedRealm(() -> store.version);
        this.schema = new RealmSchema(store);
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public boolean isFrozen() {
        return false;
    }

    public boolean isClosed() {
        return closed;
    }

    public abstract void close();

    public static final class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
