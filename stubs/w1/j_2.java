// Stand-in for a library-internal file callback the code names w1.j_2.a_2 (told the file it asked
// for once it is ready); the library itself is not in the code. Plain.
package w1;

import java.io.File;

public class j_2 {
    public interface a_2 {
        void a(File file);
    }
}
