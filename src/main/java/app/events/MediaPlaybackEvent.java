package app.events;

import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Posted by a product video page to play the medium full screen from a position.
 */
public class MediaPlaybackEvent {
    public final PlayerView playerView;
    public Media media;
    public long position;

    public MediaPlaybackEvent() {
        this(null);
    }

    public MediaPlaybackEvent(PlayerView playerView) {
        this.playerView = playerView;
    }
}
