/*
 * Shows the nutrient summary of one meal: super.newItems supplies the base rows, this class
 * appends a weight section titled with the meal name, and loadNutrients reads the meal's nutrients
 * from storage by id. The share menu item passes the meal to ShareHandler.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.MultiTypeAdapter;
import eu.syrario.food.calories.adapter.section.NestedMapAdapter;
import eu.syrario.food.calories.model.FoodTotal;
import eu.syrario.food.calories.model.NutrientValue;
import eu.syrario.food.calories.service.ShareHandler;
import eu.syrario.food.calories.service.inject.InjectField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows {@link eu.syrario.food.calories.model.NutrientValue} for a {@link FoodTotal} in a {@link NestedMapAdapter}
 */
public class MealOverviewFragment extends NutritionOverallFragment<FoodTotal> {
    @InjectField
    private ShareHandler shareService;

    /**
     * Builds a Fragment instance for a given meal
     */
    public static MealOverviewFragment newInstance(ValueHolder<FoodTotal> model) {
        MealOverviewFragment instance = new MealOverviewFragment();
        Bundle args = new Bundle();
        // A null holder stores a null parcelable under "arg:model", so the fragment is created
        // with no meal.
        args.putParcelable("arg:model", model != null ? model.get() : null);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled in onCreate so the share item is added when the menu is built.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The action bar gets a fixed label, and the title text gets the meal's name.
        setActionBarTitle(getString(R.string.meal_overall));
        setTitleText(model.getName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Does not call super, so menu_share is the only menu inflated here.
        inflater.inflate(R.menu.menu_share, menu);
        menu.findItem(R.id.menu_share).setOnMenuItemClickListener(item -> shareMeal());
    }


    private boolean shareMeal() {
        shareService.shareMeal(getContext(), model);
        return true;
    }

    @Override
    protected List<MultiTypeAdapter.ViewTypeDelegate> newItems() {
        // Appends one NestedMapAdapter after the parent's items; its map has one entry, the weight
        // label mapped to weight_grams_format applied to the meal's grams (250 grams is passed as
        // 250).
        List<MultiTypeAdapter.ViewTypeDelegate> items = super.newItems();

        Map<String, String> details = new HashMap<>();
        details.put(getString(R.string.weight),
                getString(R.string.weight_grams_format, model.getGrams()));
        items.add(new NestedMapAdapter(model.getName(), details));

        return items;
    }


    @Override
    protected List<NutrientValue> loadNutrients() {
        // The meal id is narrowed with intValue() for the storage call.
        return storage.getMealNutrients(model.getId().intValue());
    }
}
