package com.garbetra.lumeapps.ui.widget;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Applies the app font family to the Mobild and Tinted text widgets. The app ships no font file,
 * so the family is the system sans-serif, in the style the view already has.
 */
public final class MobildFontFamilyHelper {

    private MobildFontFamilyHelper() {
    }

    public static void apply(TextView view, AttributeSet attrs, int defStyle) {
        final Typeface typeface = view.getTypeface();
        view.setTypeface(Typeface.SANS_SERIF, typeface != null ? typeface.getStyle() : Typeface.NORMAL);
    }
}
