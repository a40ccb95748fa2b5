/*
 * Chooses how to play one media item of a product on tap. Items whose type is EXTERNAL_VIDEO open
 * in ExternalVideoActivity with their URL. Every other item, including one with no media type, is
 * posted as a MediaPlaybackEvent on the default EventBus.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import org.greenrobot.eventbus.EventBus;
import app.events.MediaPlaybackEvent;

public final class MediaOpenClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public MediaOpenClickListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int i) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int i = this.position;
        // The null check comes first, so a missing type takes the event path instead of throwing;
        // only the exact string EXTERNAL_VIDEO leaves that path.
        if (((Media) productDetailImagePagerAdapter.product.getMediaList().get(i)).getMediaType() == null || !((Media) productDetailImagePagerAdapter.product.getMediaList().get(i)).getMediaType().equals("EXTERNAL_VIDEO")) {
            MediaPlaybackEvent event = new MediaPlaybackEvent();
            event.media = (Media) productDetailImagePagerAdapter.product.getMediaList().get(i);
            // The position is fixed at 0 here, unlike the pause listener, which sends the player's
            // current position.
            event.position = 0;
            EventBus.getDefault().post(event);
            return;
        }
        Intent intent = new Intent(productDetailImagePagerAdapter.activity, ExternalVideoActivity.class);
        intent.putExtra("url", ((Media) productDetailImagePagerAdapter.product.getMediaList().get(i)).getUrl());
        productDetailImagePagerAdapter.activity.startActivity(intent);
    }
}
