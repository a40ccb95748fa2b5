/*
 * Handles two kinds of taps, chosen by the constructor's action number. Action 0 reports an
 * order's tracking and opens the tracking page of its first fulfillment in
 * CommonOrderTrackInfoActivity. Any other value reports a link click and then opens the link's URL
 * with a VIEW intent. That intent prefers the package checked below when it is installed and can
 * handle the link.
 */
package app.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AppNavigation;

import storefront.AppState;

import app.model.Link;
import app.model.LinkSection;

import java.util.List;
import java.util.Objects;

public final class TrackingClickListener implements View.OnClickListener {
    /**
     * 0 expects an OrderShopifyAdapter, a fulfillment List and an AppState.Order; any other value
     * expects a LinkSection, a Link and a Context, all cast in onClick.
     */
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    public TrackingClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        // Starts true and is cleared only when the package lookup fails, so it means the package
        // is installed.
        boolean messengerInstalled = true;
        switch (this.action) {
            case 0:
                OrderShopifyAdapter orderShopifyAdapter = (OrderShopifyAdapter) this.first;
                List list = (List) this.second;
                AppState.Order order = (AppState.Order) this.third;
                Objects.requireNonNull(orderShopifyAdapter);
                // A null or empty list does nothing; otherwise the first fulfillment must have at
                // least one tracking info entry, or get(0) throws.
                if (list != null && list.size() > 0) {
                    // Only the URL of the first tracking entry of the first fulfillment is used,
                    // both for the report and as the trackingUrl extra.
                    AnalyticsEvents.getInstance().trackOrderTracked(order, ((AppState.TrackingDetail) ((AppState.Fulfillment) list.get(0)).getTrackingInfo().get(0)).getUrl());
                    Intent intent = new Intent(orderShopifyAdapter.context, CommonOrderTrackInfoActivity.class);
                    intent.putExtra("trackingUrl", ((AppState.TrackingDetail) ((AppState.Fulfillment) list.get(0)).getTrackingInfo().get(0)).getUrl());
                    orderShopifyAdapter.context.startActivity(intent);
                    return;
                }
                return;
            default:
                LinkSection linkSection = (LinkSection) this.first;
                Link link = (Link) this.second;
                Context context = (Context) this.third;
                Objects.requireNonNull(linkSection);
                // A null or empty URL ends the tap with no report and no intent.
                if (!TextUtils.isEmpty(link.getUrl())) {
                    AnalyticsEvents.getInstance().trackLinkClick(link.getId(), link.getTitle(), link.getUrl());
                    Uri uri = Uri.parse(link.getUrl());
                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                    PackageManager packageManager = BelritoApplication.instance.getPackageManager();
                    // open the link in Messenger when that app is installed
                    try {
                        packageManager.getPackageInfo("com.facebook.orca", 1);
                    } catch (PackageManager.NameNotFoundException e) {
                        messengerInstalled = false;
                    }
                    if (messengerInstalled) {
                        // This restricts the intent to that package; a link Messenger does not
                        // handle opens as a normal link.
                        viewIntent.setPackage("com.facebook.orca");
                        if (packageManager.resolveActivity(viewIntent, 0) == null) {
                            viewIntent.setPackage(null);
                        }
                    }
                    try {
                        // The intent is started only when canOpenUrl accepts the URL; if no
                        // activity handles it, ActivityNotFoundException is caught and the tap
                        // ends silently.
                        if (AppNavigation.canOpenUrl(link.getUrl())) {
                            context.startActivity(viewIntent);
                            return;
                        }
                        return;
                    } catch (ActivityNotFoundException e) {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
