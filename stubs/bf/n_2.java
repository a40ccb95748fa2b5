// Stand-in for kotlinx-coroutines' MainDispatcherFactory (renamed bf.n_2): the service type the
// app's service list names. Plain.
package bf;

public interface n_2 {
}
