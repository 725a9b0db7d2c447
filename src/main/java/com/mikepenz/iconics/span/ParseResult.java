/*
 * Bundles the rebuilt text from parseSpanned with the span list whose offsets point into that
 * text.
 */
package com.mikepenz.iconics.span;

import android.text.SpannableStringBuilder;

import java.util.LinkedList;

public class ParseResult {
    public SpannableStringBuilder spannable;
    public LinkedList<IconSpanInfo> spans;

    public ParseResult(SpannableStringBuilder spannable, LinkedList<IconSpanInfo> spans) {
        this.spannable = spannable;
        this.spans = spans;
    }
}
