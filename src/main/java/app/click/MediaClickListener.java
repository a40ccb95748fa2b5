/*
 * Pauses an ExoPlayer on tap and posts a MediaPlaybackEvent on the default EventBus for any
 * subscriber to act on. The event carries the player view, the media item and the position read
 * after pausing.
 */
package app.click;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;

import org.greenrobot.eventbus.EventBus;
import app.events.MediaPlaybackEvent;

public final class MediaClickListener implements View.OnClickListener {
    public final PlayerView playerView;
    public final Media media;
    public final ExoPlayer player;

    public MediaClickListener(PlayerView playerView, Media media, ExoPlayer player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // The event is tied to this player view through its constructor.
        MediaPlaybackEvent event = new MediaPlaybackEvent(playerView);
        event.media = media;
        // pause() runs first, so the event carries the value getCurrentPosition() returns afterwards.
        player.pause();
        event.position = player.getCurrentPosition();
        EventBus.getDefault().post(event);
    }
}
