package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.callbacks2.ProductConverter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Links opened through the Branch session and the deferred app link of the first start. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static Intent openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        BranchActivity activity = Robolectric.buildActivity(BranchActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void branchLinkOpensItsProductOrCategory() throws Exception {
        // A product's share link.
        Intent product = openLink(ProductConverter.toProduct(new JSONObject().put("id", "gid://shopify/Product/1001")).getDeepLink());
        assertEquals("com.belrito.theme4.activity.Theme4ProductDetailActivity", product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", product.getStringExtra("productId"));
        Intent category = openLink("belrito://open?categoryId=gid%3A%2F%2Fshopify%2FCollection%2F3001");
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", category.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/3001", category.getStringExtra("categoryId"));
    }
}
