package eu.syrario.food.calories.service;

import java.util.Locale;

/**
 * The locale that numbers are formatted in.
 */
public class LocaleProvider {

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
