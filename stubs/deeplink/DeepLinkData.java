// Stand-in for the Facebook SDK's AppLinkData (facebook-core), renamed deeplink.DeepLinkData in the
// code: the target of a deferred app link.
package deeplink;

import android.net.Uri;

public class DeepLinkData {
    public final Uri targetUri;

    public DeepLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }
}
