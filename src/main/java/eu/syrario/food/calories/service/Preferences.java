package eu.syrario.food.calories.service;

import android.content.SharedPreferences;

import eu.syrario.food.calories.database.SortColumn;

/**
 * The settings: the weight the values are shown for (the settings screen's "pref:weight") and the
 * food lists' sort order.
 */
public class Preferences {

    private final SharedPreferences preferences;

    public Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public float getWeight() {
        return Float.parseFloat(preferences.getString("pref:weight", "100"));
    }

    public SortColumn getSortOrder() {
        return SortColumn.valueOf(preferences.getString("pref:sort_order", SortColumn.Name.name()));
    }

    /**
     * Null goes back to the default order.
     */
    public void setSortOrder(SortColumn sortOrder) {
        if (sortOrder == null) {
            preferences.edit().remove("pref:sort_order").apply();
        } else {
            preferences.edit().putString("pref:sort_order", sortOrder.name()).apply();
        }
    }
}
