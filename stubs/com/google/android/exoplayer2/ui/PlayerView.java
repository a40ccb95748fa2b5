// Stand-in for ExoPlayer's PlayerView (com.google.android.exoplayer2:exoplayer-ui): a plain frame
// that holds the player it shows.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.w_2;

public class PlayerView extends FrameLayout {
    private w_2 player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public w_2 getPlayer() {
        return player;
    }

    public void setPlayer(w_2 player) {
        this.player = player;
    }
}
