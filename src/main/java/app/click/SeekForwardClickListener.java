package app.click;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Both action values run the same code: 10000 is added to getCurrentPosition() and the result is
 * passed to seekTo().
 */
public final class SeekForwardClickListener implements View.OnClickListener {
    public final int action;
    public final ExoPlayer player;

    public SeekForwardClickListener(ExoPlayer player, int i) {
        this.action = i;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                player.seekTo(player.getCurrentPosition() + 10000);
                return;
            default:
                player.seekTo(player.getCurrentPosition() + 10000);
                return;
        }
    }
}
