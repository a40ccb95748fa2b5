package app.click;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;

import org.greenrobot.eventbus.EventBus;
import app.events.MediaPlaybackEvent;

/**
 * Posts a MediaPlaybackEvent for this view and media.
 */
public final class MediaClickListener implements View.OnClickListener {
    public final PlayerView playerView;
    public final Media media;
    public final com.google.android.exoplayer2.w_2 player;

    public MediaClickListener(PlayerView playerView, Media media, com.google.android.exoplayer2.w_2 player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        PlayerView playerView = this.playerView;
        Media media = this.media;
        com.google.android.exoplayer2.w_2 player = this.player;
        MediaPlaybackEvent event = new MediaPlaybackEvent(playerView);
        event.media = media;
        // y() runs first, so the event carries the value S() returns afterwards.
        player.y();
        event.position = player.S();
        EventBus.getDefault().post(event);
    }
}
