/*
 * Shows the foods of one meal, a FoodTotal held in the inherited model field, and lets the user
 * change an entry's weight. Rows come from storage.queryMealFoods for the meal id, the search
 * query and the saved sort order. Once setupViews registers dataObserver on the adapter, a full
 * data change reloads the meal from storage and refreshes the item count in the action bar;
 * onDestroy unregisters it. Tapping a row opens FoodWeightDialog, whose result updates the stored
 * entry and requeries the cursor. The overall menu item opens the meal overview.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.activity.FragmentHostActivity;
import eu.syrario.food.calories.adapter.MealProductListAdapter;
import eu.syrario.food.calories.adapter.ProductListAdapter;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.dialog.FoodWeightDialog;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.model.FoodTotal;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.inject.InjectField;

/**
 * List of {@link Food}s of a meal ({@link FoodTotal})
 */
public class MealFoodListFragment extends ModelListFragment {
    @InjectField
    private ItemActions actionService;

    /**
     * Only onChanged is overridden, so item-range notifications such as notifyItemRemoved do not
     * reload the model or the title.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() { // data changed
            reloadModel();
        }
    };

    @Override
    protected RecyclerView.Adapter createAdapter(final String query) {
        return buildAdapter(query);
    }

    /**
     * Builds a Fragment instance for a given meal
     */
    public static MealFoodListFragment newInstance(ValueHolder<FoodTotal> model) {
        // The meal is put under "arg:model"; a null holder stores a null parcelable, so the
        // fragment is created with no meal.
        MealFoodListFragment instance = new MealFoodListFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg:model", model != null ? model.get() : null);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after super.onActivityCreated, and casts model to FoodTotal, so model must be set
        // by then; the title shows the meal name and the action bar shows its item count.
        setTitleText(((FoodTotal) model).getName());
        updateTitle();
    }

    @Override
    protected void onItemClick(Food model) {
        // The food id is passed as the dialog's category id, and the food's current weight id is
        // preselected.
        new FoodWeightDialog(getContext())
                .setCategoryId(model.getId().intValue())
                .setSelectedId(model.getWeightId())
                .setListener((foodId, weightId, grams) -> {
                    // The lambda uses this.model because the parameter named model shadows the
                    // field; the entry is updated for this meal before the cursor is requeried, so
                    // the list shows the new grams.
                    actionService.updateEntry(((FoodTotal) this.model).getId().intValue(), foodId, weightId, grams);
                    ((MappingCursor) ((ProductListAdapter) adapter).getCursor()).requery();
                })
                .show();
    }

    /**
     * Sets action bar title from the number of items in the meal
     */
    private void updateTitle() {
        // Zero items shows the empty string; otherwise count is both the plural quantity and the
        // format argument, so 3 picks the plural form for 3 and renders 3.
        int count = ((FoodTotal) model).getTotalItems();
        if (count == 0) {
            setActionBarTitle(getString(R.string.empty));
        } else {
            setActionBarTitle(getQuantityText(R.plurals.group_item_count, count, count));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter may be null if views were never set up. dataObserver is unregistered only when
        // an adapter exists, mirroring the register call in setupViews.
        if (adapter != null) {
            ((ProductListAdapter) adapter).unregisterAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Reloads model from database
     */
    private void reloadModel() {
        // Replaces the model reference with a fresh copy fetched by the meal's id, so the item
        // count and name reflect edits before the title is redrawn.
        model = storage.getMeal((long) ((FoodTotal) model).getId().intValue());
        updateTitle();
    }

    @Override
    protected void setupViews(View inflated) {
        // Registration comes after super.setupViews returns; the cast expects the
        // ProductListAdapter that buildAdapter returns.
        super.setupViews(inflated);

        ((ProductListAdapter) adapter).registerAdapterDataObserver(dataObserver);
    }

    @Override
    protected ProductListAdapter buildAdapter(String query) {
        // The meal id scopes the adapter to this meal; its cursor comes from createStorageSource
        // with the same query.
        return new MealProductListAdapter(getContext(),
                recyclerView,
                createStorageSource(query),
                formattingService,
                userActionService,
                shareService,
                storage,
                ((FoodTotal) model).getId());
    }

    @Override
    protected MappingCursor<Food> createStorageSource(String query) {
        return storage.queryMealFoods(((FoodTotal) model).getId().intValue(), query, settingService.getSortOrder());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_overall, menu);
        // menu_overall is inflated after the parent's items; a click on it opens the overview.
        menu.findItem(R.id.menu_overall).setOnMenuItemClickListener(item -> openOverview());
    }

    /**
     * Opens {@link MealOverviewFragment}
     */
    private boolean openOverview() {
        // Only a FragmentHostActivity can switch screens; with any other host the click does
        // nothing but still returns true, marking it handled.
        final android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHostActivity) {
            ((FragmentHostActivity) activity).showFragment(
                    FragmentType.FRAGMENT_MEAL_OVERVIEW,
                    new ValueHolder(model));
        }
        return true;
    }
}
