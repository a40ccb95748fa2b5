package com.belrito.base.activity;

import static com.belrito.base.activity.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ReviewListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.res.R;
import com.belrito.theme4.activity.HomeScreenTest.Result;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ReviewSortOptionDto;
import standin.StandInServer;

/** Reviews through their screens against the backend stand-in, signed in with the app's API key. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AuthenticateDto dto = new AuthenticateDto();
        dto.setApiKey(BelritoApplication.instance.getString(R.string.api_key));
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        Result<AuthenticateResponseDto> token = new Result<>();
        new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).b(dto, token);
        BelritoApplication.instance.apiClient.l(token.get(10, TimeUnit.SECONDS).b());
        // The sort options as the start-up loads them.
        Result<List<ReviewSortOptionDto>> sorts = new Result<>();
        new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).f(sorts);
        BelritoApplication.instance.reviewSort = new ArrayList<>(sorts.get(10, TimeUnit.SECONDS));
    }

    private static CommonReviewListActivity openList(String productId) {
        CommonReviewListActivity list = Robolectric.buildActivity(CommonReviewListActivity.class,
                new Intent().putExtra("productId", productId)).setup().get();
        waitFor(() -> !list.loading);
        return list;
    }

    @Test
    public void writtenReviewAppearsInTheProductsList() {
        CommonCreateReviewListActivity create = Robolectric.buildActivity(CommonCreateReviewListActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/1002")).setup().get();
        create.ratingBar.setRating(4);
        ((EditText) create.findViewById(R.id.titleInput)).setText("Warm boots");
        ((EditText) create.findViewById(R.id.bodyInput)).setText("Dry feet all winter.");
        create.findViewById(R.id.sendButton).performClick();
        waitFor(create::isFinishing);

        ReviewListAdapter adapter = openList("gid://shopify/Product/1002").adapter;
        assertEquals("Warm boots", adapter.reviews.get(0).getTitle());
    }

    @Test
    public void choosingASortReloadsTheReviewsInThatOrder() {
        CommonReviewListActivity list = openList("gid://shopify/Product/1001");
        assertEquals("Runs small", list.adapter.reviews.get(0).getTitle());
        ((Spinner) list.findViewById(R.id.sortSpinner)).setSelection(2);
        waitFor(() -> !list.loading && list.adapter.reviews.size() == 2);
        assertEquals("Comfortable", list.adapter.reviews.get(0).getTitle());
    }

    @Test
    public void refusedPhotoPermissionOffersTheAppSettingsPage() {
        CommonCreateReviewListActivity create = Robolectric.buildActivity(CommonCreateReviewListActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/1001")).setup().get();
        create.onRequestPermissionsResult(103, new String[]{"android.permission.READ_MEDIA_IMAGES"}, new int[]{-1});
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(view -> view instanceof Button).findFirst().get().performClick();
        ShadowActivity.IntentForResult settings = shadowOf(create).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:" + create.getPackageName(), settings.intent.getDataString());
        assertEquals(101, settings.requestCode);
    }
}
