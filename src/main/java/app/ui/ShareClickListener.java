/*
 * Click handler with four behaviours chosen by the action code. Code 0 moves a showcase web view
 * forward when it can, code 1 simulates a click on the first row of a list view, and code 2 opens
 * a product list from a collection fragment. Any other code shares the product shown on a product
 * detail screen. Sharing first records the event with the app's analytics tracker and, when
 * enabled, Firebase. It then shares an AppsFlyer invite link, or the product image with a link
 * once the image loads, or plain text through a chooser.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

import java.util.Objects;

import model.FeatureFlags;
import model.Product;
import app.model.TrackingEvent;
import app.res.StringRes;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import utils.PageTypes;
import app.callbacks2.ProfileStore;
import app.imageloader.BitmapRequest;
import app.imageloader.DecodeFormat;
import app.imageloader.FileDescriptorBitmapDecoder;
import app.imageloader.FileToStreamDecoder;
import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import app.imageloader.ImageVideoBitmapDecoder;
import app.imageloader.LoadProvider;
import app.imageloader.StreamBitmapDecoder;
import app.imageloader.VideoBitmapDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import utils.ShareImageTarget;
import utils.ShareLinkListener;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ShareClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.action;
        // Starts empty and takes a product link only in the image and text branches, so if the
        // link is null the shared text ends with no link.
        String shareLink = "";
        if (type == 0) {
            CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.target;
            if (commonShowcaseUrlActivity.webView.canGoForward()) {
                commonShowcaseUrlActivity.webView.goForward();
            }
        } else if (type == 1) {
            ListView listView = (ListView) this.target;
            // Position 0 is used unconditionally, so the list needs at least one item. The row
            // view is built fresh, with no recycled view and no parent.
            listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, listView.getAdapter().getItemId(0));
        } else if (type == 2) {
            AllCollectionType2Fragment allCollectionType2Fragment = (AllCollectionType2Fragment) this.target;
            // Opens the list as TYPE1, with the four optional arguments null and the product page
            // type.
            AppNavigation.openProductList(allCollectionType2Fragment.getBaseActivity(), "TYPE1", null, null, null, null, PageTypes.PageType.PRODUCT.toString());
        } else {
            Theme4ProductDetailActivity productDetailActivity = (Theme4ProductDetailActivity) this.target;
            Product product = productDetailActivity.getProduct();
            String imageUrl = product.getImageUrl();
            Objects.requireNonNull(AnalyticsEvents.getInstance());
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            TrackingEvent trackingEvent = tracker.event;
            String title = product.getTitle();
            // The tracker's shared event object is reused: all four fields are overwritten, with
            // value cleared to null, before it is sent.
            Objects.requireNonNull(trackingEvent);
            trackingEvent.action = TrackingEvent.EventType.SHARE.toString();
            trackingEvent.category = TrackingEvent.EventCategory.PRODUCT.toString();
            trackingEvent.label = title;
            trackingEvent.value = null;
            tracker.send(trackingEvent);
            // The same share is also logged as a product action and through trackShare, each keyed
            // by product id.
            AnalyticsTracker.getInstance().logProductAction(product.getProductId(), TrackingEvent.EventType.SHARE.toString());
            AnalyticsTracker shareTracker = AnalyticsTracker.getInstance();
            String productId = product.getProductId();
            TrackingEvent.EventType.SHARE.toString();
            shareTracker.trackShare(productId);
            AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
            Objects.requireNonNull(firebaseTracker);
            // Firebase receives a share event with the product id as item_id, and with the product
            // type as content_type only when that type is non-empty.
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(product.getProductType())) {
                    bundle.putString("content_type", product.getProductType());
                }
                bundle.putString("item_id", product.getProductId());
                firebaseTracker.firebaseAnalytics.a.zza("share", bundle);
            }
            // When AppsFlyer is enabled it takes precedence and the image and text branches are
            // skipped. The invite template comes from integration settings, the link carries the
            // product deep link and the channel mobile_share, and ShareLinkListener receives the
            // generated link along with the product and activity.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                AppsFlyerLib.getInstance().setAppInviteOneLink(FeatureFlags.getIntegrationSetting("appsflyer", "templateId"));
                LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                linkGenerator.addParameter("deep_link_value", product.getDeepLink());
                linkGenerator.setChannel("mobile_share");
                ShareLinkListener shareLinkListener = new ShareLinkListener(product, productDetailActivity);
                linkGenerator.generateLink(BelritoApplication.instance.getApplicationContext(), shareLinkListener);
            } else if (imageUrl != null) {
                String link;
                // The store settings decide between the product's web URL and its deep link, and a
                // null result leaves shareLink empty.
                if (ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).useWebUrl()) {
                    link = product.getWebUrl();
                } else {
                    link = product.getDeepLink();
                }
                if (link != null) {
                    shareLink = link;
                }
                // Load the product image as a bitmap before sharing
                ImageRequest request = ImageLoader.with(productDetailActivity).as(String.class);
                request.model = imageUrl;
                request.isModelSet = true;
                BitmapRequest bitmapRequest = request.asBitmap();
                DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
                // All decoders use ARGB_8888. A stream decoder and a file-descriptor decoder are
                // combined into the source decoder, and a file-to-stream decoder handles cached
                // data. Both assignments are skipped when the request has no load provider.
                StreamBitmapDecoder streamDecoder = new StreamBitmapDecoder(bitmapRequest.downsampler, bitmapRequest.bitmapPool, decodeFormat);
                FileDescriptorBitmapDecoder fileDescriptorDecoder = new FileDescriptorBitmapDecoder(new VideoBitmapDecoder(), bitmapRequest.bitmapPool, decodeFormat);
                FileToStreamDecoder cacheDecoder = new FileToStreamDecoder<>(new StreamBitmapDecoder(bitmapRequest.downsampler, bitmapRequest.bitmapPool, decodeFormat));
                LoadProvider loadProvider = bitmapRequest.loadProvider;
                if (loadProvider != null) {
                    loadProvider.cacheDecoder = cacheDecoder;
                }
                ImageVideoBitmapDecoder sourceDecoder = new ImageVideoBitmapDecoder(streamDecoder, fileDescriptorDecoder);
                if (loadProvider != null) {
                    loadProvider.sourceDecoder = sourceDecoder;
                }
                // DiskCacheStrategy.ALL keeps both source and transformed images on disk.
                // ShareImageTarget is given the product, link and activity for when the bitmap
                // arrives.
                bitmapRequest.diskCacheStrategy = DiskCacheStrategy.ALL;
                bitmapRequest.into(new ShareImageTarget(product, shareLink, productDetailActivity));
            } else {
                String link;
                if (ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).useWebUrl()) {
                    link = product.getWebUrl();
                } else {
                    link = product.getDeepLink();
                }
                if (link != null) {
                    shareLink = link;
                }
                // Without an image, the share is text only: the title, a newline, then the link.
                // If the title is null no text extra is added at all, so the link is not sent
                // either.
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                if (product.getTitle() != null) {
                    shareIntent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareLink);
                }
                shareIntent.setType("text/plain");
                productDetailActivity.startActivity(Intent.createChooser(shareIntent, BelritoApplication.instance.getResources().getString(StringRes.preview_button_title_tap_to_share)));
            }
        }
    }
}
