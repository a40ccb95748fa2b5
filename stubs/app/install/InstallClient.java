// Stand-in for an install-attribution SDK's client (renamed app.install.InstallClient in the code).
// Plain, no network: the install events it is given are kept in memory.
package app.install;

import java.util.ArrayList;
import java.util.List;

public class InstallClient {
    public final List<String> sentInstalls = new ArrayList<>();
}
