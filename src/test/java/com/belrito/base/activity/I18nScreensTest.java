package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import app.callbacks2.ProductConverter;
import app.model.MenuItem;
import app.res.R;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.theme4.activity.Theme4MainActivity;
import io.realm.Realm;
import java.util.function.BooleanSupplier;
import model.UserProfile;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StartUp;

/** Language and currency choice and the loyalty page, behind the start-up's checks, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class I18nScreensTest {
    private final BelritoApplication app = BelritoApplication.instance;
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() throws Exception {
        StartUp.start();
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
        realm.executeTransaction(r -> r.copyToRealm(user));

        CommonLoyaltyActivity activity = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        LoyaltyLionFragment page = (LoyaltyLionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loyaltyContainer);
        await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("ll_site_7c1d", app.loyaltyLionToken);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("ll_site_7c1d") && html.contains("jane@example.com"));
    }
}
