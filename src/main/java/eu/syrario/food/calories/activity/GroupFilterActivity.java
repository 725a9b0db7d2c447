package eu.syrario.food.calories.activity;

import android.os.Bundle;
import android.support.annotation.ae;

import eu.syrario.food.calories.R;

/**
 * Shows the food list layout with no further setup.
 */
public class GroupFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(@ae Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);

    }
}
