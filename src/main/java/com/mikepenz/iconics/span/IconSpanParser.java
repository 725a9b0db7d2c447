package com.mikepenz.iconics.span;

import android.content.Context;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.Log;

import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.font.Font;
import com.mikepenz.iconics.font.Icon;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Replaces "{name}" codes with icon characters. The first three characters of the name select the
 * font.
 */
public class IconSpanParser {
    public static char OPEN_CHAR = '{';
    public static char CLOSE_CHAR = '}';

    /**
     * parses a given editable for the contained code icons and replaces them by the corresponding character. Also appends
     * the matching spans, which allows us to replace them OnTextChange
     *
     * @param toParse the editable to search for contained icons
     * @param fonts   a hashmap of all available (registered) fonts
     * @return a list with all the collected IconSpanInfo elements
     */
    public static LinkedList<IconSpanInfo> parseEditable(Editable toParse, HashMap<String, Font> fonts) {
        LinkedList<IconSpanInfo> finalSpans = new LinkedList<IconSpanInfo>();
        LinkedList<IconSpanInfo> originalSpans = new LinkedList<IconSpanInfo>();

        //remember the original spans
        for (ParcelableSpan span : toParse.getSpans(0, toParse.length(), ParcelableSpan.class)) {
            // Original spans are recorded with their positions and flags, so they can be
            // re-applied once icon codes have shortened the text.
            originalSpans.add(new IconSpanInfo(toParse.getSpanStart(span), toParse.getSpanEnd(span), span, toParse.getSpanFlags(span)));
        }

        for (CharacterStyle span : toParse.getSpans(0, toParse.length(), CharacterStyle.class)) {
            originalSpans.add(new IconSpanInfo(toParse.getSpanStart(span), toParse.getSpanEnd(span), span, toParse.getSpanFlags(span)));
        }

        // remove all the spans
        try {
            // If clearing throws, parsing carries on with the spans still attached.
            toParse.clearSpans();
        } catch (Exception ignored) {
        }

        // remember the current "open" position
        int openPosition = -1;

        //append all chars
        for (int i = 0; i < toParse.length(); i++) {
            Character character = toParse.charAt(i);
            if (character == OPEN_CHAR) {
                // Only the most recent OPEN_CHAR counts. In "{a{faw_x}" the code starts at the
                // inner brace.
                openPosition = i;
            } else if (character == CLOSE_CHAR) {
                //check if there is an open position
                if (openPosition > -1) {
                    IconSpanInfo iconSpanInfo = parseIcon(toParse, openPosition, i, fonts);
                    //if everything worked fine add it to the spanList
                    if (iconSpanInfo != null) {
                        finalSpans.add(iconSpanInfo);
                        //now we have to update all the spans after it (because of the wrong character count)
                        for (IconSpanInfo spanInfo : originalSpans) {
                            if (spanInfo.start > i) {
                                // Shift = i - openPosition. For "{faw_x}" at 2..8, 7 characters
                                // become 1, so later spans move back by 6.
                                spanInfo.start -= (i - openPosition);
                                spanInfo.end -= (i - openPosition);
                            } else if (spanInfo.end > i) {
                                // A span that starts before the code and ends after it keeps its
                                // start and only shrinks its end.
                                spanInfo.end -= (i - openPosition);
                            }
                        }

                        //we now have to replay the current char, which COULD be a new start position
                        i = openPosition;
                    }
                }
                //always reset the open boolean
                openPosition = -1;
            }
        }

        //add the remaining original spans
        finalSpans.addAll(originalSpans);

        //now return the final spans
        return finalSpans;
    }

    /**
     * This method tries to parse a given icon from a editable object. It removes the passed name argument, and replaces the name
     * by the icon character
     *
     * @param source the editable to search for contained icons
     * @param start  the start index of the icon to parse
     * @param end    the start end of the icon to parse
     * @param fonts  the collection of known fonts, to verify we're allowed to use this icon
     * @return the parsed icon span
     */
    private static IconSpanInfo parseIcon(Editable source, int start, int end, HashMap<String, Font> fonts) {
        IconSpanInfo iconSpanInfo = null;
        //don't parse everything to save performance
        if (end - start >= 6) {
            // Hyphens become underscores only in the icon name. The three-character font code is
            // taken as written, for example "{faw-heart}" gives font "faw" and name "faw_heart".
            String toTest = source.subSequence(start + 1, end).toString().replace("-", "_");
            String importFontCode = source.subSequence(start + 1, start + 4).toString();
            try {
                Font iconIcon = fonts.get(importFontCode);
                if (iconIcon != null) {
                    Icon icon = iconIcon.getIcon(toTest);
                    //if the name was correct, we are going to replace the
                    if (icon != null) {
                        // end + 1 makes the closing brace part of the replaced range.
                        source.replace(start, end + 1, icon.getCharacter() + "");
                        // The icon span covers just the single replacement character.
                        iconSpanInfo = new IconSpanInfo(start, start + 1, toTest, fonts.get(importFontCode));
                    } else {
                        Log.e(Iconics.TAG, "Wrong icon name: " + toTest);
                    }
                } else {
                    Log.e(Iconics.TAG, "Wrong fontId: " + toTest);
                }
            } catch (IllegalArgumentException ex) {
                Log.e(Iconics.TAG, "Wrong icon name: " + toTest);
            }
        }
        //returns the found icon
        return iconSpanInfo;
    }

    /**
     * parses a given spanned for the contained code icons and replaces them by the corresponding character. Also appends
     * the matching spans, which allows us to replace them OnTextChange
     *
     * @param toParse the spanned to search for contained icons
     * @param fonts   a hashmap of all available (registered) fonts
     * @return the parsed text together with all the collected IconSpanInfo elements
     */
    public static ParseResult parseSpanned(Spanned toParse, HashMap<String, Font> fonts) {
        // Builds a new text instead of editing in place. The returned spans are positioned for
        // that new text.
        LinkedList<IconSpanInfo> finalSpans = new LinkedList<IconSpanInfo>();
        LinkedList<IconSpanInfo> originalSpans = new LinkedList<IconSpanInfo>();

        //remember the original spans
        for (ParcelableSpan span : toParse.getSpans(0, toParse.length(), ParcelableSpan.class)) {
            originalSpans.add(new IconSpanInfo(toParse.getSpanStart(span), toParse.getSpanEnd(span), span, toParse.getSpanFlags(span)));
        }

        for (CharacterStyle span : toParse.getSpans(0, toParse.length(), CharacterStyle.class)) {
            originalSpans.add(new IconSpanInfo(toParse.getSpanStart(span), toParse.getSpanEnd(span), span, toParse.getSpanFlags(span)));
        }

        SpannableStringBuilder newSpannable = new SpannableStringBuilder();
        SpannableStringBuilder iconBuffer = new SpannableStringBuilder();

        //append all chars
        int iconDiff = 0;
        for (int i = 0; i < toParse.length(); i++) {
            Character character = toParse.charAt(i);
            if (character == OPEN_CHAR) {
                // A new OPEN_CHAR flushes any unfinished code as plain text and starts a fresh
                // buffer.
                newSpannable.append(iconBuffer);
                iconBuffer = new SpannableStringBuilder();
                iconBuffer.append(character);
            } else if (character == CLOSE_CHAR) {
                iconBuffer.append(character);
                //check if we have a properly filled iconBuffer (means we don't replace simple {} )
                if (iconBuffer.length() > 5) {
                    IconSpanInfo iconSpanInfo = appendIcon(newSpannable, iconBuffer, fonts);

                    //if everything worked fine add it to the spanList
                    if (iconSpanInfo != null) {
                        // When appendIcon fails, it has already appended the raw code, so nothing
                        // is appended here.
                        finalSpans.add(iconSpanInfo);
                        //now we have to update all the spans after it (because of the wrong character count)
                        for (IconSpanInfo spanInfo : originalSpans) {
                            // i - iconDiff is the closing brace's index after earlier shortenings.
                            // iconDiff is the total number of characters removed so far.
                            if (spanInfo.start > i - iconDiff) {
                                // A matched code of length n becomes 1 character, so spans after
                                // it move back by n - 1. For "{faw_x}" that is 6.
                                spanInfo.start -= (iconBuffer.length() - 1);
                            }
                            if (spanInfo.end > i - iconDiff) {
                                spanInfo.end -= (iconBuffer.length() - 1);
                            }
                        }

                        iconDiff += iconBuffer.length() - 1;
                    }
                } else {
                    newSpannable.append(iconBuffer);
                }

                iconBuffer = new SpannableStringBuilder();
            } else {
                if (iconBuffer.length() == 0) {
                    // Text outside any code goes straight to the output. Inside a code it is held
                    // back until the closing brace decides what to do with it.
                    newSpannable.append(character);
                } else {
                    iconBuffer.append(character);
                }
            }
        }

        // A code with no closing brace is kept as plain text at the end.
        newSpannable.append(iconBuffer);

        // Icon spans come first and original spans after them, the order in which applySpans sets
        // them.
        finalSpans.addAll(originalSpans);

        //now return the final spans
        return new ParseResult(newSpannable, finalSpans);
    }

    /**
     * This method tries to parse a given icon from a SpannableStringBuilder. It removes the passed name argument, and replaces the name
     * by the icon character
     *
     * @param builder the builder to append the resolved character
     * @param toTest  the content to search for an icon
     * @param fonts   the collection of known fonts, to verify we're allowed to use this icon
     * @return the parsed icon span
     */
    private static IconSpanInfo appendIcon(SpannableStringBuilder builder, SpannableStringBuilder toTest, HashMap<String, Font> fonts) {
        if (toTest.length() >= 6) {
            String iconName = toTest.subSequence(1, toTest.length() - 1).toString().replace("-", "_");
            String importFontCode = toTest.subSequence(1, 4).toString();
            try {
                Font iconIcon = fonts.get(importFontCode);
                if (iconIcon != null) {
                    Icon icon = iconIcon.getIcon(iconName);
                    //if the name was correct, we are going to replace the
                    if (icon != null) {
                        builder.append(icon.getCharacter());

                        // The span covers only the icon character just appended.
                        return new IconSpanInfo(builder.length() - 1, builder.length(), iconName, fonts.get(importFontCode));
                    } else {
                        Log.e(Iconics.TAG, "Wrong icon name: " + iconName);
                    }
                } else {
                    Log.e(Iconics.TAG, "Wrong fontId: " + iconName);
                }
            } catch (IllegalArgumentException ex) {
                Log.e(Iconics.TAG, "Wrong icon name: " + iconName);
            }
        }
        //no icon found, keep the raw text
        builder.append(toTest);
        return null;
    }

    //if the developer wants to have icon specific styles
    public static void applySpans(Context ctx, Spannable toApply, List<IconSpanInfo> spans, List<CharacterStyle> defaultStyles, HashMap<String, List<CharacterStyle>> iconStyles) {
        for (IconSpanInfo spanInfo : spans) {
            //normal spanning
            if (spanInfo.characterSpan != null) {
                // Recorded spans are re-applied with their original flags.
                toApply.setSpan(spanInfo.characterSpan, spanInfo.start, spanInfo.end, spanInfo.flags);
            } else if (spanInfo.parcelableSpan != null) {
                toApply.setSpan(spanInfo.parcelableSpan, spanInfo.start, spanInfo.end, spanInfo.flags);
            } else {
                //icon spanning
                toApply.setSpan(new FontTypefaceSpan("sans-serif", spanInfo.font.getTypeface(ctx)), spanInfo.start, spanInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Styles listed for the icon name take precedence over the defaults. Entries made from
            // original spans carry a null name.
            if (iconStyles != null && iconStyles.containsKey(spanInfo.iconName)) {
                //apply the styles of all the icons
                for (CharacterStyle style : iconStyles.get(spanInfo.iconName)) {
                    // wrap gives each range its own span object, because setting the same object
                    // again would move it rather than add it.
                    toApply.setSpan(CharacterStyle.wrap(style), spanInfo.start, spanInfo.end, spanInfo.flags);
                }
            } else if (defaultStyles != null) {
                //apply the default styles for all icons
                for (CharacterStyle style : defaultStyles) {
                    toApply.setSpan(CharacterStyle.wrap(style), spanInfo.start, spanInfo.end, spanInfo.flags);
                }
            }
        }
    }
}
