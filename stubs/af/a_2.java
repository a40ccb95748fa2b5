// Stand-in for kotlinx-coroutines-android's AndroidDispatcherFactory (renamed af.a_2): the one
// service of the app's service list. Plain.
package af;

public class a_2 implements bf.n_2 {
}
