/*
 * Lists the user's meals from storage.queryMeals and routes taps. The click listener set in
 * createMealAdapter opens the meal overview, and the (position, model) listener set in setupViews
 * opens the meal's food list. Both paths stop at meals with zero items and show a warning dialog
 * instead. The add menu action and a tap on the empty view both open CreateMealDialog. Saving
 * inserts the named meal, requeries the adapter's cursor and turns the same dialog into a success
 * message.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.activity.FragmentHostActivity;
import eu.syrario.food.calories.adapter.MealListAdapter;
import eu.syrario.food.calories.adapter.MealListAdapter.MealClickListener;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.dialog.AbstractMealNameDialog;
import eu.syrario.food.calories.dialog.CreateMealDialog;
import eu.syrario.food.calories.model.FoodTotal;
import eu.syrario.food.calories.model.NamedItem;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.ShareHandler;
import eu.syrario.food.calories.service.inject.InjectField;

/**
 * List of meals
 */
public class MealListFragment extends BaseRecyclerFragment {
    @InjectField
    protected NutrientsDatabaseHelper storage;
    @InjectField
    private NumberFormatter formattingService;
    @InjectField
    private ShareHandler shareService;
    @InjectField
    private ItemActions userActionService;

    @Override
    protected RecyclerView.Adapter createAdapter(String query) {
        // The query is not used; createMealAdapter always loads every meal, which fits
        // isSearchable returning false.
        return createMealAdapter(query);
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The options menu is enabled here so onCreateOptionsMenu adds the add action; the null
        // action bar title leaves only the title text.
        setHasOptionsMenu(true);
        setTitleText(getString(R.string.my_meals));
        setActionBarTitle(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Does not call super, so only the items from fragment_meal_menu are added here.
        inflater.inflate(R.menu.fragment_meal_menu, menu);
        menu.findItem(R.id.action_add).setOnMenuItemClickListener(item -> onAddItemClicked(item));
    }

    /**
     * Shows meal creation dialog
     */
    private boolean onAddItemClicked(MenuItem item) {
        // A new dialog is built on each call; its save listener receives the dialog itself, so
        // onMealCreated can turn it into the success message.
        final AbstractMealNameDialog dialog =
                new CreateMealDialog(getContext());
        dialog.setSaveListener((meal, newName) -> onMealCreated(meal, newName));
        dialog.show();
        return true;
    }

    /**
     * Inserts a new meal named by the {@link NamedItem} to storage
     */
    private boolean onMealCreated(AbstractMealNameDialog meal, NamedItem newName) {
        // The meal is inserted before the requery so the new row shows; the cast expects the
        // adapter's cursor to be a MappingCursor.
        storage.insertMeal(newName.getName());
        ((MappingCursor) ((MealListAdapter) adapter).getCursor()).requery();

        // The open dialog becomes a success alert with only an OK button; passing null clears the
        // confirm listener used for saving.
        meal.showContent(true)
                .setTitleText(getString(R.string.success))
                .setContentText(getString(R.string.meal_created))
                .setConfirmText(getString(R.string.ok))
                .showCancelButton(false)
                .setConfirmClickListener(null)
                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        return true;
    }

    /**
     * Builds a Fragment instance
     */
    public static MealListFragment newInstance(ValueHolder model) {
        // The holder is ignored, and an empty Bundle is set because the list needs no arguments.
        Bundle args = new Bundle();
        MealListFragment instance = new MealListFragment();
        instance.setArguments(args);

        return instance;
    }

    protected MealListAdapter createMealAdapter(String query) {
        return new MealListAdapter(getContext(), storage.queryMeals(), formattingService, userActionService, shareService)
                .setListener((MealClickListener) this::openOverview);
    }

    protected void openOverview(FoodTotal item) {
        // getTotalItems() is unboxed through intValue(), so the count must not be null; a count of
        // zero shows the warning and opens nothing.
        if (item.getTotalItems().intValue() == 0) {
            showEmptyMealWarning();
            return;
        }

        final android.support.v4.app.FragmentActivity activity = getActivity();
        // With a host that is not a FragmentHostActivity the tap has no effect.
        if (activity instanceof FragmentHostActivity) {
            ((FragmentHostActivity) activity).showFragment(
                    FragmentType.FRAGMENT_MEAL_OVERVIEW,
                    new ValueHolder<FoodTotal>(item));
        }

    }

    @Override
    protected void setupViews(View inflated) {
        // Set after super.setupViews so the adapter exists; this (position, model) listener is the
        // path to the food list, and only model is used.
        super.setupViews(inflated);

        ((MealListAdapter) adapter).setListener((position, model) -> openFoodList(model));
    }

    @Override
    protected void onEmptyClick(View inflated) {
        // A tap on the empty state acts as the add action; onAddItemClicked never reads the
        // MenuItem, so null is allowed.
        onAddItemClicked(null);
    }

    /**
     * Shown when a user try to open empty Meal
     */
    private void showEmptyMealWarning() {
        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.no_foods))
                .setConfirmText(getString(R.string.ok))
                .setContentText(getString(R.string.no_food_items_in_meal))
                .show();
    }

    /**
     * Opens {@link MealFoodListFragment}
     */
    protected void openFoodList(FoodTotal item) {
        // Same zero-item guard as openOverview, so an empty meal never opens a food list.
        if (item.getTotalItems().intValue() == 0) {
            showEmptyMealWarning();
            return;
        }

        final android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHostActivity) {
            ((FragmentHostActivity) activity).showFragment(
                    FragmentType.FRAGMENT_MEAL_FOOD_LIST,
                    new ValueHolder<FoodTotal>(item));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_meal_list;
    }

    @Override
    public boolean isSearchable() {
        // Turns search off; the meal query takes no filter text.
        return false;
    }
}
