package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.shopify.ResultCallback3;
import io.realm.Realm;
import model.Product;

import org.junit.After;
import org.junit.Test;

import java.util.Date;
import java.util.List;

public class ProfileStoreTest {
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    private static Product product(String productId, String title) {
        Product product = new Product();
        product.setProductId(productId);
        product.setTitle(title);
        return product;
    }

    @Test
    public void savesProductsAndFindsOneBack() {
        boolean[] saved = new boolean[1];
        ProfileStore.saveProducts(List.of(product("1", "Shirt"), product("2", "Hat")), (ResultCallback3) (success, results) -> saved[0] = success);
        // A second save of the same id updates the stored product instead of adding one.
        ProfileStore.saveProducts(List.of(product("2", "Cap")), (ResultCallback3) (success, results) -> saved[0] &= success);

        assertTrue(saved[0]);
        assertEquals("Cap", ProfileStore.findProduct(realm, "2").getTitle());
        assertEquals(2, realm.where(Product.class).count());
        assertNull(ProfileStore.findProduct("3"));
    }

    @Test
    public void clearDatabaseKeepsOnlyWhatItIsAskedTo() {
        Product favourite = product("1", "Shirt");
        favourite.setFavorite(true);
        ProfileStore.saveProducts(List.of(favourite, product("2", "Hat")), (ResultCallback3) (success, results) -> { });
        ProfileStore.saveAccessToken(realm, "token", new Date());

        ProfileStore.clearDatabase(realm, null, true, true);
        assertEquals("token", ProfileStore.getUser(realm).getAccessToken());
        assertNotNull(ProfileStore.findProduct("1"));
        assertNull(ProfileStore.findProduct("2"));

        ProfileStore.clearDatabase(realm, null, false, false);
        assertNull(ProfileStore.getUser(realm));
        assertEquals(0, realm.where(Product.class).count());
    }
}
