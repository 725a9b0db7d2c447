/*
 * Meal-name dialog for a new meal: it uses the create layout, keeps the default meal id 0 and sets
 * its title after super.onCreate has built the views.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import eu.syrario.food.calories.R;

public class CreateMealDialog extends AbstractMealNameDialog {
    public CreateMealDialog(@NonNull Context context) {
        super(context, R.layout.dialog_meal_create);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getStringById(R.string.create_meal));
    }
}
