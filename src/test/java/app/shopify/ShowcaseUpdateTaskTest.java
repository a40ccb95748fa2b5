package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.callbacks2.ProfileStore;
import app.model.Showcase;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;

public class ShowcaseUpdateTaskTest {
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    @Test
    public void storesTheShowcaseWithItsProducts() {
        Showcase showcase = new Showcase();
        showcase.setId("home");
        Product product = new Product();
        product.setProductId("7");
        HashMap<Showcase, RealmList<Product>> updates = new HashMap<>();
        updates.put(showcase, new RealmList<>(product));
        boolean[] reported = new boolean[1];

        // A transaction left open by an earlier write is committed first, as the task does.
        realm.beginTransaction();
        new ShowcaseUpdateTask(true, updates, success -> reported[0] = success).run();

        assertTrue(reported[0]);
        assertFalse(realm.isInTransaction());
        Showcase stored = ProfileStore.getShowcaseById(realm, "home");
        assertEquals(1, stored.getProducts().size());
        assertSame(ProfileStore.findProduct("7"), stored.getProducts().get(0));
    }
}
