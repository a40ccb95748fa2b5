package com.belrito.theme4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.model.MenuItem;
import app.model.Showcase;
import app.model.ShowcaseItem;
import app.res.R;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ShowcaseDto;
import io.swagger.client.model.ShowcaseItemDto;
import java.util.List;
import model.GroupShowcaseItem;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** The home screen over the showcases the backend stand-in serves, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Realm realm = Realm.getDefaultInstance();

    public static final class Result<T> extends CompletableFuture<T> implements ApiCallback<T> {
        public void a(ApiException e, int statusCode, Map<String, List<String>> headers) { completeExceptionally(e); }
        public void b(long bytesWritten, long contentLength, boolean done) { }
        public void c(T result, int statusCode, Map<String, List<String>> headers) { complete(result); }
        public void d(long bytesRead, long contentLength, boolean done) { }
    }

    /** Loads the showcases from the stand-in and stores them as the start-up does. */
    @Before
    public void storeShowcases() throws Exception {
        StandInServer.start();
        ProfileStore.clearDatabase(realm, null, false, false);
        AuthenticateDto dto = new AuthenticateDto();
        dto.setApiKey(BelritoApplication.instance.getString(R.string.api_key));
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        Result<AuthenticateResponseDto> token = new Result<>();
        new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).b(dto, token);
        BelritoApplication.instance.apiClient.l(token.get(10, TimeUnit.SECONDS).b());
        Result<List<ShowcaseDto>> showcases = new Result<>();
        new ShowcaseEndpointsApi(BelritoApplication.instance.apiClient).a("en", showcases);
        realm.beginTransaction();
        app.model.AppConfig settings = new app.model.AppConfig();
        settings.setPageLimit(20);
        settings.setVendorVisible(true);
        realm.copyToRealm(settings);
        for (ShowcaseDto showcaseDto : showcases.get(10, TimeUnit.SECONDS)) {
            Showcase showcase = new Showcase();
            showcase.setId(showcaseDto.getId());
            showcase.setName(showcaseDto.getTitle());
            showcase.setType(showcaseDto.getType());
            showcase.setSequence(showcaseDto.getSequence());
            showcase.setVisibilityType(showcaseDto.getVisibilityType());
            showcase.setItems(new RealmList<>());
            for (ShowcaseItemDto itemDto : showcaseDto.getItems()) {
                ShowcaseItem item = new ShowcaseItem();
                item.setShortCode(itemDto.getShortCode());
                item.setTitle(itemDto.getTitle());
                item.setType(itemDto.getType());
                item.setValue(itemDto.getValue());
                showcase.getItems().add(item);
            }
            realm.copyToRealmOrUpdate(showcase);
        }
        realm.commitTransaction();
    }

    private Theme4MainTabbarActivity startHome() {
        Theme4MainTabbarActivity activity = Robolectric.buildActivity(Theme4MainTabbarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheVisibleSectionsAndTapsOpenProductAndCollection() {
        Theme4MainTabbarActivity activity = startHome();
        View root = activity.findViewById(R.id.container);
        assertTrue(find(root, "Summer Picks") != null && find(root, "Bags") != null);
        // The journal section shows to signed-in customers only.
        assertNull(find(root, "Read the journal"));

        ((View) find(root, "Canvas Sneaker").getParent()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belrito.theme4.activity.Theme4ProductDetailActivity", started.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", started.getStringExtra("productId"));
        find(root, "Summer").performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", started.getComponent().getClassName());
        assertEquals("summer", started.getStringExtra("categoryId"));
    }

    @Test
    public void theBackButtonListenerLeavesTheHome() {
        Theme4MainTabbarActivity activity = startHome();
        new app.listeners.NavigationClickListener(activity, 1).onClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefreshAfterSignInShowsTheSignedInSection() {
        Theme4MainTabbarActivity activity = startHome();
        ProfileStore.saveAccessToken(realm, "customer-token", null);
        // The home tab's tap goes through ShowcaseClickListener's refresh.
        find(activity.findViewById(R.id.tabBar), activity.getString(R.string.home_title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(activity.findViewById(R.id.container), "Read the journal") != null);
    }

    @Test
    public void eachMenuTypeOpensItsScreen() {
        realm.beginTransaction();
        Showcase group = new Showcase();
        group.setId("group");
        GroupShowcaseItem page = new GroupShowcaseItem();
        page.setShowcaseId("s1");
        group.setGroupItems(new RealmList<>(page));
        realm.copyToRealmOrUpdate(group);
        realm.copyToRealm(new app.model.ThemeConfig());
        int sequence = 0;
        for (MenuDtoV2.TypeEnum type : MenuDtoV2.TypeEnum.values()) {
            MenuItem item = new MenuItem();
            item.setId("menu-" + type.getValue());
            item.setTitle("Menu " + type.getValue());
            item.setType(type.getValue());
            // The about entry names no page.
            item.setShortCode(type == MenuDtoV2.TypeEnum.GROUP ? "group" : type == MenuDtoV2.TypeEnum.ABOUT ? null : "s1");
            item.setSequence(sequence++);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
        Theme4MainTabbarActivity activity = startHome();
        for (MenuDtoV2.TypeEnum type : MenuDtoV2.TypeEnum.values()) {
            Class screen = AppNavigation.getMenuScreen(type.getValue());
            find(activity.findViewById(R.id.tabBar), "Menu " + type.getValue()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screen == null) {
                assertNull(type.getValue(), started);
            } else if (started != null) {
                // The orders ask a guest to sign in first.
                assertEquals(type == MenuDtoV2.TypeEnum.MY_ORDER ? CommonLoginActivity.class.getName() : screen.getName(),
                        started.getComponent().getClassName());
                // The screen opens (the manifest names it), and what it starts in turn is left.
                assertTrue(type.getValue(), activity.getPackageManager().resolveActivity(started, 0) != null);
                Robolectric.buildActivity(AppNavigation.findClass(started.getComponent().getClassName()), started).setup();
                shadowOf(Looper.getMainLooper()).idle();
                while (shadowOf(activity).getNextStartedActivity() != null) {
                }
            } else {
                Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                assertEquals(type.getValue(), screen, shown.getClass());
            }
        }
        assertFalse(AppNavigation.getMenuScreen("SHOWCASE") == null || AppNavigation.getMenuScreen("GROUP") == null);
    }

    @Test
    public void aGroupShowcaseKeepsItsPageWhenTheScreenIsRecreated() {
        realm.beginTransaction();
        Showcase group = new Showcase();
        group.setId("group");
        group.setGroupItems(new RealmList<>());
        for (String id : new String[]{"s1", "s2"}) {
            GroupShowcaseItem page = new GroupShowcaseItem();
            page.setShowcaseId(id);
            group.getGroupItems().add(page);
        }
        realm.copyToRealmOrUpdate(group);
        realm.commitTransaction();
        org.robolectric.android.controller.ActivityController<Theme4MainTabbarActivity> home = Robolectric.buildActivity(Theme4MainTabbarActivity.class).setup();
        home.get().openShowcase("group", true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((GroupShowcaseFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.container)).groupVp.setCurrentItem(1, false);
        home.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(1, ((GroupShowcaseFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.container)).groupVp.getCurrentItem());
    }
}
