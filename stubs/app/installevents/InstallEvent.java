// Stand-in for an install-attribution SDK's install event (renamed app.installevents.InstallEvent in
// the code): the app's package info and version name, the SDK's preferences and the lock that
// guards them; send() hands "package:version" to the client. Plain, no network.
package app.installevents;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.install.InstallClient;
import app.install.InstallContext;

public class InstallEvent {
    public static final class Params {
        public static final class Basic {
        }
    }

    public final PackageInfo packageInfo;
    public final String versionName;
    public final SharedPreferences prefs;
    public final Object lock = new Object();

    public InstallEvent(InstallContext installContext) {
        Context context = installContext.context;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        versionName = packageInfo.versionName;
        prefs = context.getSharedPreferences("install_events", Context.MODE_PRIVATE);
    }

    public void send(InstallClient client, Params.Basic params) {
        synchronized (client.sentInstalls) {
            client.sentInstalls.add(packageInfo.packageName + ":" + versionName);
        }
    }
}
