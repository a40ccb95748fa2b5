package app.ui;

import android.widget.ImageView;

import java.util.HashSet;

import app.shopify.QueryDefinition;
import t.l_2;

public final class MiscHelpers {

    public static void loadImageInto(int resId, l_2 loader, ImageView view) {
        loader.i(resId).e(view);
    }

    /**
     * The definition writes into builder first; c, d and str follow in that order.
     */
    public static void appendChars(StringBuilder builder, QueryDefinition maybeConsumable, char c, char d, String str) {
        maybeConsumable.define(new storefront.AppState.CheckoutFieldBuilder(builder));
        builder.append(c);
        builder.append(d);
        builder.append(str);
    }

    /**
     * Duplicates collapse into one entry, and null arguments are stored as null.
     */
    public static void addAllToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }
}
