/*
 * Looks up icons by name, names the font and supplies its typeface.
 */
package com.mikepenz.iconics.font;

import android.content.Context;
import android.graphics.Typeface;

public interface Font {
    public Icon getIcon(String icon);

    public String getName();

    public Typeface getTypeface(Context context);
}
