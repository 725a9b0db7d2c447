package eu.syrario.food.calories.adapter.holder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.service.NumberFormatter;

import java.util.UUID;

/**
 * Card row for one Food: name, energy, weight, macronutrients, an optional quantity and the
 * favourite and meal markers.
 */
public class FoodHolder extends BaseHolder<Food> {

    protected final NumberFormatter formatter;

    public final String uuid;
    public final TextView titleView;
    public final TextView caloriesView;
    public final TextView weightView;
    public final TextView proteinView;
    public final TextView fatView;
    public final TextView carbsView;
    public final ImageView moreActionsView;
    public final ImageView bookmarkView;
    public final ImageView mealView;
    public final CardView cardView;
    public final TextView quantityView;

    /**
     * Weight shown when the food carries no gram value.
     */
    private float defaultWeight = 100.f;

    public FoodHolder(View itemView, NumberFormatter formatter) {
        super(itemView);
        this.formatter = formatter;
        // A random id per holder instance, so two holders never share it even when bound to the
        // same food.
        uuid = UUID.randomUUID().toString();
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        caloriesView = (TextView) itemView.findViewById(R.id.tv_calories);
        weightView = (TextView) itemView.findViewById(R.id.tv_weight);
        proteinView = (TextView) itemView.findViewById(R.id.tv_protein);
        fatView = (TextView) itemView.findViewById(R.id.tv_fat);
        carbsView = (TextView) itemView.findViewById(R.id.tv_carbohydrate);
        moreActionsView = (ImageView) itemView.findViewById(R.id.iv_more_actions);
        bookmarkView = (ImageView) itemView.findViewById(R.id.iv_bookmark);
        mealView = (ImageView) itemView.findViewById(R.id.iv_meal);
        cardView = (CardView) itemView.findViewById(R.id.cv_card);
        quantityView = (TextView) itemView.findViewById(R.id.tv_quantity);
    }

    public void bind(Food food) {
        titleView.setText(food.getName());
        caloriesView.setText(formatter.formatCalories(food.getEnergy()));
        // Without grams the row falls back to weight_format with the float 100.0 instead of the
        // formatter.
        if(food.getGrams() == null) {
            weightView.setText(getString(R.string.weight_format, defaultWeight));
        } else {
            weightView.setText(formatter.formatGrams(food.getGrams()));
        }


        carbsView.setText(formatter.formatDecimal(food.getCarbohydrate()));
        proteinView.setText(formatter.formatDecimal(food.getProtein()));
        fatView.setText(formatter.formatDecimal(food.getFat()));

        // Quantity is optional; a recycled row that gets a value must be made visible again, not
        // just given text.
        String quantity = food.getQuantity();
        if(quantity != null) {
            quantityView.setVisibility(View.VISIBLE);
            quantityView.setText(quantity);
        } else if (quantityView.getVisibility() != View.GONE){
            quantityView.setVisibility(View.GONE);

        }
        // Some layouts may lack these icons, hence the null checks; INVISIBLE keeps their space so
        // the row does not shift.
        if(bookmarkView != null) bookmarkView.setVisibility(food.getFavourite() ? View.VISIBLE : View.INVISIBLE);
        // A null in-meal flag counts as not in a meal.
        if(mealView != null) mealView.setVisibility(food.getInMeal() != null && food.getInMeal() ? View.VISIBLE : View.INVISIBLE);
    }
}
