/*
 * Base for searchable food lists driven by one model read from the "arg:model" argument.
 * Subclasses supply createStorageSource, and both the first adapter and every later filter change
 * take their cursor from it, so the query lives in one place. Row clicks go to onItemClick, which
 * does nothing unless overridden.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.ProductListAdapter;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.ShareHandler;
import eu.syrario.food.calories.service.inject.InjectField;

public abstract class ModelListFragment<Model> extends BaseRecyclerFragment {

    /**
     * Null when the arguments lack "arg:model"; set in onCreate before onCreateView calls
     * createStorageSource.
     */
    protected Model model;

    @InjectField
    protected NutrientsDatabaseHelper storage;
    @InjectField
    protected ItemActions userActionService;
    @InjectField
    protected ShareHandler shareService;
    @InjectField
    protected NumberFormatter formattingService;

    @Override
    protected RecyclerView.Adapter createAdapter(String filter) {
        return buildAdapter(filter);
    }

    protected ProductListAdapter buildAdapter(String filter) {
        return new ProductListAdapter(getContext(),
                this.recyclerView,
                createStorageSource(filter),
                formattingService,
                userActionService,
                shareService,
                storage);
    }

    @Override
    public void setFilter(String filter) {
        // The base records the filter; a new cursor from the same source method then replaces the
        // adapter's current one.
        super.setFilter(filter);
        ((ProductListAdapter) this.adapter).swapCursor(createStorageSource(filter));
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("arg:model")) {
            model = bundle.getParcelable("arg:model");
        }
    }

    @Override
    protected void setupViews(View view) {
        ((ProductListAdapter) this.adapter).setListener((s, food) -> onItemClick(food));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_food_list;
    }

    protected void onItemClick(Food food) {
    }

    /**
     * Builds the food cursor for the model and the filter, both for the first adapter and for each
     * filter change.
     */
    protected abstract MappingCursor<Food> createStorageSource(String filter);

    @Override
    public boolean isSearchable() {
        return true;
    }

}
