/*
 * Base for non-searchable screens that list nutrient values in sections, one per food group name.
 * buildAdapter loads the values from the subclass, groups them in first-seen order, appends one
 * NutrientListAdapter per group after whatever newItems returns, and wraps all items in a
 * MultiTypeAdapter. The model is read from the "arg:model" argument in onCreate, before the view
 * and adapter exist.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.MultiTypeAdapter;
import eu.syrario.food.calories.adapter.section.NutrientListAdapter;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.FoodGroup;
import eu.syrario.food.calories.model.NutrientValue;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.inject.InjectField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NutritionOverallFragment<Model extends Parcelable> extends BaseRecyclerFragment {

    @InjectField
    public NutrientsDatabaseHelper storage;

    @InjectField
    public NumberFormatter formattingService;

    protected Model model;

    protected MultiTypeAdapter newAdapter(List<MultiTypeAdapter.ViewTypeDelegate> items) {
        return new MultiTypeAdapter(getContext(), items);
    }

    /**
     * Starting item list; sections are appended after its items, so subclasses add header items
     * here.
     */
    protected List<MultiTypeAdapter.ViewTypeDelegate> newItems() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_food_overall;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(String filter) {
        return buildAdapter(filter);
    }

    protected MultiTypeAdapter buildAdapter(String filter) {

        List<NutrientValue> foodNutrients = loadNutrients();

        // group the nutrients by food group name, keeping their order
        Map<String, List<NutrientValue>> groupedFoodNutrients = new LinkedHashMap<>();
        // Example: values A (Vitamins), B (Minerals), C (Vitamins) give Vitamins [A, C] then
        // Minerals [B]. Each value needs a group, as getName() is called on it.
        for (final NutrientValue item : foodNutrients) {
            final FoodGroup group = item.getGroup();
            if (!groupedFoodNutrients.containsKey(group.getName())) {
                groupedFoodNutrients.put(group.getName(), new ArrayList<>());
            }
            groupedFoodNutrients.get(group.getName()).add(item);
        }

        final List<MultiTypeAdapter.ViewTypeDelegate> items = newItems();

        for (Map.Entry<String, List<NutrientValue>> entry : groupedFoodNutrients.entrySet()) {
            items.add(new NutrientListAdapter(entry.getKey(), formattingService, entry.getValue()));
        }

        return newAdapter(items);
    }

    protected abstract List<NutrientValue> loadNutrients();

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Model stays null if no arguments were set; it is also null if they lack the key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            model = bundle.getParcelable("arg:model");
        }
    }

}
