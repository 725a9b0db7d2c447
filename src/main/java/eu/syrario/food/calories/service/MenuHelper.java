/*
 * Returns the item's action view, which is null when the item has none.
 */
package eu.syrario.food.calories.service;

import android.view.MenuItem;
import android.view.View;

/**
 * Menu item helpers.
 */
public class MenuHelper {

    public View actionViewOf(MenuItem item) {
        return item.getActionView();
    }
}
