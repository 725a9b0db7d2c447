/*
 * Lists foods, optionally limited to one food group passed as a Parcelable argument, and opens a
 * food's detail screen on click. Every query uses the text filter, the group id or null, and the
 * sort order and weight from Preferences. minWeight records the weight behind the current cursor;
 * onResume compares it with the setting and requeries through setFilter when they differ, so the
 * list follows a weight change made elsewhere. When a group is set, its name becomes the action
 * bar subtitle.
 */
package eu.syrario.food.calories.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.activity.FoodActivity;
import eu.syrario.food.calories.adapter.ProductListAdapter;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.model.FoodGroup;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.ShareHandler;
import eu.syrario.food.calories.service.inject.InjectField;

public class FoodListFragment extends BaseRecyclerFragment {

    @InjectField
    protected NutrientsDatabaseHelper storage;
    @InjectField
    protected ItemActions userActionService;
    @InjectField
    private ShareHandler shareService;
    @InjectField
    protected NumberFormatter formattingService;

    /**
     * Set in onCreate from the arguments, before onCreateView builds the adapter; when null,
     * queries pass a null group id.
     */
    private FoodGroup filteredGroup;
    /**
     * Weight used for the current cursor; onResume() compares it with the setting to detect a change.
     */
    private float minWeight = 0;

    @Override
    protected RecyclerView.Adapter createAdapter(String filter) {
        return createFoodAdapter(filter);
    }

    /**
     * A null holder stores a null group, the same as having no group.
     */
    public static FoodListFragment newInstance(ValueHolder<FoodGroup> model) {
        final FoodListFragment fragment = new FoodListFragment();
        final Bundle arguments = new Bundle();

        arguments.putParcelable("arg:filtered_group", model != null ? model.get() : null);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        float weight = settingService.getWeight();
        // Example: the cursor was built with weight 100 and the setting is now 50, so the values
        // differ and setFilter requeries with 50, which also sets minWeight to 50.
        if (minWeight != weight) {
            this.setFilter(filter); // refresh results
        }
    }

    protected ProductListAdapter createFoodAdapter(String filter) {
        // Recorded before the query so onResume() can tell whether the setting changed since.
        minWeight = settingService.getWeight();
        return new ProductListAdapter(getContext(),
                this.recyclerView,
                this.storage.queryFoodsInGroup(filter, filteredGroup == null ? null : filteredGroup.getId(), settingService.getSortOrder(), minWeight),
                this.formattingService,
                this.userActionService,
                this.shareService,
                this.storage);
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base onActivityCreated has just cleared the subtitle, so it is set only for a list
        // limited to a group.
        if (filteredGroup != null) {
            setActionBarTitle(filteredGroup.getName());
        }
    }

    @Override
    public void setFilter(String query) {
        super.setFilter(query);
        // Kept in step with the query so a later onResume() sees no change.
        minWeight = settingService.getWeight();
        final MappingCursor<Food> result = this.storage.queryFoodsInGroup(query, filteredGroup == null ? null : filteredGroup.getId(), settingService.getSortOrder(), minWeight);
        ((ProductListAdapter) this.adapter).swapCursor(result);
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            filteredGroup = bundle.getParcelable("arg:filtered_group");
        }
        // Reads the same saved key as BaseRecyclerFragment.onCreate.
        if (savedInstanceState != null) {
            filter = savedInstanceState.getString("state:filter");
        }
    }

    /**
     * Every row click opens the detail screen for that food.
     */
    @Override
    protected void setupViews(View view) {
        ((ProductListAdapter) this.adapter).setListener((s, food) -> openFoodDetail(food));
    }

    /**
     * Starts FoodActivity for the food's id with slide-up and slide-down transitions; needs the
     * fragment to be attached, as getActivity() is used directly.
     */
    private void openFoodDetail(final Food food) {
        Activity activity = getActivity();
        activity.startActivity(FoodActivity.newIntent(activity, food.getId()));
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_food_list;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }
}
