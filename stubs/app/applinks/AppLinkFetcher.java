// Stand-in for the Facebook SDK's AppLinkData deferred-link fetch (facebook-core), renamed
// app.applinks.AppLinkFetcher in the code. Plain, no network: the deferred link is the one set in
// `deferredLink` (none unless a test or the launcher sets one), handed to the completion handler.
package app.applinks;

import android.content.Context;

import deeplink.DeepLinkData;

public final class AppLinkFetcher {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(DeepLinkData data);
    }

    public static final int MODE = 0;
    public static volatile DeepLinkData deferredLink;

    public static final class FetchTask implements Runnable {
        private final Context context;
        private final String applicationId;
        private final CompletionHandler handler;

        public FetchTask(Context context, String applicationId, CompletionHandler handler) {
            this.context = context;
            this.applicationId = applicationId;
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.onDeferredAppLinkDataFetched(deferredLink);
        }
    }
}
