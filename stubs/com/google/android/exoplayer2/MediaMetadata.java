// Stand-in for ExoPlayer's MediaMetadata (com.google.android.exoplayer2:exoplayer-common).
package com.google.android.exoplayer2;

public class MediaMetadata {
    public final CharSequence title;

    /**
     * ExoPlayer builds this through MediaMetadata.Builder instead.
     */
    public MediaMetadata(CharSequence title) {
        this.title = title;
    }
}
