// Stand-in for the library-internal holder the code names x1.f_2.b_2: the file it was given (f), its
// x1.b_2 (g) and the task run once the file is there (h). Plain.
package x1;

import java.io.File;

public class f_2 {
    public static class b_2 {
        public x1.b_2 g;
        public File f;
        public Runnable h;
    }
}
