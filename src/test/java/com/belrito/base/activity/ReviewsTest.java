/*
 * Exercises the review screens end to end: writing a review with a photo and finding it in the
 * product's list, voting a review helpful, re-sorting the list, and the settings offer after photo
 * permission is refused. Screens are opened by product number through open, waits watch the list's
 * loading flag, and rows are read through row.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.AccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.belrito.base.adapter.ReviewListAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res.R;
import io.swagger.client.model.ProductReviewDto;
import standin.StartUp;

/** Reviews through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

    @Before
    public void setUp() throws Exception {
        // The start-up loads the review sort options.
        StartUp.start();
    }

    /**
     * Builds and sets up the screen with a productId extra made from the product number.
     */
    private static <T extends Activity> T open(Class<T> screen, String productNumber) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("productId", "gid://shopify/Product/" + productNumber)).setup().get();
    }

    /**
     * Creates a holder of view type 0 and binds it to the position, with no layout pass. Each call
     * returns a new holder, so a later change has to be read by calling it again.
     */
    private static ReviewListAdapter.ReviewHolder row(CommonReviewListActivity list, int position) {
        ReviewListAdapter.ReviewHolder row = list.adapter.createViewHolder(list.recyclerView, 0);
        list.adapter.bindViewHolder(row, position);
        return row;
    }

    @Test
    public void writtenReviewAppearsWithItsPhotoInTheProductsList() {
        CommonCreateReviewListActivity create = open(CommonCreateReviewListActivity.class, "1002");
        create.ratingBar.setRating(4);
        ((EditText) create.findViewById(R.id.titleInput)).setText("Warm boots");
        create.bodyInput.setText("Dry feet all winter.");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed to PNG gives real image bytes to upload and compare.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://com.belrito.test/photo/1");
        // The shadow content resolver serves those bytes for the photo's URI, so the screen can
        // read the photo like a gallery pick.
        shadowOf(create.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        create.photoAdapter.addPhoto(photo);
        create.findViewById(R.id.sendButton).performClick();
        waitFor(create::isFinishing);
        CommonReviewListActivity list = open(CommonReviewListActivity.class, "1002");
        waitFor(() -> !list.loading);
        assertEquals("Warm boots", list.adapter.reviews.get(0).getTitle());
        // The review's first image comes back as Base64 text that decodes to the same PNG bytes
        // that were sent.
        assertArrayEquals(png.toByteArray(), Base64.decode(list.adapter.reviews.get(0).getImages().get(0), Base64.DEFAULT));
        assertEquals(1, row(list, 0).photos.getChildCount());
    }

    @Test
    public void aHelpfulVoteCountsOnceForTheReviewAndItsLabelShowsIt() throws Exception {
        CommonReviewListActivity list = open(CommonReviewListActivity.class, "1001");
        waitFor(() -> !list.loading);
        ProductReviewDto review = list.adapter.reviews.get(0);
        // A review with no count yet counts from 0.
        int before = review.getHelpfulCount() == null ? 0 : review.getHelpfulCount();
        ReviewListAdapter.ReviewHolder row = row(list, 0);
        row.yesButton.performClick();
        // Both vote buttons are disabled right after the tap, before any answer arrives, so a
        // second tap cannot vote again.
        assertFalse(row.yesButton.isEnabled() || row.noButton.isEnabled());
        // Binds a new row each round until the label shows a count one higher.
        waitFor(() -> row(list, 0).yesButton.getText().toString().equals("Helpful (" + (before + 1) + ")"));
    }

    @Test
    public void choosingASortReloadsTheReviewsInThatOrder() {
        CommonReviewListActivity list = open(CommonReviewListActivity.class, "1001");
        waitFor(() -> !list.loading);
        assertEquals("Runs small", list.adapter.reviews.get(0).getTitle());
        ((Spinner) list.findViewById(R.id.sortSpinner)).setSelection(2);
        waitFor(() -> !list.loading && list.adapter.reviews.size() == 2);
        assertEquals("Comfortable", list.adapter.reviews.get(0).getTitle());
    }

    @Test
    public void refusedPhotoPermissionOffersTheAppSettingsPage() {
        CommonCreateReviewListActivity create = open(CommonCreateReviewListActivity.class, "1001");
        // Drives the screen's answer to permission request 103 with a denied result (-1 is
        // PERMISSION_DENIED).
        create.onRequestPermissionsResult(103, new String[]{"android.permission.READ_MEDIA_IMAGES"}, new int[]{-1});
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(view -> view instanceof Button).findFirst().get().performClick();
        // The Settings button starts the app-details settings page for a result with request code
        // 101, passing the app's package as its data.
        var settings = shadowOf(create).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:" + create.getPackageName(), settings.intent.getDataString());
        assertEquals(101, settings.requestCode);
    }
}
