// Stand-in for ExoPlayer's DecoderCounters (exoplayer-core, renamed o3.e_2 in the code).
package o3;

public class e_2 {
    public int decoderInitCount;
}
