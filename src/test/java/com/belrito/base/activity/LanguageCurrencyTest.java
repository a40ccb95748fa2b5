package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import app.callbacks2.ProductConverter;
import app.model.AppConfig;
import app.model.Language;
import app.model.LocaleInfo;
import app.model.MenuItem;
import app.model.ShopInfo;
import app.res.R;
import com.belrito.BelritoApplication;
import com.belrito.theme4.activity.Theme4MainActivity;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import model.CurrencyItem;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** Language and currency choice, behind the start-up's checks, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LanguageCurrencyTest {
    private final BelritoApplication app = BelritoApplication.instance;
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() {
        StandInServer.start();
        realm.executeTransaction(Realm::deleteAll);
    }

    /** The app's backend token, as the start-up gets it. */
    static void signIn() throws Exception {
        BelritoApplication app = BelritoApplication.instance;
        AuthenticateDto dto = new AuthenticateDto();
        dto.setApiKey(app.getString(R.string.api_key));
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        CompletableFuture<String> token = new CompletableFuture<>();
        new AuthenticationEndpointsApi(app.apiClient).b(dto, new ApiCallback<AuthenticateResponseDto>() {
            public void a(ApiException e, int status, Map<String, List<String>> headers) { token.completeExceptionally(e); }
            public void b(long written, long length, boolean done) { }
            public void c(AuthenticateResponseDto result, int status, Map<String, List<String>> headers) { token.complete(result.b()); }
            public void d(long read, long length, boolean done) { }
        });
        app.accessToken = token.get(20, TimeUnit.SECONDS);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void choosingAnotherLanguageReloadsTheMenuInIt() throws Exception {
        AppConfig settings = new AppConfig();
        settings.setAnalyticsConfig("{\"langshop\": {\"enabled\": true}, \"multiLanguage\": {\"enabled\": true, \"storeLanguages\": \"true\"}}");
        settings.setAppId("app");
        ShopInfo shop = new ShopInfo();
        shop.setAppId("app");
        shop.setLanguages(new io.realm.RealmList<>());
        for (String code : new String[] {"en", "de"}) {
            Language language = new Language();
            language.setCode(code);
            language.setActive(true);
            shop.getLanguages().add(language);
        }
        MenuItem home = new MenuItem();
        home.setId("m1");
        home.setTitle("Ana sayfa");
        realm.executeTransaction(r -> { r.copyToRealmOrUpdate(settings); r.copyToRealm(shop); r.copyToRealm(home); });
        // The config's own menu texts, as the start-up stores them.
        app.sharedPrefs.edit().putString("initialDataJson", "{\"menus\": [{\"id\": \"m1\", \"title\": \"Home\"}]}").commit();

        CommonChooseLanguageAndCurrencyActivity activity = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.itemList);
        assertEquals("Deutsch", ((android.widget.TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        await(activity::isFinishing);
        assertEquals("Startseite", realm.where(MenuItem.class).findFirst().getTitle());
        assertEquals(Theme4MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingASecondCurrencyShowsPricesConvertedByTheRate() throws Exception {
        signIn();
        LocaleInfo shopLocale = new LocaleInfo();
        shopLocale.setAppId("app");
        shopLocale.setCurrencyCode("USD");
        realm.executeTransaction(r -> r.copyToRealm(shopLocale));
        CurrencyItem euro = new CurrencyItem();
        euro.countryName = "Germany";
        euro.currencyCode = "EUR";
        app.currencies = new java.util.ArrayList<>(List.of(new CurrencyItem(), euro));

        CommonChooseCurrencyActivity activity = Robolectric.buildActivity(CommonChooseCurrencyActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.itemList)).getChildAt(1).performClick();
        await(activity::isFinishing);
        JSONObject product = new JSONObject("{\"id\": \"p\", \"variants\": {\"edges\": [{\"node\": {\"id\": \"v\", \"price\": {\"amount\": \"59.00\", \"currencyCode\": \"USD\"}}}]}}");
        // The stand-in's table: 0.92 euro to the dollar.
        assertEquals("€54.28", ProductConverter.toProduct(product).getFormattedPrice());
    }
}
