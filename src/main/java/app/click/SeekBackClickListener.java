package app.click;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Both action values run the same code: 10000 is subtracted from getCurrentPosition() and the
 * result is passed to seekTo(). Nothing here clamps the result at zero.
 */
public final class SeekBackClickListener implements View.OnClickListener {
    public final int action;
    public final ExoPlayer player;

    public SeekBackClickListener(ExoPlayer player, int i) {
        this.action = i;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                player.seekTo(player.getCurrentPosition() - 10000);
                return;
            default:
                player.seekTo(player.getCurrentPosition() - 10000);
                return;
        }
    }
}
