/* Stand-in for Realm's io.realm.internal.RealmObjectProxy: a managed object generated for a model. */
package realmcore;

import io.realm.ProxyState;

public interface RealmObjectProxy {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();
}
