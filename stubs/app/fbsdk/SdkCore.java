// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core), renamed
// app.fbsdk.SdkCore in the code. Plain, no network: it keeps the app id and the init state.
package app.fbsdk;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SdkCore {
    public static final SdkCore INSTANCE = new SdkCore();
    public static volatile boolean autoLogEnabled;
    private static volatile String applicationId;
    private static volatile boolean initialized;
    // Work handed to the SDK runs at once on the calling thread.
    private static final Executor executor = Runnable::run;

    public static Executor getExecutor() {
        return executor;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }
}
