/*
 * Maps icon names to characters of one font and loads that font's typeface from the app assets on
 * first request, caching it for later calls. getIcon wraps a found character in an inner BaseIcon
 * bound to this font, so the character and the typeface needed to draw it travel together.
 */
package com.mikepenz.iconics.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class BaseFont implements Font{
    private String fontName;
    private String fontFileName;

    private Typeface typeface = null;
    private HashMap<String, Character> icons = new HashMap<String, Character>();

    protected BaseFont(){

    }

    @Override
    public Icon getIcon(String icon) {
        // A name missing from the map gives null, which the span parser reports as a wrong name.
        Character character = icons.get(icon);
        return character == null ? null : new BaseIcon(character).withFont(this);
    }

    @Override
    public String getName() {
        return this.fontName;
    }

    @Override
    public Typeface getTypeface(Context context) {
        // The first successful load is kept, so later calls skip asset access. A failed load
        // returns null and leaves the field null, so the next call tries again.
        if (this.typeface == null) {
            try {
                this.typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);
            } catch (Exception e) {
                return null;
            }
        }
        return this.typeface;
    }

    public class BaseIcon implements Icon {
        private char character;
        private Font font;

        public BaseIcon(char character) {
            this.character = character;
        }

        public BaseIcon withFont(Font font) {
            this.font = font;
            return this;
        }

        @Override
        public char getCharacter() {
            return this.character;
        }

        @Override
        public Font getFont() {
            if(font != null) {
                return font;
            }
            // Falls back to the enclosing font when withFont was never called.
            return BaseFont.this;
        }
    }
}
