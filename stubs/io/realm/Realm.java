/*
 * Stand-in for Realm's io.realm.Realm (realm-android is native and cannot run on the JVM): one
 * instance per thread over the in-memory RealmStore, with write transactions, copies in and out,
 * queries and deletes.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();

    private int references;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        // Does nothing in this stub, unlike Realm, whose init loads its native library and sets up
        // the default configuration.
        super(store);
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        Realm realm = INSTANCES.get();
        if (realm == null || realm.closed) {
            realm = new Realm(RealmStore.DEFAULT);
            INSTANCES.set(realm);
        }
        realm.references++;
        return realm;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return RealmStore.DEFAULT.configuration;
    }

    /** The references this thread holds on its open instance of that configuration. */
    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        Realm realm = INSTANCES.get();
        return realm == null || realm.closed || realm.configuration != configuration ? 0 : realm.references;
    }

    public void close() {
        if (--references <= 0 && !closed) {
            closed = true;
            inTransaction = false;
            INSTANCES.remove();
        }
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.version++;
    }

    /** Ends the write transaction; the stand-in stores each write at once, so what was written stays. */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        checkIfValid();
        return inTransaction;
    }

    /**
     * When the transaction throws, this stub still commits it before the exception leaves, unlike
     * Realm, which cancels the transaction and rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * The import flags are ignored in this stub, unlike Realm, which honours
     * CHECK_SAME_VALUES_BEFORE_SET.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkInTransaction();
        return (E) store.copy(this, object, false, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkInTransaction();
        return (E) store.copy(this, object, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        checkInTransaction();
        Map<Object, Object> copied = new IdentityHashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add((E) store.copy(this, object, true, copied));
        }
        return managed;
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Iterable<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    /**
     * Any object is copied here, unlike Realm, which throws IllegalArgumentException for an object
     * that is not a valid managed one.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E managed) {
        checkIfValid();
        return (E) store.detach(managed, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> managed) {
        checkIfValid();
        Map<Object, Object> detached = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : managed) {
            copies.add((E) store.detach(object, detached));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.delete(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
