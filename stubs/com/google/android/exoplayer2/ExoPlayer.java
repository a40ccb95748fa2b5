// Stand-in for ExoPlayer's player (com.google.android.exoplayer2:exoplayer-core): pause,
// getCurrentPosition, seekTo, release, setMediaItem, prepare. Plain: no decoding, it keeps the
// media item, the play state and the position in memory.
package com.google.android.exoplayer2;

public class ExoPlayer {
    public boolean playWhenReady;
    public boolean released;
    public MediaItem mediaItem;
    public boolean prepared;
    private long positionMs;

    public void pause() {
        playWhenReady = false;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void prepare() {
        prepared = true;
    }

    public void release() {
        playWhenReady = false;
        released = true;
    }
}
