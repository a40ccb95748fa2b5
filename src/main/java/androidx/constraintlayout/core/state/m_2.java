package androidx.constraintlayout.core.state;

import android.content.Context;
import android.widget.TextView;

import app.callbacks2.AppNavigation;
import model.FontType;

/**
 * App helpers the renaming left in this package: applying the app's font to a text view.
 */
public final class m_2 {
    private m_2() {
    }

    public static void b(FontType fontType, Context context, TextView textView, Context fontContext) {
        if (textView != null) {
            textView.setTypeface(AppNavigation.getFont(fontContext, fontType.toString()));
        }
    }

    public static void c(StringBuilder builder, char opening, String name, char separator) {
        builder.append(opening).append(name).append(separator);
    }
}
