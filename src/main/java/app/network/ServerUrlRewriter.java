package app.network;

import com.android.volley.toolbox.HurlStack;
import com.belrito.BuildConfig;

import java.nio.charset.StandardCharsets;

/**
 * Points the fixed https URLs of outside services at the app's server setting:
 * https://host/path?query becomes BuildConfig.SERVER_URL + "/host/path?query", so the server tells
 * the services apart by the first path segment; a URL on this machine's host keeps its path.
 * Characters a URI may not hold (spaces, brackets, bars) are percent-encoded on the way.
 */
public final class ServerUrlRewriter implements HurlStack.UrlRewriter {
    private static final String ALLOWED = "-._~:/?#@!$&'()*+,;=%";

    @Override
    public String rewriteUrl(String originalUrl) {
        String url = originalUrl;
        if (originalUrl.startsWith("https://")) {
            String hostAndPath = originalUrl.substring("https://".length());
            String serverHost = BuildConfig.SERVER_URL.substring(BuildConfig.SERVER_URL.indexOf("://") + 3);
            // A shop domain that already names this machine keeps its path.
            url = hostAndPath.startsWith(serverHost + "/")
                    ? BuildConfig.SERVER_URL + hostAndPath.substring(serverHost.length())
                    : BuildConfig.SERVER_URL + "/" + hostAndPath;
        }
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || ALLOWED.indexOf(c) >= 0) {
                encoded.append(c);
            } else {
                encoded.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return encoded.toString();
    }
}
