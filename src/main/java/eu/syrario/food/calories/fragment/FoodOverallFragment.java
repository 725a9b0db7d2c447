/*
 * Shows one food's nutrients for the weight in the settings, in the sections built by the base
 * class, preceded by a header section with the food's name and that weight in grams. The food
 * arrives as the "arg:model" Parcelable set by newInstance.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.MultiTypeAdapter;
import eu.syrario.food.calories.adapter.section.NestedMapAdapter;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.model.NutrientValue;
import eu.syrario.food.calories.service.Preferences;
import eu.syrario.food.calories.service.inject.InjectField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodOverallFragment extends NutritionOverallFragment<Food> {

    @InjectField
    Preferences settingService;

    /**
     * The holder must be non-null, as get() is called on it directly.
     */
    public static FoodOverallFragment newInstance(ValueHolder<Food> model) {
        final FoodOverallFragment fragment = new FoodOverallFragment();
        final Bundle arguments = new Bundle();

        arguments.putParcelable("arg:model", model.get());
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<NutrientValue> loadNutrients() {
        // Nutrient amounts come from storage for this food's id at the current weight setting.
        return storage.getFoodNutrients(model.getId(), settingService.getWeight());
    }

    @Override
    protected List<MultiTypeAdapter.ViewTypeDelegate> newItems() {
        // The base list is empty, so this header becomes the first item, ahead of the nutrient
        // sections that buildAdapter appends.
        final List<MultiTypeAdapter.ViewTypeDelegate> items = super.newItems();

        final Map<String, String> content = new HashMap<>();
        // A single entry mapping the weight label to the formatted gram amount.
        content.put(getString(R.string.weight), getString(R.string.weight_grams_format, settingService.getWeight()));

        items.add(new NestedMapAdapter(model.getName(), content));
        return items;
    }

}
