package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import app.callbacks2.ProductConverter;
import app.model.AppConfig;
import app.model.LocaleInfo;
import app.model.MenuItem;
import app.model.ShopInfo;
import app.res.R;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.theme4.activity.Theme4MainActivity;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import model.CurrencyItem;
import model.UserProfile;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** Language and currency choice and the loyalty page, behind the start-up's checks, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class I18nScreensTest {
    private final BelritoApplication app = BelritoApplication.instance;
    private final Realm realm = Realm.getDefaultInstance();

    /** A clean store and the app's backend token, as the start-up gets it. */
    @Before
    public void signIn() throws Exception {
        StandInServer.start();
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        String body = "{\"apiKey\": \"" + BelritoApplication.instance.getString(R.string.api_key) + "\", \"environment\": \"LIVE\"}";
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.belrito.BuildConfig.SERVER_URL + "/authenticate")
                .post(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json"))).build();
        BelritoApplication.instance.accessToken = new JSONObject(new okhttp3.OkHttpClient().newCall(request).execute().body().string()).getString("token");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void choosingAnotherLanguageReloadsTheMenuInIt() throws Exception {
        AppConfig settings = new AppConfig();
        settings.setAppId("app");
        settings.setAnalyticsConfig("{\"langshop\": {\"enabled\": true}}");
        MenuItem home = new MenuItem();
        home.setId("m1");
        home.setTitle("Ana sayfa");
        realm.executeTransaction(r -> { r.copyToRealmOrUpdate(settings); r.copyToRealm(home); });
        // The config's own menu texts, as the start-up stores them.
        app.sharedPrefs.edit().putString("initialDataJson", "{\"menus\": [{\"id\": \"m1\", \"title\": \"Home\"}]}").commit();

        CommonChooseLanguageAndCurrencyActivity activity = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.itemList);
        await(() -> rows.getChildCount() > 0);
        assertEquals("Deutsch", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        await(activity::isFinishing);
        assertEquals("Startseite", realm.where(MenuItem.class).findFirst().getTitle());
        assertEquals(Theme4MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingASecondCurrencyShowsPricesConvertedByTheRate() throws Exception {
        LocaleInfo shopLocale = new LocaleInfo();
        shopLocale.setAppId("app");
        shopLocale.setCurrencyCode("USD");
        realm.executeTransaction(r -> r.copyToRealm(shopLocale));
        CurrencyItem euro = new CurrencyItem();
        euro.currencyCode = "EUR";
        app.currencies = new ArrayList<>(List.of(new CurrencyItem(), euro));

        CommonChooseCurrencyActivity activity = Robolectric.buildActivity(CommonChooseCurrencyActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.itemList)).getChildAt(1).performClick();
        await(activity::isFinishing);
        JSONObject product = new JSONObject("{\"id\": \"p\", \"variants\": {\"edges\": [{\"node\": {\"id\": \"v\", \"price\": {\"amount\": \"59.00\", \"currencyCode\": \"USD\"}}}]}}");
        // The stand-in's table: 0.92 euro to the dollar.
        assertEquals("€54.28", ProductConverter.toProduct(product).getFormattedPrice());
    }

    @Test
    public void loyaltyPageSignsTheCustomerInThroughTheBackend() throws Exception {
        UserProfile user = new UserProfile();
        user.setEmail("jane@example.com");
        ShopInfo shop = new ShopInfo();
        shop.setAppId("app");
        shop.setShopDomain("shop.example");
        realm.executeTransaction(r -> { r.copyToRealm(user); r.copyToRealm(shop); });

        CommonLoyaltyActivity activity = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        LoyaltyLionFragment page = (LoyaltyLionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loyaltyContainer);
        await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("ll_site_7c1d", app.loyaltyLionToken);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("ll_site_7c1d") && html.contains("jane@example.com"));
    }
}
