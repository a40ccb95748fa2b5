// Stand-in for an install-attribution SDK's context (renamed app.install.InstallContext in the
// code): the application context the SDK runs with.
package app.install;

import android.content.Context;

public class InstallContext {
    public final Context context;

    public InstallContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
