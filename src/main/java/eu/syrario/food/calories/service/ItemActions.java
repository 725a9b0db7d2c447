package eu.syrario.food.calories.service;

/**
 * What the user does with foods and meals: favourites and meal entries.
 */
public interface ItemActions {

    void select(int foodId);

    void deselect(int foodId);

    void addEntry(int mealId, int foodId, Integer weightId, float grams);

    void updateEntry(int mealId, int foodId, Integer weightId, float grams);

    /**
     * Removes the food from the meal.
     */
    void removeFromMeal(int mealId, int foodId);

    void renameEntry(int mealId, String name);

    void remove(int mealId);
}
