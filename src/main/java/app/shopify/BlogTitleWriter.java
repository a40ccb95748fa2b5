package app.shopify;

import android.content.Context;

/** The checkout read until it is ready, for the screen of the given context. */
public class BlogTitleWriter extends StorefrontFieldCallback {
    public final Context context;

    public BlogTitleWriter(ResultCallback callback, Context context) {
        super(callback, "node");
        this.context = context;
    }
}
