/*
 * Holds one span to set again after parsing: its range and flags, plus either an existing span
 * object or, for a parsed icon, the icon name and font. Each constructor fills only one of these
 * kinds. applySpans picks the kind by which span field is non-null and otherwise treats the entry
 * as an icon.
 */
package com.mikepenz.iconics.span;

import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.style.CharacterStyle;

import com.mikepenz.iconics.font.Font;

public class IconSpanInfo {
    //the default flags for the icon
    public int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public int start;
    public int end;

    public String iconName;
    public Font font;

    public ParcelableSpan parcelableSpan;
    public CharacterStyle characterSpan;


    public IconSpanInfo(int start, int end, ParcelableSpan span, int flags) {
        this.start = start;
        this.end = end;
        this.parcelableSpan = span;
        this.flags = flags;
    }

    public IconSpanInfo(int start, int end, CharacterStyle span, int flags) {
        this.start = start;
        this.end = end;
        this.characterSpan = span;
        this.flags = flags;
    }

    public IconSpanInfo(int start, int end, String iconName, Font font) {
        this.start = start;
        this.end = end;
        this.iconName = iconName;
        this.font = font;
    }
}
