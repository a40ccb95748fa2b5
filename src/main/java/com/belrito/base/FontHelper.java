package com.belrito.base;

import android.content.Context;
import android.widget.TextView;

import app.callbacks2.AppNavigation;
import model.FontWeight;

/**
 * Puts the app font of a weight on a text view, optionally with letter spacing.
 */
public class FontHelper {

    public static void applyFont(FontWeight weight, Context context, TextView textView, Context fontContext) {
        textView.setTypeface(AppNavigation.getFont(fontContext, weight.toString()));
    }

    public static void applyFont(FontWeight weight, Context context, TextView textView, Context fontContext, float spacing) {
        applyFont(weight, context, textView, fontContext);
        textView.setLetterSpacing(spacing);
    }
}
