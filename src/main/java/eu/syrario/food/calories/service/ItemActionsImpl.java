/*
 * Passes each user action straight to one NutrientsDatabaseHelper call with the same arguments,
 * adding no checks of its own; select and deselect share setFavourite and differ only in the flag.
 * Whether a call succeeds, and what a missing meal or food does, rests wholly with the helper.
 */
package eu.syrario.food.calories.service;

import eu.syrario.food.calories.database.NutrientsDatabaseHelper;

/**
 * {@link ItemActions} stored through the database helper.
 */
public class ItemActionsImpl implements ItemActions {

    private final NutrientsDatabaseHelper storage;

    public ItemActionsImpl(NutrientsDatabaseHelper storage) {
        this.storage = storage;
    }

    @Override
    public void select(int foodId) {
        storage.setFavourite(foodId, true);
    }

    @Override
    public void deselect(int foodId) {
        storage.setFavourite(foodId, false);
    }

    @Override
    public void addEntry(int mealId, int foodId, Integer weightId, float grams) {
        // weightId may be null and is passed on unchanged along with the grams.
        storage.addFoodToMeal(mealId, foodId, weightId, grams);
    }

    @Override
    public void updateEntry(int mealId, int foodId, Integer weightId, float grams) {
        storage.updateMealFood(mealId, foodId, weightId, grams);
    }

    @Override
    public void removeFromMeal(int mealId, int foodId) {
        storage.deleteMealFood(mealId, foodId);
    }

    @Override
    public void renameEntry(int mealId, String name) {
        storage.renameMeal(mealId, name);
    }

    @Override
    public void remove(int mealId) {
        storage.deleteMeal(mealId);
    }
}
