// Stand-in for firebase-common's internal DefaultUserAgentPublisher (renamed w6.b_2): holds the
// library versions and the shared registrar it publishes from.
package w6;

import java.util.Set;

public class b_2 {
    public final Set libraryVersions;
    public final c registrar;

    public b_2(Set libraryVersions, c registrar) {
        this.libraryVersions = libraryVersions;
        this.registrar = registrar;
    }
}
