// Stand-in for firebase-common's internal LibraryVersion (renamed w6.d_2), used as a component type.
package w6;

public class d_2 {
}
