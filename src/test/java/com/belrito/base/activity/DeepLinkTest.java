/*
 * Checks that links opened in BranchActivity start the matching screen and that the activity
 * finishes itself. openLink builds the activity with a VIEW intent and returns the intent it
 * started. A second test sets a deferred app link and runs initSdk twice to show it opens on the
 * first start only.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import app.applinks.AppLinkFetcher;
import app.callbacks2.ProductConverter;
import app.model.AppConfig;
import app.shopify.AppDataSync;
import deeplink.DeepLinkData;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StartUp;

/** Links opened through the Branch session, share links, and the deferred app link of the first start. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static Intent openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        BranchActivity activity = Robolectric.buildActivity(BranchActivity.class, intent).setup().get();
        // BranchActivity only forwards the link, so it must be finishing once set up.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void branchLinkOpensItsProductOrCategory() throws Exception {
        // A product's share link.
        Intent product = openLink(ProductConverter.toProduct(new JSONObject().put("id", "gid://shopify/Product/1001")).getDeepLink());
        // A product's own deep link, made by ProductConverter from its id, routes to the product
        // screen with that id as "productId".
        assertEquals("com.belrito.theme4.activity.Theme4ProductDetailActivity", product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", product.getStringExtra("productId"));
        Intent category = openLink("belrito://open?categoryId=c1");
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", category.getComponent().getClassName());
        assertEquals("c1", category.getStringExtra("categoryId"));
    }

    @Test
    public void deferredAppLinkOpensOnceAndNotOnTheNextStart() throws Exception {
        StartUp.start();
        // The deferred link is set once, before the loop, so the first start consumes it and the
        // second finds none.
        AppLinkFetcher.deferredLink = new DeepLinkData(Uri.parse("belrito://open?categoryId=c1"));
        for (int start = 0; start < 2; start++) {
            // A fresh AppDataSync with empty configs stands for each app start.
            new AppDataSync(RuntimeEnvironment.getApplication(), "key", null, null, null, null, null, false, null, null)
                    .initSdk(new InitialDataConfigDto(), new ThemeConfigDTO(), new AppConfig());
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Start 0 expects the link's data string; start 1 expects no started activity, read as
            // null.
            assertEquals(start == 0 ? "belrito://open?categoryId=c1" : null, opened == null ? null : opened.getDataString());
        }
    }
}
