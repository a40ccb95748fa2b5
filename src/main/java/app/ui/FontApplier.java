/*
 * Sets a text view's typeface to the font that AppNavigation returns for the given font type's
 * name.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import app.callbacks2.AppNavigation;
import model.FontType;

/**
 * Applies the app's font to a text view.
 */
public final class FontApplier {
    private FontApplier() {
    }

    public static void apply(FontType fontType, Context context, TextView textView, Context fontContext) {
        // A null view is skipped; the context argument goes unused, and only fontContext loads the
        // font.
        if (textView != null) {
            textView.setTypeface(AppNavigation.getFont(fontContext, fontType.toString()));
        }
    }
}
