package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.model.ShopInfo;
import app.res.R;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import io.realm.Realm;
import model.UserProfile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** The loyalty page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {
    private final BelritoApplication app = BelritoApplication.instance;
    private final Realm realm = Realm.getDefaultInstance();

    @Test
    public void loyaltyPageSignsTheCustomerInThroughTheBackend() throws Exception {
        StandInServer.start();
        realm.executeTransaction(Realm::deleteAll);
        LanguageCurrencyTest.signIn();
        UserProfile user = new UserProfile();
        user.setEmail("jane@example.com");
        ShopInfo shop = new ShopInfo();
        shop.setAppId("app");
        shop.setShopDomain("shop.example");
        realm.executeTransaction(r -> { r.copyToRealm(user); r.copyToRealm(shop); });

        CommonLoyaltyActivity activity = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        LoyaltyLionFragment page = (LoyaltyLionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loyaltyContainer);
        LanguageCurrencyTest.await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("ll_site_7c1d", app.loyaltyLionToken);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("ll_site_7c1d") && html.contains("jane@example.com"));
    }
}
