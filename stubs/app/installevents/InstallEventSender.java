// Stand-in for an install-attribution SDK's event sender (renamed app.installevents.InstallEventSender
// in the code).
package app.installevents;

import app.install.InstallClient;

public class InstallEventSender {
    public final InstallClient client;

    public InstallEventSender(InstallClient client) {
        this.client = client;
    }
}
