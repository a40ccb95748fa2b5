/* Stand-in for Realm's io.realm.ProxyState: the realm and row a managed proxy reads and writes. */
package io.realm;

import realmcore.Row;

import java.util.List;

public final class ProxyState<E> {
    public final E model;
    public BaseRealm realm;
    public Row row;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;
    public boolean underConstruction = true;

    public ProxyState(E model) {
        this.model = model;
    }

    public void setConstructionFinished() {
        underConstruction = false;
    }
}
