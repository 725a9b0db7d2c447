/*
 * Fetches the locale on every call, so a locale change applies to the next string; calories and
 * grams round to whole numbers, 99.6f giving "100 kcal", and other values keep one decimal with
 * the locale's separator.
 */
package eu.syrario.food.calories.service;

/**
 * Formats the values shown in the lists and totals.
 */
public class NumberFormatter {

    private final LocaleProvider localeProvider;

    public NumberFormatter(LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
    }

    public String formatCalories(float calories) {
        return String.format(localeProvider.getLocale(), "%.0f kcal", calories);
    }

    public String formatGrams(float grams) {
        return String.format(localeProvider.getLocale(), "%.0f g", grams);
    }

    public String formatDecimal(float value) {
        return String.format(localeProvider.getLocale(), "%.1f", value);
    }
}
