// Stand-in for firebase-common's internal GlobalLibraryVersionRegistrar (renamed w6.c); `b` is the
// lazily created shared instance.
package w6;

public class c {
    public static volatile c b;

    public c(int unused) {
    }
}
