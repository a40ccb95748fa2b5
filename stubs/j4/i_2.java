// Stand-in for ExoPlayer's LoadEventInfo (exoplayer-core, renamed j4.i_2 in the code).
package j4;

public class i_2 {
    public final long bytesLoaded;

    public i_2(long bytesLoaded) {
        this.bytesLoaded = bytesLoaded;
    }
}
