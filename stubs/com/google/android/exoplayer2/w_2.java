// Stand-in for ExoPlayer's player (com.google.android.exoplayer2:exoplayer-core, renamed w_2 in the
// code): y() = pause, S() = getCurrentPosition, Y(ms) = seekTo, release(). Plain: no decoding, it
// keeps the play state and the position in memory.
package com.google.android.exoplayer2;

public class w_2 {
    public boolean playWhenReady;
    public boolean released;
    private long positionMs;

    public void y() {
        playWhenReady = false;
    }

    public long S() {
        return positionMs;
    }

    public void Y(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    public void release() {
        playWhenReady = false;
        released = true;
    }
}
