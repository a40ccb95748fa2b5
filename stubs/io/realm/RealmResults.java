/* Stand-in for Realm's io.realm.RealmResults: the rows a query found, in query order. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, Collection<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        for (E row : this) {
            realm.store.remove(row);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
