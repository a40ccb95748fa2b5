// Stand-in for the library-internal type the code names x1.b_2 (kept with a ready file). Plain.
package x1;

public class b_2 {
}
