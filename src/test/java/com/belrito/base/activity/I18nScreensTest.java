/*
 * Drives the language picker, the currency picker and the loyalty page, then checks what each
 * choice changes in the stored menu, in formatted prices and in the screens started next. Each
 * test runs the app's start-up, builds its screen, and uses await to let background answers land
 * before it reads views, Realm or the application object. The product-screen test builds one
 * product intent twice, once in each currency, so only the stored currency differs between the two
 * screens.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import app.callbacks2.ProductConverter;
import app.model.MenuItem;
import app.res.R;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.theme4.activity.Theme4MainActivity;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;
import com.belrito.theme4.fragment.Theme4CategoryFragment;
import com.belrito.theme4.fragment.Theme4CategoryFragmentTest;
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
    /**
     * Opened when the test object is built, before setUp runs the start-up; the language test
     * reads menu items through it and the loyalty test stores the profile with it.
     */
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() throws Exception {
        StartUp.start();
    }

    /**
     * Polls up to 600 rounds, each sleeping 50 ms and then running the main looper's queued tasks
     * so that answers posted from background threads reach the UI. That gives about 30 seconds
     * before the final assertion fails; a condition that is already true skips the loop.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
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
        // Row 1 must be German, so clicking it switches away from the current language in row 0.
        assertEquals("Deutsch", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        await(activity::isFinishing);
        // The menu is stored again in the chosen language, so its first item's title comes back in
        // German.
        assertEquals("Startseite", realm.where(MenuItem.class).findFirst().getTitle());
        // Choosing closes the picker and starts the home screen again; that intent is used to
        // build the home below.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme4MainActivity.class.getName(), home.getComponent().getClassName());
        // The home tab and the home's title are the menu's home entry's, in German.
        Theme4MainActivity main = Robolectric.buildActivity(Theme4MainActivity.class, home).setup().get();
        assertEquals("Startseite", main.getTitle().toString());
        assertEquals("Startseite", ((TextView) ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(0)).getText().toString());
    }

    /** Chooses the currency of that row on the currency screen; the home starts again. */
    private static void chooseCurrency(int row) throws InterruptedException {
        CommonChooseCurrencyActivity activity = Robolectric.buildActivity(CommonChooseCurrencyActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.itemList)).getChildAt(row).performClick();
        await(activity::isFinishing);
        assertEquals(Theme4MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingASecondCurrencyShowsPricesConvertedByTheRate() throws Exception {
        chooseCurrency(1);
        // A one-variant product at 59.00 dollars is converted to the chosen currency: 59.00 × 0.92
        // = 54.28, shown as €54.28.
        JSONObject product = new JSONObject("{\"id\": \"p\", \"variants\": {\"edges\": [{\"node\": {\"id\": \"v\", \"price\": {\"amount\": \"59.00\", \"currencyCode\": \"USD\"}}}]}}");
        // The stand-in's table: 0.92 euro to the dollar.
        assertEquals("€54.28", ProductConverter.toProduct(product).getFormattedPrice());
    }

    @Test
    public void afterEurosAndBackToDollarsTheProductScreenShowsDollars() throws Exception {
        chooseCurrency(1);
        // The Canvas Sneaker, the Shoes list's first card: $59.00, compare-at $69.00.
        Theme4CategoryFragment shoes = Theme4CategoryFragmentTest.open("CATEGORY", "gid://shopify/Collection/3001");
        // The list's own cards, not the placeholder rows shown while its first page loads.
        await(() -> shoes.mRecyclerView.getAdapter() == shoes.mAdapter && shoes.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        shoes.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> shadowOf(shoes.requireActivity()).peekNextStartedActivity() != null);
        Intent sneaker = shadowOf(shoes.requireActivity()).getNextStartedActivity();
        Theme4ProductDetailActivity euros = Robolectric.buildActivity(Theme4ProductDetailActivity.class, sneaker).setup().get();
        assertEquals("€54.28", euros.getSalePrice().getText().toString());
        // The instalment line shows a third of the sale price: 54.28 / 3 = 18.093…, shown as
        // €18.09.
        assertEquals(euros.getString(R.string.product_detail_instalments, "€18.09"), euros.getInstalmentTitle().getText().toString());

        chooseCurrency(0);
        // The same intent is built again after switching back, so the prices follow the current
        // currency and not anything carried in the intent.
        Theme4ProductDetailActivity dollars = Robolectric.buildActivity(Theme4ProductDetailActivity.class, sneaker).setup().get();
        assertEquals("$69.00", dollars.getPrice().getText().toString());
        assertEquals("$59.00", dollars.getSalePrice().getText().toString());
        // 59.00 / 3 = 19.666…, rounded to $19.67.
        assertEquals(dollars.getString(R.string.product_detail_instalments, "$19.67"), dollars.getInstalmentTitle().getText().toString());
    }

    @Test
    public void loyaltyPageSignsTheCustomerInThroughTheBackend() throws Exception {
        UserProfile user = new UserProfile();
        user.setEmail("jane@example.com");
        realm.executeTransaction(r -> r.copyToRealm(user));

        CommonLoyaltyActivity activity = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        LoyaltyLionFragment page = (LoyaltyLionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loyaltyContainer);
        // The page is ready once the fragment's web view has been given HTML through
        // loadDataWithBaseURL.
        await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("ll_site_7c1d", app.loyaltyLionToken);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        // The HTML carries both the token held on the application and the stored profile's email.
        assertTrue(html.contains("ll_site_7c1d") && html.contains("jane@example.com"));
    }
}
