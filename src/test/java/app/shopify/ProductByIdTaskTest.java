package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.concurrent.atomic.AtomicReference;

import app.callbacks2.ProfileStore;
import graphsupport.GraphId;
import io.realm.Realm;
import standin.StandInServer;
import standin.StorefrontServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product by id through AppDataSync's product-by-id call, ProductByIdCallback and ProductByIdTask. */
@RunWith(RobolectricTestRunner.class)
public class ProductByIdTaskTest {
    @Before
    public void setUp() {
        StandInServer.start();
        StorefrontServer.reset();
        BelritoApplication.instance.getGraphClient().accessToken = "storefront-token";
    }

    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    private static Boolean fetch(String productId) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>();
        AppDataSync.loginWithFacebook(new GraphId(productId), done::set);
        for (int i = 0; i < 800 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.get();
    }

    @Test
    public void aFetchedProductIsStored() throws Exception {
        assertEquals(true, fetch("gid://shopify/Product/1002"));
        assertEquals("Leather Boot", ProfileStore.findProduct("gid://shopify/Product/1002").getTitle());
    }

    @Test
    public void anUnknownProductFailsAndStoresNothing() throws Exception {
        assertEquals(false, fetch("gid://shopify/Product/9999"));
        assertNull(ProfileStore.findProduct("gid://shopify/Product/9999"));
    }
}
