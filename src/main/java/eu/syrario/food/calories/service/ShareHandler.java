/*
 * Builds one line of text per food and hands it to the system chooser as a plain-text ACTION_SEND.
 * For a meal, it reads the meal's foods from NutrientsDatabaseHelper in name order and appends one
 * dashed line for each food.
 */
package eu.syrario.food.calories.service;

import android.content.Context;
import android.content.Intent;

import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.database.SortColumn;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.model.FoodTotal;

/**
 * Shares a food or a meal, with its foods, as plain text.
 */
public class ShareHandler {

    private final NutrientsDatabaseHelper storage;
    private final NumberFormatter formatter;

    public ShareHandler(NutrientsDatabaseHelper storage, NumberFormatter formatter) {
        this.storage = storage;
        this.formatter = formatter;
    }

    public void shareFood(Context context, Food food) {
        // getGrams returns a Float that is unboxed for describe, so a food with null grams throws
        // NullPointerException.
        share(context, food.getName(), describe(food.getName(), food.getGrams(), food.getEnergy(),
                food.getProtein(), food.getFat(), food.getCarbohydrate()));
    }

    public void shareMeal(Context context, FoodTotal meal) {
        StringBuilder text = new StringBuilder(describe(meal.getName(), meal.getGrams(), meal.getCalories(),
                meal.getProtein(), meal.getFat(), meal.getCarbohydrate()));
        // try-with-resources closes the cursor even when a row fails to read; a new cursor starts
        // before its first row, so moveToNext visits every row in turn.
        try (MappingCursor<Food> foods = storage.queryMealFoods(meal.getId(), null, SortColumn.Name)) {
            while (foods.moveToNext()) {
                Food food = foods.readCurrent();
                text.append("\n- ").append(describe(food.getName(), food.getGrams(), food.getEnergy(),
                        food.getProtein(), food.getFat(), food.getCarbohydrate()));
            }
        }
        share(context, meal.getName(), text.toString());
    }

    private String describe(String name, float grams, float calories, float protein, float fat, float carbohydrate) {
        // With grams 150, energy 78, protein 0.4, fat 0.3 and carbohydrate 20.7 in an English
        // locale this yields "Apple (150 g): 78 kcal, protein 0.4 g, fat 0.3 g, carbohydrate 20.7
        // g".
        return name + " (" + formatter.formatGrams(grams) + "): " + formatter.formatCalories(calories)
                + ", protein " + formatter.formatDecimal(protein) + " g, fat " + formatter.formatDecimal(fat)
                + " g, carbohydrate " + formatter.formatDecimal(carbohydrate) + " g";
    }

    private void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        // The subject doubles as the chooser's title; no new-task flag is set, so the context
        // passed in should be an Activity.
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
