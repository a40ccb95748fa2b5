package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.callbacks2.ProfileStore;
import app.res.R;
import app.shopify.AppDataSync;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.LiveConfigActivity;
import io.realm.Realm;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.InitialDataConfigDto;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** Begins behind the start-up's check as the program does: the stand-in backend's initial data through AppDataSync.applyConfig. */
public final class StartUp {
    private StartUp() {
    }

    /** Returns the screen the start-up starts next (the home). */
    public static Intent start() throws Exception {
        return start(new Bundle());
    }

    /** Started with the launcher's extras (a tapped push's data), which the launcher hands to AppDataSync. */
    public static Intent start(Bundle extras) throws Exception {
        StandInServer.start();
        StorefrontServer.reset();
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).get();
        AppDataSync sync = new AppDataSync(launcher, launcher.getString(R.string.api_key), extras.getString("productId"), extras.getString("categoryId"),
                extras.getString("shopifyProductId"), extras.getString("shopifyVariantId"), null, extras.getBoolean("abandonCart"), extras.getString("launchUrl"), launcher);
        sync.loadedSections = new ArrayList<>();
        AuthenticateDto dto = new AuthenticateDto();
        dto.setApiKey(BelritoApplication.instance.apiKey);
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        BackendSignIn<AuthenticateResponseDto> token = new BackendSignIn<>();
        new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).b(dto, token);
        BelritoApplication.instance.accessToken = token.get(10, TimeUnit.SECONDS).b();
        BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);
        BackendSignIn<InitialDataConfigDto> data = new BackendSignIn<>();
        new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).d("en", data);
        // What handleInitialData keeps before its check: the initial data as JSON (the config's own menu texts).
        BelritoApplication.instance.sharedPrefs.edit().putString("initialDataJson", sync.createGson().toJson(data.get(10, TimeUnit.SECONDS))).commit();
        sync.applyConfig(data.get(10, TimeUnit.SECONDS));
        Intent home = next(launcher);
        // The start-up starts one screen, whenever its sections end.
        shadowOf(Looper.getMainLooper()).idle();
        if (shadowOf(launcher).getNextStartedActivity() != null) {
            throw new AssertionError("The start-up started a second screen");
        }
        return home;
    }

    /** Idles the main looper until the activity starts its next screen; returns that screen's Intent. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 1200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** For the Storefront's own list and filter paths: the stand-in's search engine (which serves lists and filters) switched off. */
    public static void withoutSearchEngine() {
        Realm.getDefaultInstance().executeTransaction(r -> ProfileStore.getSettings(r).setAnalyticsConfig(
                ProfileStore.getSettings(r).getAnalyticsConfig().replace("\"searchspring\"", "\"off\"")));
    }
}
