package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.callbacks2.ProfileStore;
import app.model.AppConfig;
import io.realm.Realm;

import org.junit.After;
import org.junit.Test;

public class FeatureFlagsTest {
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    @Test
    public void flagsFollowTheStoredIntegrations() {
        assertTrue(FeatureFlags.useStorefrontFilters());

        AppConfig config = new AppConfig();
        config.setAppId("app");
        config.setAnalyticsConfig("{\"searchspring\": {\"enabled\": true, \"siteId\": \"s1\"}, \"klaviyo\": {\"enabled\": false}}");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(config));

        assertTrue(FeatureFlags.isSearchSpring());
        assertEquals("s1", FeatureFlags.getSearchSpringSiteId());
        assertFalse(FeatureFlags.useStorefrontFilters());
        assertFalse(FeatureFlags.isKlaviyoEnabled());
        assertFalse(FeatureFlags.isAdjustEnabled());
    }
}
