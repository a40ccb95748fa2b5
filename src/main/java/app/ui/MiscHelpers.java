/*
 * Small static helpers. One uses Glide to load a resource id into an ImageView. Another appends
 * checkout fields and then two chars and a string to a builder. The last adds four strings to a
 * set.
 */
package app.ui;

import android.widget.ImageView;

import java.util.HashSet;

import com.bumptech.glide.RequestManager;

import storefront.AppState;

public final class MiscHelpers {

    public static void loadImageInto(int resId, RequestManager loader, ImageView view) {
        loader.load(resId).into(view);
    }

    public static void appendChars(StringBuilder builder, AppState.CheckoutFieldAppender maybeConsumable, char c, char d, String str) {
        // The fields are written first through a CheckoutFieldBuilder wrapping the same builder,
        // so c, d and str follow them. With ',', ' ' and "x", the builder ends in "…fields, x".
        maybeConsumable.appendFields(new storefront.AppState.CheckoutFieldBuilder(builder));
        builder.append(c);
        builder.append(d);
        builder.append(str);
    }

    /**
     * The set removes duplicates, so the four adds grow it by between zero and four entries.
     */
    public static void addAllToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }
}
