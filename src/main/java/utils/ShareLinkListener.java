/*
 * Builds and starts the share chooser for a product. As a LinkGenerator listener, it shares once
 * the link is made. ShareImageTarget also calls share directly, with a saved image or with none.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.share.LinkGenerator;
import com.belrito.BelritoApplication;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

import app.res.StringRes;
import model.Product;

/**
 * Shares the product with the invite link made for it; without a link, its title alone.
 */
public final class ShareLinkListener implements LinkGenerator.ResponseListener {
    public final Product product;
    public final Theme4ProductDetailActivity activity;

    public ShareLinkListener(Product product, Theme4ProductDetailActivity activity) {
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onResponse(String link) {
        share(activity, product, link, null);
    }

    @Override
    public void onResponseError(String error) {
        // On error the link is empty, so the shared text becomes the title followed by a bare
        // newline.
        share(activity, product, "", null);
    }

    /** Opens the share chooser with "title\nlink", and the image when there is one. */
    public static void share(Activity activity, Product product, String link, Uri image) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // When the title is null, no text extra is set, so the link is not shared either.
        if (product.getTitle() != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + link);
        }
        if (image != null) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, image);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(shareIntent, BelritoApplication.instance.getResources().getString(StringRes.preview_button_title_tap_to_share)));
    }
}
