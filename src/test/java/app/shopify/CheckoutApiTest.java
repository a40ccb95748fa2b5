package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.model.CartItem;
import io.realm.Realm;
import model.UserProfile;
import standin.StandInServer;
import standin.StorefrontServer;
import storefront.AppState;
import standin.StartUp;

/** CheckoutApi against the Storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutApiTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StorefrontServer.reset();
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        StartUp.start();
        BelritoApplication.instance.setCheckout(null);
    }

    /** Waits for a callback's answer; fails with its message when it reports failure. */
    private static Object await(AtomicReference<Object[]> answer) throws InterruptedException {
        for (int i = 0; i < 600 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer.get());
        assertTrue(String.valueOf(answer.get()[1]), (Boolean) answer.get()[0]);
        return answer.get()[1];
    }

    private static ResultCallback into(AtomicReference<Object[]> answer) {
        return (success, results) -> answer.set(new Object[]{success, results.length > 0 ? results[0] : null});
    }

    @Test
    public void createsACheckoutOfTheBasketAndSetsTheCustomersEmail() throws Exception {
        CartItem item = new CartItem();
        item.setVariantId("gid://shopify/ProductVariant/2006");
        item.setQuantity(2);
        UserProfile user = new UserProfile();
        user.setEmail("jane@example.com");
        user.setAccessToken("customer-token");
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.copyToRealmOrUpdate(item);
            realm.copyToRealm(user);
        });

        AtomicReference<Object[]> created = new AtomicReference<>();
        CheckoutApi.updateLineItems(into(created));
        AppState.Checkout checkout = (AppState.Checkout) await(created);
        assertEquals(2, ((Number) checkout.getLineItems().getEdges().get(0).getNode().get("quantity")).intValue());

        AtomicReference<Object[]> emailed = new AtomicReference<>();
        CheckoutApi.setCheckoutEmail(checkout, into(emailed));
        await(emailed);

        AtomicReference<Object[]> read = new AtomicReference<>();
        CheckoutApi.queryCheckoutById(checkout.getId().value, into(read));
        await(read);
        assertEquals("jane@example.com", BelritoApplication.instance.checkout.get("email"));
    }

    @Test
    public void anUnknownDiscountCodeReportsTheStandInsErrorAndKeepsTheCheckout() throws Exception {
        CartItem item = new CartItem();
        item.setVariantId("gid://shopify/ProductVariant/2006");
        item.setQuantity(1);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
        AtomicReference<Object[]> created = new AtomicReference<>();
        CheckoutApi.updateLineItems(into(created));
        AppState.Checkout checkout = (AppState.Checkout) await(created);

        AtomicReference<Object[]> applied = new AtomicReference<>();
        CheckoutApi.applyDiscountCode("NO-SUCH-CODE", into(applied));
        for (int i = 0; i < 600 && applied.get() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(false, applied.get()[0]);
        assertNotNull(applied.get()[1]);
        assertEquals(checkout, BelritoApplication.instance.checkout);
    }
}
