// Stand-in for firebase-common's internal ComponentFactory (renamed b6.e_2).
package b6;

public interface e_2 {
    Object a(c container);
}
