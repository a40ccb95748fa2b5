// Stand-in for ExoPlayer's MediaItem (com.google.android.exoplayer2:exoplayer-core): what a player
// plays, made from its URI. Plain: it keeps the URI.
package com.google.android.exoplayer2;

public final class MediaItem {
    public final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }
}
