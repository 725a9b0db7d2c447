/*
 * Meal-name dialog for renaming an existing meal. setMeal must be called before the dialog is
 * created, because onCreate prefills the input with the meal's name, selects it and uses it as the
 * title. getMealId returns the meal's id, so the saved item keeps it.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.model.NamedItem;

public class EditMealDialog extends AbstractMealNameDialog {

    private NamedItem meal;

    public EditMealDialog(@NonNull Context context) {
        super(context, R.layout.dialog_meal_create);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleInput.setText(meal.getName());
        titleInput.selectAll();
        setTitleText(meal.getName());
    }

    @Override
    protected int getMealId() {
        return meal.getId();
    }

    public EditMealDialog setMeal(NamedItem meal) {
        this.meal = meal;
        return this;
    }
}
