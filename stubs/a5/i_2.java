// Stand-in for ExoPlayer's VideoFrameReleaseHelper (exoplayer-core, renamed a5.i_2 in the code):
// k = the display's vsync period and l = the vsync offset, in nanoseconds; b_2.a_2 is its display
// listener, told of the current display.
package a5;

import android.view.Display;

public class i_2 {
    public static final class b_2 {
        public interface a_2 {
            void b(Display display);
        }
    }

    public long k;
    public long l;
}
