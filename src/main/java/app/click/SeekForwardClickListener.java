package app.click;

import android.view.View;

/**
 * Both action values run the same code: 10000 is added to S() and the result is passed to Y().
 */
public final class SeekForwardClickListener implements View.OnClickListener {
    public final int action;
    public final com.google.android.exoplayer2.w_2 player;

    public SeekForwardClickListener(com.google.android.exoplayer2.w_2 player, int i) {
        this.action = i;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                com.google.android.exoplayer2.w_2 player = this.player;
                player.Y(player.S() + 10000);
                return;
            default:
                com.google.android.exoplayer2.w_2 currentPlayer = this.player;
                currentPlayer.Y(currentPlayer.S() + 10000);
                return;
        }
    }
}
