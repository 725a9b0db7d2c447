/*
 * Pairs the character that draws an icon with its font.
 */
package com.mikepenz.iconics.font;

public interface Icon {
    public char getCharacter();

    public Font getFont();
}
