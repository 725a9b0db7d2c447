package eu.syrario.food.calories.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import eu.syrario.food.calories.R;

/**
 * Shows the food list layout with no further setup.
 */
public class GroupFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);

    }
}
