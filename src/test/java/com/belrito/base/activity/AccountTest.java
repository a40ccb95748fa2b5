/*
 * Robolectric tests of the customer account flows. They cover login by email or phone, token
 * renewal, signing in again from the start config, addresses, sign-up, password reset, profile
 * edit, logout and account deletion, plus the orders list, tracking, detail and reorder. Every
 * test begins with StartUp.start(), whose returned intent opens the home screen. Most then log in
 * through logIn, which types into the login screen, clicks login and waits for a finish, a started
 * activity or a new dialog. Asynchronous answers are awaited with waitFor, which advances the main
 * looper in 25 ms steps. State is shared through the application instance, the default Realm and
 * singletons such as EventBus and ShadowDialog.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme4.activity.Theme4MainActivity;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks2.AppNavigation;
import app.events.RefreshEvent;
import app.callbacks2.ProfileStore;
import app.res.R;
import app.listeners.ProfileResultCallback;
import app.model.AppConfig;
import app.shopify.CustomerAddressApi;
import app.shopify.CustomerInfoCallback;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import app.shopify.CustomerByTokenQuery;
import app.shopify.ResultCallback;
import graphsupport.InputWrapper;
import java.util.List;
import io.realm.Realm;
import model.UserProfile;
import standin.BackendServer;
import standin.BackendSignIn;
import standin.StartUp;
import storefront.AppState;
import storefront.ArticleResponse;

/** Login, sign-up, password reset, profile edit, log out and orders against the stand-in Storefront. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Holds the home-screen intent returned by StartUp.start(). The order helper and the
     * logged-out tab tests build Theme4MainActivity from it.
     */
    private Intent home;

    @Before
    public void setUp() throws Exception {
        home = StartUp.start();
    }

    @Test
    public void loginStoresTheCustomerAndOpensTheMainScreen() {
        // logIn defaults the from extra to serviceManager, so a successful login starts the main
        // screen.
        CommonLoginActivity activity = logIn("jane@example.com", "secret123");
        UserProfile user = ProfileStore.getUser(Realm.getDefaultInstance());
        assertEquals("jane@example.com", user.getEmail());
        // Any non-empty token is accepted here.
        assertTrue(user.getAccessToken().length() > 0);
        assertEquals(Theme4MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginAskedForWithAProductOpensTheProductOnTheHome() throws Exception {
        // With a productId extra, the login still starts the home, and the home then starts the
        // product detail for that id.
        CommonLoginActivity login = logIn("jane@example.com", "secret123", new Intent(BelritoApplication.instance, CommonLoginActivity.class)
                .putExtra("from", "serviceManager").putExtra("productId", "gid://shopify/Product/1001"));
        // Building the home from the intent the login started lets the home read the forwarded
        // productId.
        Theme4MainActivity home = Robolectric.buildActivity(Theme4MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(Theme4ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", product.getStringExtra("productId"));
    }

    @Test
    public void loginAskedForByLoyaltyGivesItsResultBack() {
        // When the login comes from loyalty, it sets RESULT_OK and starts no activity.
        CommonLoginActivity activity = logIn("jane@example.com", "secret123", "loyalty");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        CommonLoginActivity activity = logIn("jane@example.com", "wrong-password");
        // Wrong credentials must show the generic error and store no user. The login button must
        // be enabled again so another attempt is possible.
        assertTrue(dialogText().contains(activity.getString(R.string.ann_error_has_occured)));
        assertNull(ProfileStore.getUser(Realm.getDefaultInstance()));
        assertTrue(activity.loginButton.isEnabled());
    }

    @Test
    public void emptyPasswordShowsTheErrorWithoutARequest() {
        // An empty password is rejected on the device with its own message, and no user is stored.
        logIn("jane@example.com", "");
        assertTrue(dialogText().contains("Password cannot be empty."));
        assertNull(ProfileStore.getUser(Realm.getDefaultInstance()));
    }

    @Test
    public void mobileNumberLogsInItsCustomer() {
        // A phone number typed into the email field must still find the customer whose email is
        // checked below.
        logIn("+12025550143", "secret123");
        assertEquals("jane@example.com", ProfileStore.getUser(Realm.getDefaultInstance()).getEmail());
    }

    @Test
    public void renewalStoresTheNewExpiryAndAnUnknownTokenFails() {
        logIn("jane@example.com", "secret123");
        // Sets the expiry back to the epoch so the stored token counts as expired.
        ProfileStore.saveAccessToken(Realm.getDefaultInstance(), ProfileStore.getUser(Realm.getDefaultInstance()).getAccessToken(), new java.util.Date(0));
        AtomicReference<Boolean> renewed = new AtomicReference<>();
        AppNavigation.renewAccessToken((success, results) -> renewed.set(success));
        waitFor(() -> renewed.get() != null);
        assertTrue(renewed.get());
        // A renewed token must expire later than now.
        assertTrue(ProfileStore.getUser(Realm.getDefaultInstance()).getTokenExpiry().getTime() > System.currentTimeMillis());

        // An unrecognised token must make renewal report false.
        ProfileStore.saveAccessToken(Realm.getDefaultInstance(), "unknown", new java.util.Date(0));
        // Reset so that waitFor waits for the second answer rather than passing on the first.
        renewed.set(null);
        AppNavigation.renewAccessToken((success, results) -> renewed.set(success));
        waitFor(() -> renewed.get() != null);
        assertEquals(Boolean.FALSE, renewed.get());
    }

    @Test
    public void theStoredCustomerIsSignedInAgainByTheStartsConfig() throws Exception {
        logIn("jane@example.com", "secret123");
        // get on this holder waits up to ten seconds for the config the call below provides.
        BackendSignIn<InitialDataConfigDto> data = new BackendSignIn<>();
        new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).d("en", data);
        // Clears the checkout and login state, so only applying the config can sign the stored
        // customer back in.
        BelritoApplication.instance.setCheckout(null);
        BelritoApplication.instance.setLoggedIn(false);
        LiveConfigActivity live = Robolectric.buildActivity(LiveConfigActivity.class).get();
        app.shopify.AppDataSync sync = new app.shopify.AppDataSync(live, "", null, null, null, null, null, false, null, live);
        // As the launcher's initializeCachedData does.
        sync.loadedSections = new java.util.ArrayList<>();
        sync.applyConfig(data.get(10, java.util.concurrent.TimeUnit.SECONDS));
        // Waits until applying the config has set loggedIn true again.
        waitFor(() -> BelritoApplication.instance.loggedIn);
        // The start runs to its end (the next screen), so none of it runs on into the next test.
        assertNotNull(StartUp.next(live));
    }

    @Test
    public void addressesAreAddedMadeDefaultChangedAndDeletedInTheShop() {
        logIn("jane@example.com", "secret123");
        // The customer starts with two addresses. The answer helper returns the success flag and
        // the first result.
        assertEquals(2, ((List<?>) answer(CustomerAddressApi::loadAddresses)[1]).size());
        AppState.AddressInput input = new AppState.AddressInput();
        input.address1 = InputWrapper.value("1 New Road");
        input.city = InputWrapper.value("Bremen");
        AppState.Address created = (AppState.Address) answer(callback -> CustomerAddressApi.createAddress(input, callback))[1];
        assertEquals("1 New Road", created.getAddress1());
        // Making the new address the default must return that same address.
        assertEquals(created.getId(), ((AppState.Address) answer(callback -> CustomerAddressApi.setDefaultAddress(created, callback))[1]).getId());
        input.city = InputWrapper.value("Hamburg");
        // The same input object is reused with only the city changed, so the update sends Hamburg.
        assertEquals("Hamburg", ((AppState.Address) answer(callback -> CustomerAddressApi.updateAddress(created, input, callback))[1]).get("city"));
        // Delete reports success, and the address count returns to two. Deleting the same address
        // again then fails.
        assertEquals(true, answer(callback -> CustomerAddressApi.deleteAddress(created, callback))[0]);
        assertEquals(2, ((List<?>) answer(CustomerAddressApi::loadAddresses)[1]).size());
        assertEquals(false, answer(callback -> CustomerAddressApi.deleteAddress(created, callback))[0]);
    }

    /** The success flag and first result a request's callback was given. */
    private static Object[] answer(java.util.function.Consumer<ResultCallback> request) {
        // Filled by the callback. An empty results array gives null as the first result.
        AtomicReference<Object[]> answer = new AtomicReference<>();
        request.accept((success, results) -> answer.set(new Object[] {success, results.length > 0 ? results[0] : null}));
        // Blocks until the callback has run. waitFor fails with "timed out" after its 600 rounds.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void signedUpCustomerCanLogIn() {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        // The sign-up screen is started for a result with request code 600, which is checked
        // below.
        login.signUpButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(600, request.requestCode);
        // Builds the sign-up screen from the requested intent, then fills in the name, email and
        // password and submits.
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class, request.intent).setup().get();
        type(signUp, R.id.firstNameField, "Ann");
        type(signUp, R.id.emailField, "ann@example.com");
        type(signUp, R.id.passwordField, "annpass1");
        signUp.findViewById(R.id.signUpButton).performClick();
        // Finishing with RESULT_OK marks the account as created. A login with it must then store
        // the first name.
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

        logIn("ann@example.com", "annpass1");
        assertEquals("Ann", ProfileStore.getUser(Realm.getDefaultInstance()).getFirstName());
    }

    @Test
    public void passwordResetReachesTheShopForThatEmail() {
        CommonForgotPasswordActivity activity = Robolectric.buildActivity(CommonForgotPasswordActivity.class).setup().get();
        // An unknown email makes the shop answer with an error, which is shown in a dialog.
        type(activity, R.id.emailField, "nobody@example.com");
        activity.findViewById(R.id.sendButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().contains("Could not find customer"));

        // The same screen with a known email must reach the sent message.
        type(activity, R.id.emailField, "jane@example.com");
        activity.findViewById(R.id.sendButton).performClick();
        waitFor(() -> dialogText().contains(activity.getString(R.string.account_forgot_password_sent)));
    }

    @Test
    public void editedNameAndPhoneAreChangedInTheShop() {
        logIn("jane@example.com", "secret123");
        // The save finishes the profile screen, which is awaited before checking the shop.
        CommonProfileDetailActivity activity = Robolectric.buildActivity(CommonProfileDetailActivity.class).setup().get();
        type(activity, R.id.firstNameField, "Janet");
        type(activity, R.id.phoneField, "+15550100");
        activity.findViewById(R.id.saveButton).performClick();
        waitFor(activity::isFinishing);

        // Reads the customer back from the shop by token, to confirm the change reached the shop
        // and not only the local store.
        String token = ProfileStore.getUser(Realm.getDefaultInstance()).getAccessToken();
        AtomicReference<Object> answer = new AtomicReference<>();
        BelritoApplication.instance.getGraphClient().queryGraph(AppState.query(new CustomerByTokenQuery(token))).enqueue(response -> {
            answer.set(response);
            // The callback's return value is not used here, so null is returned.
            return null;
        });
        waitFor(() -> answer.get() != null);
        AppState.QueryRoot data = (AppState.QueryRoot) ((ArticleResponse.GraphSuccess) answer.get()).response.data;
        assertEquals("Janet", data.getCustomer().getFirstName());
        assertEquals("+15550100", data.getCustomer().getPhone());
    }

    @Test
    public void logoutForgetsTheStoredCustomer() {
        logIn("jane@example.com", "secret123");
        CommonProfileFragment fragment = new CommonProfileFragment();
        ThemeBaseActivity host = show(fragment);
        // Counts RefreshEvents posted during the logout click. Registering only around the click
        // keeps other posts out of the count.
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        fragment.requireView().findViewById(R.id.logoutButton).performClick();
        EventBus.getDefault().unregister(refreshes);
        // Exactly one refresh must be posted; afterwards there is no stored user, loggedIn is
        // false and the login screen has been started.
        assertEquals(1, refreshes.count);
        assertNull(ProfileStore.getUser(Realm.getDefaultInstance()));
        assertEquals(Boolean.FALSE, BelritoApplication.instance.loggedIn);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AppNavigation.getActivityClass("login", true).getName(), next.getComponent().getClassName());
    }

    public static class Refreshes {
        int count;

        @Subscribe
        public void onRefresh(RefreshEvent event) {
            count++;
        }
    }

    @Test
    public void deleteButtonDeletesTheAccountAfterTheConfirmationAndARequestWithoutEmailShowsTheError() throws Exception {
        logIn("jane@example.com", "secret123");
        CommonProfileFragment fragment = new CommonProfileFragment();
        ThemeBaseActivity host = show(fragment);
        View deleteButton = fragment.requireView().findViewById(R.id.deleteAccountButton);
        // Copies the stored settings out of Realm, so they can be restored after the flag is
        // changed in place.
        AppConfig settings = Realm.getDefaultInstance().copyFromRealm(ProfileStore.getSettings(Realm.getDefaultInstance()));
        // In-app deletion off (the stand-in's config switched for this branch): the message screen opens with the deletion request.
        Realm.getDefaultInstance().executeTransaction(realm -> ProfileStore.getSettings(realm).setAccountDeletionEnabled(false));
        // With deletion off, the button starts the message screen with the deletion subject
        // instead of deleting.
        deleteButton.performClick();
        Intent message = shadowOf(host).getNextStartedActivity();
        assertEquals(host.getString(R.string.message_account_delete_subject), message.getStringExtra("subject"));

        // The stand-in's own config, as the start-up stored it: in-app deletion on.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(settings));
        deleteButton.performClick();
        assertTrue(dialogText().contains("Your account will be deleted."));
        // Confirming the dialog sends the deletion. The user is then removed locally, the server
        // records the email, and the login screen opens.
        clickDialogButton(host.getString(R.string.button_title_ok));
        waitFor(() -> ProfileStore.getUser(Realm.getDefaultInstance()) == null);
        assertTrue(BackendServer.deletedAccounts.contains("jane@example.com"));
        assertEquals(CommonLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // This request carries no email. Its CustomerInfoCallback reports through the fragment,
        // whose dialog must show the generic error.
        CustomerInfoRequestDto request = new CustomerInfoRequestDto();
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
        api.b(new CustomerInfoRequestDto(), new CustomerInfoCallback(request, "2", new ProfileResultCallback(fragment)));
        waitFor(() -> dialogText().contains(host.getString(R.string.ann_error_has_occured)));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void addressRowShowsTheWholeAddressAndOpensItToEdit() {
        logIn("jane@example.com", "secret123");
        CommonProfileFragment fragment = new CommonProfileFragment();
        ThemeBaseActivity host = show(fragment);
        fragment.requireView().findViewById(R.id.addressButton).performClick();
        CommonChooseAdressActivity addresses = Robolectric.buildActivity(CommonChooseAdressActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The address list loads asynchronously, and the customer has two addresses.
        waitFor(() -> addresses.adapter.getItemCount() == 2);
        // Creates a row by hand and binds it to the second address, outside the RecyclerView's own
        // layout pass.
        CommonChooseAdressActivity.AddressAdapter.AddressViewHolder row = addresses.adapter.onCreateViewHolder(new android.widget.FrameLayout(addresses), 0);
        addresses.adapter.onBindViewHolder(row, 1);
        // On a 360dp screen the address has the row's width beside its check mark, its buttons under it.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(addresses.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.itemView.layout(0, 0, row.itemView.getMeasuredWidth(), row.itemView.getMeasuredHeight());
        // The address text must fill the row's inner width beside the check mark: the row width
        // minus both paddings minus the check image width.
        assertEquals(row.itemView.getWidth() - row.itemView.getPaddingLeft() - row.itemView.getPaddingRight() - row.checkImage.getWidth(), row.addressText.getWidth());
        row.editButton.performClick();
        Intent edit = shadowOf(addresses).getNextStartedActivity();
        // The edit screen must get from addressEdit, fromAccount true and the bound address as a
        // serializable extra.
        assertEquals("addressEdit", edit.getStringExtra("from"));
        assertTrue(edit.getBooleanExtra("fromAccount", false));
        assertEquals(addresses.adapter.addresses.get(1).getId(), ((AppState.Address) edit.getSerializableExtra("address")).getId());
    }

    @Test
    public void ordersListShowsTheCustomersOrders() {
        // The order at position 1 is #1001, with Canvas Sneaker as its first line.
        OrderShopifyAdapter.OrderHolder holder = janesOrder(1);
        assertEquals("#1001", holder.getName().getText().toString());
        // Only the first of the newline-separated lines is checked.
        assertEquals("1 x Canvas Sneaker", holder.getLines().getText().toString().split("\n")[0]);
    }

    @Test
    public void trackingOpensTheTrackingScreenWithTheOrdersUrl() {
        OrderShopifyAdapter.OrderHolder holder = janesOrder(0);
        holder.getTrack().performClick();
        Intent next = shadowOf((Activity) holder.itemView.getContext()).getNextStartedActivity();
        assertEquals(CommonOrderTrackInfoActivity.class.getName(), next.getComponent().getClassName());
        // The tracking URL must end with the order's tracking path.
        assertTrue(next.getStringExtra("trackingUrl").endsWith("/tracking/JD014600006281230"));
    }

    @Test
    public void orderDetailShowsTheOrdersLinesTotalsAndAddress() {
        OrderShopifyAdapter.OrderHolder holder = janesOrder(1);
        // Clicking the row starts the order detail, which is then built from that intent.
        holder.itemView.performClick();
        Intent next = shadowOf((Activity) holder.itemView.getContext()).getNextStartedActivity();
        CommonOrderDetailActivity detail = Robolectric.buildActivity(CommonOrderDetailActivity.class, next).setup().get();
        // The second line of the order lines must start with the Cotton Tee line and its quantity
        // of two.
        assertTrue(text(detail, R.id.orderLines).split("\n")[1].startsWith("2 x Cotton Tee"));
        assertTrue(text(detail, R.id.orderTotals).contains("Shipping: 5.0"));
        assertTrue(text(detail, R.id.orderTotals).contains("Total: 94.0"));
        assertTrue(text(detail, R.id.orderAddress).contains("12 Main Street"));
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reorderFillsTheBasketWithTheOrdersLinesAndOpensIt() {
        // Puts a variant in the basket before the reorder. The expected basket afterwards does not
        // hold it, so the reorder replaces the basket's contents.
        BelritoApplication.instance.setCartQuantity("gid://shopify/ProductVariant/2006", 3);
        OrderShopifyAdapter.OrderHolder holder = janesOrder(1);
        reorderOpensTheBasket(holder);
        // The expected basket holds the order's two lines with their quantities, in the order of
        // the basket map's toString.
        assertEquals("{gid://shopify/ProductVariant/2001=1, gid://shopify/ProductVariant/2010=2}", BelritoApplication.instance.getBasketQuantities().toString());
        assertEquals("Cotton Tee", ProfileStore.findCartItem(Realm.getDefaultInstance(), "gid://shopify/ProductVariant/2010").getProductName());
        // Under the basket, the home still shows the orders the reorder was tapped on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Theme4MainActivity) holder.itemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
        // The Klaviyo "Reorder Clicked" event names the order's lines.
        String reorder = klaviyo.KlaviyoClient.posted.stream().map(post -> post.body.toString()).filter(body -> body.contains("Reorder Clicked")).reduce((first, last) -> last).get();
        // The regex keeps only the ItemNames array from the JSON body.
        assertEquals("[\"Canvas Sneaker\",\"Cotton Tee\"]", reorder.replaceAll(".*\"ItemNames\":(\\[[^]]*]).*", "$1"));
    }

    @Test
    public void reorderOfAnOrderWithAVariantNoLongerSoldFillsTheBasketWithTheOtherLines() {
        OrderShopifyAdapter.OrderHolder holder = janesOrder(1);
        // Removes the variant from the second line of the order at position 1.
        withoutVariant(holder, 1, 1);
        reorderOpensTheBasket(holder);
        // Only the first line's variant reaches the basket.
        assertEquals("{gid://shopify/ProductVariant/2001=1}", BelritoApplication.instance.getBasketQuantities().toString());
    }

    @Test
    public void reorderWithBranchOnTracksTheLinesThePreviousBasketDidNotHold() {
        // Branch switched on in the stored config for this branch (the stand-in's config has it off).
        Realm.getDefaultInstance().executeTransaction(realm -> ProfileStore.getSettings(realm).setAnalyticsConfig(
                ProfileStore.getSettings(realm).getAnalyticsConfig().replaceFirst("\\{", "{\"branch\": {\"enabled\": true}, ")));
        // Variant 2006 is in the basket before the reorder. Lines that the previous basket already
        // held are not tracked.
        BelritoApplication.instance.setCartQuantity("gid://shopify/ProductVariant/2006", 3);
        OrderShopifyAdapter.OrderHolder holder = janesOrder(1);
        withoutVariant(holder, 1, 1);
        // Static log of Branch events, cleared so that only the reorder's events are counted.
        branch.TrackedBranchEvent.logged.clear();
        reorderOpensTheBasket(holder);
        assertEquals("{gid://shopify/ProductVariant/2001=1}", BelritoApplication.instance.getBasketQuantities().toString());
        // Exactly one order_created event must be logged, and it must name product 1001.
        List<branch.TrackedBranchEvent> lines = branch.TrackedBranchEvent.logged.stream().filter(event -> "order_created".equals(event.label)).toList();
        assertEquals(1, lines.size());
        assertEquals("gid://shopify/Product/1001", lines.get(0).contentItems.get(0).l.C.get("productId"));
    }

    /** Taps the order's Reorder: the basket opens. */
    private static void reorderOpensTheBasket(OrderShopifyAdapter.OrderHolder holder) {
        ShadowActivity host = shadowOf((Activity) holder.itemView.getContext());
        // Drains the activities already started, so the next one seen is the one the reorder
        // starts.
        while (host.getNextStartedActivity() != null) {
        }
        holder.getReorder().performClick();
        // peek leaves the intent in place for the get in the assertion.
        waitFor(() -> host.peekNextStartedActivity() != null);
        assertEquals(CommonBasketActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }

    /** The bound order's line at that position as the Storefront gives it once its variant is no longer sold: without a variant. */
    private static void withoutVariant(OrderShopifyAdapter.OrderHolder holder, int position, int line) {
        CommonOrderFragment fragment = (CommonOrderFragment) ((Theme4MainActivity) holder.itemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.container);
        // Reaches the order behind the adapter's given position through its edge node.
        AppState.Order order = ((AppState.OrderEdge) ((OrderShopifyAdapter) fragment.recyclerView.getAdapter()).getOrders().get(position)).getNode();
        // Putting null for variant in the line's raw response data gives the line as it looks once
        // its variant is no longer sold.
        order.getLineItems().getEdges().get(line).getNode().responseData.put("variant", null);
    }

    /** Jane's orders screen on the home (its My orders entry), newest first, with the order at that position bound. */
    private OrderShopifyAdapter.OrderHolder janesOrder(int position) {
        logIn("jane@example.com", "secret123");
        Theme4MainActivity main = Robolectric.buildActivity(Theme4MainActivity.class, home).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(17).performClick();
        // Waits until the orders fragment is in the container and its RecyclerView has an adapter.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment
                && ((CommonOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView.getAdapter() != null);
        CommonOrderFragment fragment = (CommonOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) fragment.recyclerView.getAdapter();
        // The customer has two orders.
        assertEquals(2, adapter.getItemCount());
        // The holder is created with the RecyclerView as parent and bound by hand to the requested
        // position.
        OrderShopifyAdapter.OrderHolder holder = adapter.onCreateViewHolder(fragment.recyclerView, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void ordersWithoutACustomerOpenTheLogin() {
        ThemeBaseActivity host = show(new CommonOrderFragment());
        // With no stored customer, the orders fragment starts the login right away.
        assertEquals(CommonLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static ThemeBaseActivity show(androidx.fragment.app.Fragment fragment) {
        // A bare ThemeBaseActivity hosts the fragment. commitNow adds it to the content view, so
        // its view exists when this method returns.
        ThemeBaseActivity host = Robolectric.buildActivity(ThemeBaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static CommonLoginActivity logIn(String email, String password) {
        // The start's login (no customer stored, login required) opens the main screen after it.
        return logIn(email, password, "serviceManager");
    }

    @Test
    public void loggedOutOrdersTapEndsOnTheOrdersAfterTheLogin() throws Exception {
        Theme4MainActivity home = Robolectric.buildActivity(Theme4MainActivity.class, this.home).setup().get();
        // The stand-in's menu has My orders as its 18th entry; its first (the home showcases) is the home tab.
        ((ViewGroup) home.findViewById(R.id.tabBar)).getChildAt(17).performClick();
        // Builds the login from the intent the home started, so after login the flow returns to
        // the orders.
        logIn("jane@example.com", "secret123", shadowOf(home).getNextStartedActivity());
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment
                && ((CommonOrderFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView.getAdapter() != null);
        // Two orders must be shown after the login.
        assertEquals(2, ((CommonOrderFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutAccountTapEndsOnTheAccountWithTheCustomersNameAfterTheLogin() throws Exception {
        Theme4MainActivity home = Robolectric.buildActivity(Theme4MainActivity.class, this.home).setup().get();
        // My account is the stand-in menu's last entry.
        ViewGroup tabs = home.findViewById(R.id.tabBar);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        logIn("jane@example.com", "secret123", shadowOf(home).getNextStartedActivity());
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonProfileFragment
                && "Jane Doe".contentEquals(((TextView) home.findViewById(R.id.nameText)).getText()));
        // Logged out, the login opens over the home's showcases, not over the account page.
        home.findViewById(R.id.logoutButton).performClick();
        // Idles once so the work the logout posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommonLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof com.belrito.base.fragment.CommonShowcaseFragment);
    }

    private static CommonLoginActivity logIn(String email, String password, String from) {
        return logIn(email, password, new Intent(BelritoApplication.instance, CommonLoginActivity.class).putExtra("from", from));
    }

    private static CommonLoginActivity logIn(String email, String password, Intent start) {
        // Sets up the login screen from the given intent, then types the credentials.
        CommonLoginActivity activity = Robolectric.buildActivity(CommonLoginActivity.class, start).setup().get();
        type(activity, R.id.emailField, email);
        type(activity, R.id.passwordField, password);
        // Remembers the current dialog, so a new one can be told apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        // Drains intents started during setup, so the wait below sees only the ones the click
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.findViewById(R.id.loginButton).performClick();
        // Stops at the first of these: the screen finishing, a newly started activity, or a
        // different latest dialog.
        waitFor(() -> activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void waitFor(BooleanSupplier condition) {
        // Runs up to 600 rounds, each moving the looper clock 25 ms and sleeping 25 ms, roughly 15
        // seconds at most. The condition is checked before each round.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Fails with "timed out" if the condition never held.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks the latest dialog's button with that text. */
    private static void clickDialogButton(String text) {
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match. Throws IndexOutOfBoundsException if no view has that text.
        buttons.get(0).performClick();
    }

    private static String dialogText() {
        // Returns an empty string when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null) {
            collectText(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        // Appends each TextView's text and a newline, depth first. Buttons are TextViews, so their
        // labels are included.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
