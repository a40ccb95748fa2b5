// Stand-in for the AppsFlyer SDK's LinkGenerator (com.appsflyer:af-android-sdk). Plain, no network:
// the invite link is built here, on the stand-in server's address, from the template id, the
// channel and the parameters, and handed to the listener.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.belrito.BuildConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final String templateId;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String channel;

    LinkGenerator(String templateId) {
        this.templateId = templateId;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        if (templateId == null || templateId.isEmpty()) {
            listener.onResponseError("no OneLink template id");
            return;
        }
        Uri.Builder builder = Uri.parse(BuildConfig.SERVER_URL).buildUpon().appendPath("onelink").appendPath(templateId);
        if (channel != null) {
            builder.appendQueryParameter("af_channel", channel);
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        listener.onResponse(builder.build().toString());
    }
}
