/*
 * Robolectric tests of loading products from the Storefront into Realm: by product id through
 * AppDataSync.loadProductById, by collection ids through CheckoutApi.fetchNodesInBatches, and by
 * handle through the product detail screen, plus that screen's recommendations. Each test starts
 * the app with StartUp.start() and clears the database afterwards. Asynchronous answers are
 * awaited by idling the main looper between short sleeps, since they are posted back to it. One
 * test also checks that ProductLoadTask leaves no more Realm instances open than the conversion
 * and save it calls leave by themselves.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks2.ProductUtils;
import app.callbacks2.ProfileStore;
import app.queries.NodeListFields;
import graphsupport.GraphId;
import io.realm.Realm;
import storefront.AppState;
import storefront.ArticleResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StartUp;

/** A product by id (AppDataSync's product-by-id call, ProductByIdTask) or by handle (the detail screen, ProductByHandleTask); the products of collections by id (CheckoutApi.fetchNodesInBatches). */
@RunWith(RobolectricTestRunner.class)
public class ProductFetchTest {
    @Before
    public void setUp() throws Exception {
        StartUp.start();
    }

    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    /**
     * Returns the flag given to the completion callback. It returns null if no answer arrived
     * within 800 rounds of 25 ms sleeps, about 20 seconds.
     */
    private static Boolean fetch(String productId) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>();
        AppDataSync.loadProductById(new GraphId(productId), done::set);
        // Each round idles the main looper so callbacks posted to it run, and the sleep gives the
        // network thread time to progress.
        for (int i = 0; i < 800 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.get();
    }

    /** How many references to this thread's Realm instance the step leaves open. */
    public static int realmsLeftOpenBy(Runnable step) {
        // Counts the instances of the default configuration open on this thread before and after
        // the step. For example, 3 before and 4 after gives 1: one reference opened and not
        // closed.
        int opened = Realm.getLocalInstanceCount(Realm.getDefaultConfiguration());
        step.run();
        return Realm.getLocalInstanceCount(Realm.getDefaultConfiguration()) - opened;
    }

    /** The Storefront's answer to the query, through the app's client. */
    public static ArticleResponse answer(AppState.GraphBuilder query) throws Exception {
        CompletableFuture<ArticleResponse> answer = new CompletableFuture<>();
        // The future carries the response back from the client's thread. get throws a
        // TimeoutException after 20 seconds.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(response -> {
            answer.complete((ArticleResponse) response);
            return kotlin.Unit.INSTANCE;
        });
        return answer.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aCollectionsProductsByIdAreStoredAndTheLoadClosesItsRealm() throws Exception {
        // The builder writes into this StringBuilder, so the closing brace is appended by hand
        // after the id list.
        StringBuilder text = new StringBuilder("query {");
        AppState.GraphBuilder query = new AppState.GraphBuilder(text);
        // Asks for the node of one collection id with the LIST fields, whose products are read
        // below.
        query.addIdList(List.of(new GraphId("gid://shopify/Collection/3004")), NodeListFields.LIST);
        text.append('}');
        ArticleResponse response = answer(query);
        // What the conversion and the save that the load calls leave open of their own.
        List<AppState.ProductRecord> records = ((AppState.QueryData) ((ArticleResponse.GraphSuccess) response).response.data).getProducts();
        // Measures the Realm references that mapping and saving these same records leave open by
        // themselves. The task is held only to that count.
        int theirs = realmsLeftOpenBy(() -> ProfileStore.saveProducts(ProductUtils.mapProducts(records, BelritoApplication.instance.categories), (ResultCallback) (success, results) -> { }));
        AtomicReference<Boolean> stored = new AtomicReference<>();
        // The task is a Runnable. Running it must leave exactly the baseline number of open
        // references and report success through the callback.
        assertEquals(theirs, realmsLeftOpenBy(new ProductLoadTask(response, new ArrayList<>(), stored::set)));
        assertEquals(true, stored.get());
        assertEquals("Leather Boot", ProfileStore.findProduct("gid://shopify/Product/1002").getTitle());
    }

    @Test
    public void aFetchedProductIsStored() throws Exception {
        // A known product id reports true, and the product can be read from Realm afterwards.
        assertEquals(true, fetch("gid://shopify/Product/1002"));
        assertEquals("Leather Boot", ProfileStore.findProduct("gid://shopify/Product/1002").getTitle());
    }

    @Test
    public void anUnknownProductFailsAndStoresNothing() throws Exception {
        // An unknown id reports false rather than timing out, and no record is created.
        assertEquals(false, fetch("gid://shopify/Product/9999"));
        assertNull(ProfileStore.findProduct("gid://shopify/Product/9999"));
    }

    @Test
    public void collectionsByMoreThanFiftyIdsAnswerOnceTheirLastBatchIsStored() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        // Sixty ids cycling through six collections, 3001 to 3006, so the fetch has more than
        // fifty ids to split.
        for (int i = 0; i < 60; i++) {
            ids.add("gid://shopify/Collection/300" + (1 + i % 6));
        }
        List<Boolean> answers = new ArrayList<>();
        CheckoutApi.fetchNodesInBatches(ids, answers::add);
        // Waits only until the first answer arrives.
        for (int i = 0; i < 800 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle after the first answer, so a second answer would have time to arrive. The
        // list must then hold a single true, so the callback runs once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
    }

    @Test
    public void aProductLinkByHandleStoresTheProductAndOpensItById() throws Exception {
        // Opened with only a handle, the detail screen must fetch the product and then start
        // itself again with the product id.
        Intent link = new Intent(BelritoApplication.instance, Theme4ProductDetailActivity.class).putExtra("handle", "tote-bag");
        Theme4ProductDetailActivity fetching = Robolectric.buildActivity(Theme4ProductDetailActivity.class, link).setup().get();
        Intent reopened = null;
        // Polls until the screen starts its next activity, whose intent carries the resolved id.
        for (int i = 0; i < 800 && reopened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            reopened = shadowOf(fetching).getNextStartedActivity();
        }
        assertEquals("gid://shopify/Product/1003", reopened.getStringExtra("productId"));
        assertEquals("Tote Bag", ProfileStore.findProduct("gid://shopify/Product/1003").getTitle());
    }

    @Test
    public void theDetailShowsTheStoredRecommendationsOfItsProduct() throws Exception {
        // Stores the product first, so the detail screen can load it by id.
        fetch("gid://shopify/Product/1001");
        Intent intent = new Intent(BelritoApplication.instance, Theme4ProductDetailActivity.class).putExtra("productId", "gid://shopify/Product/1001");
        Theme4ProductDetailActivity detail = Robolectric.buildActivity(Theme4ProductDetailActivity.class, intent).setup().get();
        // The recommendations load asynchronously, so this waits until the list has entries.
        for (int i = 0; i < 800 && detail.getRecommendedProducts().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        List<String> titles = new ArrayList<>();
        detail.getRecommendedProducts().forEach(product -> titles.add(product.getTitle()));
        // The titles must come in this order, and the last recommended product must also have been
        // stored in Realm.
        assertEquals(List.of("Leather Boot", "Tote Bag", "Cotton Tee"), titles);
        assertEquals("Cotton Tee", ProfileStore.findProduct("gid://shopify/Product/1005").getTitle());
    }
}
