// Stand-in for ExoPlayer's MediaLoadData (exoplayer-core, renamed j4.l_2 in the code).
package j4;

public class l_2 {
    public final int trackType;

    public l_2(int trackType) {
        this.trackType = trackType;
    }
}
