/*
 * Robolectric tests of meals. They cover sharing food and meal rows, the add-to-meal dialog and
 * its grams check, the meal list with create, rename and delete, a meal's foods with serving
 * changes and removal, the meal overview, and the meal dialogs shown directly. Most tests create
 * meals through db() and then drive the app's dialogs with the helpers below, which act on
 * whichever dialog Robolectric recorded last. LUNCH_TEXT and lunchSum hold the expected totals of
 * the meal built by lunch().
 */
package eu.syrario.food.calories;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import eu.syrario.food.calories.activity.MainActivity;
import eu.syrario.food.calories.dialog.FoodWeightDialog;
import eu.syrario.food.calories.dialog.MealEditDialog;
import eu.syrario.food.calories.fragment.AddToMealDialogFragment;
import eu.syrario.food.calories.fragment.MealFoodListFragment;
import eu.syrario.food.calories.fragment.MealListFragment;
import eu.syrario.food.calories.fragment.MealOverviewFragment;
import eu.syrario.food.calories.model.FoodTotal;
import eu.syrario.food.calories.model.NamedItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, adding foods to meals, the meal list, a meal's foods, its overview and the meal sheets. */
public class MealTest extends AppTest {

    /** Lunch (meal 1): Apple, 1 medium (182 g), and Banana, 1 medium (118 g). */
    private static final String LUNCH_TEXT = "Lunch (300 g): 200 kcal, protein 1.8 g, fat 0.7 g, carbohydrate 52.1 g"
            + "\n- Apple (182 g): 95 kcal, protein 0.5 g, fat 0.3 g, carbohydrate 25.1 g"
            + "\n- Banana (118 g): 105 kcal, protein 1.3 g, fat 0.4 g, carbohydrate 27.0 g";

    /**
     * The database is new for each test, so the first inserted meal gets id 1. Apple (food 1) is
     * stored at 182 g and Banana (food 2) at 118 g, with the serving arguments 1 and 3.
     */
    private static void lunch() {
        db().insertMeal("Lunch");
        db().addFoodToMeal(1, 1, 1, 182);
        db().addFoodToMeal(1, 2, 3, 118);
    }

    /** A nutrient of Lunch from its per-100 g values: 182 g of Apple plus 118 g of Banana. */
    private static String lunchSum(double apple, double banana, String unit) {
        // Scales each per-100 g value by grams / 100 and adds the two. For water: 85.56 × 1.82 +
        // 74.91 × 1.18 = 155.72 + 88.39, shown as "244.1 g". Locale.US keeps the decimal point a
        // dot.
        return String.format(Locale.US, "%.1f %s", apple * 1.82 + banana * 1.18, unit);
    }

    private static Dialog dialog() {
        // Some flows change the same dialog in place ("No meals", then "Create meal", then
        // "Success"), so tests may keep using one returned dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String error(Dialog dialog, int id) {
        // String.valueOf turns a null error into "null", so a missing error fails the comparison
        // instead of throwing.
        return String.valueOf(((TextInputLayout) dialog.findViewById(id)).getError());
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
    }

    private static void select(Dialog dialog, int spinnerId, int position) {
        // find searches inside the given view, so spinnerId may name the Spinner itself or a
        // container that holds it.
        find(dialog.findViewById(spinnerId), Spinner.class).setSelection(position);
        idle();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The text of the share chooser the activity started last. */
    private static String shared(Activity activity) {
        // Takes the next recorded started intent off the queue, so each share must be read before
        // another activity is started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void foodAndMealRowsShareTheirValues() {
        MainActivity activity = startMain();
        lunch();
        drawer(activity, R.id.nav_list_foods_all);
        rowMenu(activity, "Apple", R.id.menu_contextual_share);
        assertEquals("Apple (100 g): 52 kcal, protein 0.3 g, fat 0.2 g, carbohydrate 13.8 g", shared(activity));

        drawer(activity, R.id.nav_list_foods_meal);
        rowMenu(activity, "Lunch", R.id.menu_contextual_share);
        // Lunch totals: 95 + 105 = 200 kcal and 182 + 118 = 300 g.
        assertEquals(LUNCH_TEXT, shared(activity));
    }

    @Test
    public void addToMealWithoutMealsOffersToCreateOne() {
        MainActivity activity = startMain();
        drawer(activity, R.id.nav_list_foods_all);
        rowMenu(activity, "Apple", R.id.menu_contextual_to_meal);
        Dialog dialog = dialog();
        assertEquals("No meals", text(dialog, R.id.title_text));
        assertEquals("You have no meals yet. Create one?", text(dialog, R.id.content_text));

        // Confirming "No meals" turns the same dialog into the create form instead of opening a
        // new one.
        confirm(dialog);
        assertEquals("Create meal", text(dialog, R.id.title_text));
        type(dialog, R.id.et_title, "Breakfast");
        confirm(dialog);
        assertEquals("Success", text(dialog, R.id.title_text));
        assertEquals(1, db().countMeals());
        assertEquals("Breakfast", db().getMeal(1).getName());
    }

    @Test
    public void addToMealStoresTheEntryOnceAndOpensTheMeal() {
        MainActivity activity = startMain();
        db().insertMeal("Lunch");
        db().insertMeal("Dinner");
        drawer(activity, R.id.nav_list_foods_all);
        // Apple is added twice to the second meal in the spinner (Dinner), with weight choices 2
        // and then 1. Dinner ends with one entry at 182 g, so the second add replaces the first
        // instead of adding another.
        for (int serving : new int[]{2, 1}) {
            rowMenu(activity, "Apple", R.id.menu_contextual_to_meal);
            Dialog dialog = dialog();
            assertEquals("100 grams", find(dialog.findViewById(R.id.weight_spinner), Spinner.class).getItemAtPosition(0).toString());
            select(dialog, R.id.meal_spinner, 1);
            select(dialog, R.id.weight_spinner, serving);
            confirm(dialog);
        }
        FoodTotal dinner = db().getMeal(2);
        assertEquals(Integer.valueOf(1), dinner.getTotalItems());
        assertEquals(182f, dinner.getGrams(), 0.001f);
        // Lunch is never chosen in the spinner, so it must stay empty.
        assertEquals(Integer.valueOf(0), db().getMeal(1).getTotalItems());

        // The last add ends in "Success", and confirming it opens Dinner's food list.
        Dialog success = dialog();
        assertEquals("Success", text(success, R.id.title_text));
        confirm(success);
        assertTrue(shown(activity) instanceof MealFoodListFragment);
        assertEquals("Dinner", activity.getTitle().toString());
        assertEquals(Arrays.asList("Apple | 1 medium (182 g) | 95 kcal | 182 g | 0.5 | 0.3 | 25.1"), rows(activity));
    }

    @Test
    public void gramsMustBeAPositiveNumber() {
        MainActivity activity = startMain();
        db().insertMeal("Lunch");
        drawer(activity, R.id.nav_list_foods_all);
        rowMenu(activity, "Apple", R.id.menu_contextual_to_meal);
        Dialog dialog = dialog();
        // Empty, zero, negative and non-numeric input each show the error and store nothing.
        for (String grams : Arrays.asList("", "0", "-5", "abc")) {
            type(dialog, R.id.et_grams, grams);
            confirm(dialog);
            assertEquals(grams, "Invalid value", error(dialog, R.id.til_grams));
            assertEquals(Integer.valueOf(0), db().getMeal(1).getTotalItems());
        }
        // A valid value is accepted in the same dialog after the errors.
        type(dialog, R.id.et_grams, "150");
        confirm(dialog);
        assertEquals(150f, db().getMeal(1).getGrams(), 0.001f);
    }

    @Test
    public void mealsAreListedCreatedRenamedAndDeleted() {
        MainActivity activity = startMain();
        lunch();
        drawer(activity, R.id.nav_list_foods_meal);
        // Meal row format: name, item count, energy, weight, protein, fat, carbohydrate, then the
        // overview button's label.
        assertEquals(Arrays.asList("Lunch | 2 items | 200 kcal | 300 g | 1.8 | 0.7 | 52.1 | Meal overview"), rows(activity));

        rowMenu(activity, "Lunch", R.id.menu_contextual_delete);
        // Delete asks first, and the meal still exists until the dialog is confirmed.
        assertEquals("Are you sure?", text(dialog(), R.id.title_text));
        assertEquals(1, db().countMeals());
        confirm(dialog());
        assertEquals(0, db().countMeals());
        View empty = activity.findViewById(R.id.empty_container);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The button in the empty state opens the create-meal dialog.
        activity.findViewById(R.id.btn_empty).performClick();
        idle();
        type(dialog(), R.id.et_title, "Breakfast");
        confirm(dialog());
        assertEquals(Arrays.asList("Breakfast | Empty | 0 kcal | 0 g | 0.0 | 0.0 | 0.0 | Meal overview"), rows(activity));
        // Tapping a meal with no foods shows "No foods" and does not leave the meal list.
        row(activity, "Breakfast").performClick();
        idle();
        assertEquals("No foods", text(dialog(), R.id.title_text));
        assertTrue(shown(activity) instanceof MealListFragment);

        rowMenu(activity, "Breakfast", R.id.menu_contextual_edit);
        type(dialog(), R.id.et_title, "Brunch");
        confirm(dialog());
        // row throws if no row shows "Brunch", so this call is itself the rename check.
        row(activity, "Brunch");

        menu(activity, R.id.action_add);
        Dialog create = dialog();
        // An empty name and a whitespace-only name both give the error, and no meal is created.
        for (String name : Arrays.asList("", "   ")) {
            type(create, R.id.et_title, name);
            confirm(create);
            assertEquals("Meal name is required", error(create, R.id.til_title));
        }
        assertEquals(1, db().countMeals());
        type(create, R.id.et_title, "Dinner");
        confirm(create);
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void mealFoodsChangeServingAndAreRemoved() {
        MainActivity activity = startMain();
        lunch();
        drawer(activity, R.id.nav_list_foods_meal);
        row(activity, "Lunch").performClick();
        idle();
        assertTrue(shown(activity) instanceof MealFoodListFragment);
        assertEquals("2 items", activity.getSupportActionBar().getSubtitle());
        assertTrue(rows(activity).get(0).startsWith("Apple | 1 medium (182 g) | "));

        row(activity, "Apple").performClick();
        idle();
        Dialog dialog = dialog();
        assertTrue(dialog instanceof FoodWeightDialog);
        // Choosing weight position 2 and typing "-5" is rejected. "109" is then stored, which
        // shows 57 kcal, from 52 × 1.09 = 56.68 rounded.
        select(dialog, R.id.weight_spinner, 2);
        type(dialog, R.id.et_grams, "-5");
        confirm(dialog);
        assertEquals("Invalid value", error(dialog, R.id.til_grams));
        type(dialog, R.id.et_grams, "109");
        confirm(dialog);
        assertEquals("Apple | 1 cup, sliced (109 g) | 57 kcal | 109 g | 0.3 | 0.2 | 15.1", rows(activity).get(0));

        rowMenu(activity, "Banana", R.id.menu_contextual_remove_from_meal);
        assertEquals("Remove this food from the meal?", text(dialog(), R.id.content_text));
        assertEquals(2, rows(activity).size());
        // Removal happens only after the confirmation, and the subtitle switches to the singular
        // "1 item".
        confirm(dialog());
        assertEquals("1 item", activity.getSupportActionBar().getSubtitle());
        assertEquals(1, rows(activity).size());

        menu(activity, R.id.menu_overall);
        assertTrue(shown(activity) instanceof MealOverviewFragment);
    }

    @Test
    public void mealOverviewSumsNutrientsAndShares() {
        MainActivity activity = startMain();
        lunch();
        drawer(activity, R.id.nav_list_foods_meal);
        // The row's overview button opens the overview directly, without opening the meal's food
        // list first.
        row(activity, "Lunch").findViewById(R.id.btn_overall).performClick();
        idle();
        assertTrue(shown(activity) instanceof MealOverviewFragment);
        assertEquals("Lunch", activity.getTitle().toString());
        assertEquals(Arrays.asList("Lunch | Weight | 300 g",
                "Proximates | Water | " + lunchSum(85.56, 74.91, "g") + " | Fiber | " + lunchSum(2.4, 2.6, "g"),
                "Minerals | Calcium | " + lunchSum(6, 5, "mg") + " | Iron | " + lunchSum(0.12, 0.26, "mg"),
                "Vitamins | Vitamin C | " + lunchSum(4.6, 8.7, "mg")), rows(activity));

        // Sharing from the overview must give the same text as sharing the meal's row.
        menu(activity, R.id.menu_share);
        assertEquals(LUNCH_TEXT, shared(activity));
    }

    @Test
    public void mealSheetsRenameTheirMealAndShowTheAddForm() {
        MainActivity activity = startMain();
        // The dialog gets its title and meal through the "arg:title" and "arg:meal" arguments. Its
        // listener is replaced with an AtomicReference setter to capture what it reports.
        MealEditDialog edit = new MealEditDialog();
        Bundle args = new Bundle();
        args.putString("arg:title", "Rename");
        args.putParcelable("arg:meal", new NamedItem(7, "Lunch"));
        edit.setArguments(args);
        AtomicReference<NamedItem> edited = new AtomicReference<>();
        edit.listener = edited::set;
        edit.show(activity.getSupportFragmentManager(), "edit");
        idle();
        View sheet = edit.getView();
        assertEquals("Rename", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) sheet.findViewById(R.id.et_title)).setText("  ");
        // A whitespace-only name shows the error and must not reach the listener.
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals("Meal name is required", String.valueOf(((TextInputLayout) sheet.findViewById(R.id.til_title)).getError()));
        assertNull(edited.get());

        ((EditText) sheet.findViewById(R.id.et_title)).setText("Supper");
        sheet.findViewById(R.id.btn_ok).performClick();
        // The listener receives the meal's original id, 7, with the new name.
        assertEquals(Integer.valueOf(7), edited.get().getId());
        assertEquals("Supper", edited.get().getName());

        // Shown with no arguments; the test only checks that the meal spinner is present.
        AddToMealDialogFragment add = new AddToMealDialogFragment();
        add.show(activity.getSupportFragmentManager(), "add");
        idle();
        assertNotNull(add.getDialog().findViewById(R.id.meal_spinner));
    }
}
