/*
 * A text span that sets a given typeface for its range when measuring and when drawing, so layout
 * widths match the drawn glyphs.
 */
package com.mikepenz.iconics.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public FontTypefaceSpan(String family, Typeface typeface) {
        super(family);

        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyFont(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyFont(paint, typeface);
    }

    private static void applyFont(Paint paint, Typeface tf) {
        final Typeface oldTf = paint.getTypeface();
        final int oldStyle = oldTf == null ? 0 : oldTf.getStyle();

        // lets simulate some styles
        final int fake = oldStyle & ~tf.getStyle();
        // fake holds style bits the old paint asked for but the new typeface lacks. For example,
        // an old BOLD|ITALIC (3) with a plain typeface (0) gives 3, so both bold and skew are
        // faked.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
