package eu.syrario.food.calories.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.fragment.FoodOverallFragment;
import eu.syrario.food.calories.fragment.ValueHolder;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.module.GlideApp;
import eu.syrario.food.calories.service.inject.InjectField;

/**
 * Detail screen for one food, chosen by the "arg:food_id" extra that newIntent sets.
 */
public class FoodActivity extends BaseActivity {

    @InjectField
    NutrientsDatabaseHelper storage;

    /**
     * Stays 0 when the intent carries no food id extra.
     */
    private long foodId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        if (intent.hasExtra("arg:food_id")) {
            foodId = intent.getLongExtra("arg:food_id", 0L);
        }

        // Loaded on every creation, including recreation, because the backdrop and title need it;
        // only the fragment step is skipped on restore.
        Food food = storage.getFood(foodId);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FoodOverallFragment fragment = FoodOverallFragment.newInstance(new ValueHolder<>(food));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        ImageView backdrop =  findViewById(R.id.expanded_image);
        // The backdrop image is picked by the food's group id.
        GlideApp.with(this)
                .load("http://cdn.example/images/foods/groups/" + food.getGroupId() + ".jpg")
                .into(backdrop);

        setTitle(food.getName());
    }

    @Override
    public void onBackPressed() {
        // If the inherited back handling throws IllegalStateException, the activity finishes
        // through its transition instead of crashing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            supportFinishAfterTransition();
        }
    }

    /**
     * The extra key must match the one read in onCreate.
     */
    public static Intent newIntent(Context context, long foodId) {
        Intent intent = new Intent(context, FoodActivity.class);
        intent.putExtra("arg:food_id", foodId);
        return intent;
    }
}
