/*
 * Checks IconSpanParser on text with "{font-icon}" codes against a one-font map. Known codes
 * become one icon character carrying a FontTypefaceSpan, unknown fonts or icons stay as text and
 * are logged, and other spans move with the shortened text. parseSpanned is given a builder and
 * returns a ParseResult, while parseEditable changes the passed Editable in place; both tests then
 * call applySpans before asserting.
 */
package com.mikepenz.iconics.span;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.font.Font;
import com.mikepenz.iconics.font.Icon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IconSpanParserTest {

    private static final char STAR = '\u2605';

    /** Font "tst" with one icon, tst_star. */
    static class TestFont implements Font {
        @Override
        public Icon getIcon(String name) {
            // Names arrive with an underscore, as "tst_star"; any other name throws, which the
            // first test expects to end as a "Wrong icon name" log with the code left in the text.
            if (!name.equals("tst_star")) {
                throw new IllegalArgumentException(name);
            }
            Font font = this;
            return new Icon() {
                public char getCharacter() {
                    return STAR;
                }

                public Font getFont() {
                    return font;
                }
            };
        }

        @Override
        public String getName() {
            return "tst";
        }

        @Override
        public Typeface getTypeface(Context context) {
            return Typeface.DEFAULT;
        }
    }

    private static HashMap<String, Font> fonts() {
        HashMap<String, Font> fonts = new HashMap<>();
        fonts.put("tst", new TestFont());
        return fonts;
    }

    private static StyleSpan span(SpannableStringBuilder text, int start, int end) {
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** "start-end" of each span of the type, in order of position. */
    private static List<String> ranges(Spanned text, Class<?> type) {
        List<String> ranges = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), type)) {
            ranges.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        // sort(null) uses natural String order, which matches position order for the ranges these
        // tests compare.
        ranges.sort(null);
        return ranges;
    }

    @Test
    public void parseSpannedReplacesKnownCodesAndShiftsSpans() {
        SpannableStringBuilder text = new SpannableStringBuilder("a{tst-star}b{tst-nope}{xyz-star}{tst-star}c");
        // b covers index 11 and c index 42. Each 10-character {tst-star} becomes one character, so
        // b shifts by 9 to 2-3 and c, after both codes, by 18 to 24-25, while the two unknown
        // codes keep their 20 characters.
        StyleSpan b = span(text, 11, 12);
        StyleSpan c = span(text, 42, 43);

        ParseResult result = IconSpanParser.parseSpanned(text, fonts());
        IconSpanParser.applySpans(RuntimeEnvironment.getApplication(), result.spannable, result.spans, null, null);

        Spanned parsed = result.spannable;
        assertEquals("a" + STAR + "b{tst-nope}{xyz-star}" + STAR + "c", parsed.toString());
        assertEquals(List.of("1-2", "23-24"), ranges(parsed, FontTypefaceSpan.class));
        assertEquals("2-3", parsed.getSpanStart(b) + "-" + parsed.getSpanEnd(b));
        assertEquals("24-25", parsed.getSpanStart(c) + "-" + parsed.getSpanEnd(c));
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Iconics.TAG)) {
            logs.add(item.msg);
        }
        // The order follows the codes' order in the text, so the unknown icon comes before the
        // unknown font.
        assertEquals(List.of("Wrong icon name: tst_nope", "Wrong fontId: xyz_star"), logs);
    }

    @Test
    public void parseEditableReplacesCodesInPlace() {
        SpannableStringBuilder text = new SpannableStringBuilder("x{tst-star}y{tst-star}");
        StyleSpan y = span(text, 11, 12);
        // all spans the whole 22 characters; with both codes shrunk by 9 it must end as 0-4, while
        // y moves from 11-12 to 2-3.
        StyleSpan all = span(text, 0, 22);
        Editable editable = text;

        IconSpanParser.applySpans(RuntimeEnvironment.getApplication(), editable,
                IconSpanParser.parseEditable(editable, fonts()), null, null);

        assertEquals("x" + STAR + "y" + STAR, editable.toString());
        assertEquals(List.of("1-2", "3-4"), ranges(editable, FontTypefaceSpan.class));
        assertEquals("2-3", editable.getSpanStart(y) + "-" + editable.getSpanEnd(y));
        assertEquals("0-4", editable.getSpanStart(all) + "-" + editable.getSpanEnd(all));
    }
}
