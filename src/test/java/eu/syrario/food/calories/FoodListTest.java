/*
 * Robolectric tests of the main screen's food lists, built on AppTest's helpers. They cover the
 * food groups, the all-foods list with search, empty state and sorting, favourites toggled from
 * row popups, the food detail screen, and the weight setting. Rows are compared as the " |
 * "-joined strings from rows, and names keeps only the first field of each. The counts expect 12
 * foods in four groups, and each test starts with a new database helper because AppTest clears it.
 */
package eu.syrario.food.calories;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mikepenz.aboutlibraries.ui.LibsActivity;

import eu.syrario.food.calories.activity.FoodActivity;
import eu.syrario.food.calories.activity.MainActivity;
import eu.syrario.food.calories.activity.SettingsActivity;
import eu.syrario.food.calories.fragment.AdsFragment;
import eu.syrario.food.calories.fragment.FoodGroupFragment;
import eu.syrario.food.calories.fragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, food groups, food lists (search, sort), favourites, food detail, settings.
 */
public class FoodListTest extends AppTest {

    /**
     * Apple's all-foods row at the default 100 g: name, energy, weight, then protein, fat and
     * carbohydrate in grams, the same figures as Apple's share text.
     */
    private static final String APPLE = "Apple | 52 kcal | 100 g | 0.3 | 0.2 | 13.8";

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (String row : rows(activity)) {
            // split takes a regex, so the bar is escaped; an unescaped | would be an alternation.
            names.add(row.split(" \\| ")[0]);
        }
        return names;
    }

    private static void search(Activity activity, String text) {
        // Passing false sets the text without submitting, so these checks depend on the list
        // filtering as the query text changes.
        searchView(activity).setQuery(text, false);
        idle();
    }

    private static MainActivity allFoods() {
        MainActivity activity = startMain();
        drawer(activity, R.id.nav_list_foods_all);
        return activity;
    }

    /** Opens the row's popup menu and reads the favourite item's title, then closes it. */
    private static String favouriteTitle(Activity activity, String name) {
        PopupWindow popup = openRowMenu(activity, name);
        ListView items = find(popup.getContentView(), ListView.class);
        String title = null;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            android.view.MenuItem item = (android.view.MenuItem) items.getAdapter().getItem(i);
            if (item.getItemId() == R.id.menu_contextual_favourite) {
                title = item.getTitle().toString();
            }
        }
        popup.dismiss();
        idle();
        return title;
    }

    private static int bookmark(Activity activity, String name) {
        return row(activity, name).findViewById(R.id.iv_bookmark).getVisibility();
    }

    /** Taps the food row, checks the started intent and starts the detail screen with it. */
    private static FoodActivity openFood(Activity activity, String name, long id) {
        row(activity, name).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, so this check fails unless the expected id is 0.
        assertEquals(id, intent.getLongExtra("arg:food_id", 0));
        // Robolectric only records started intents, so the detail screen is started here by hand
        // from the captured intent.
        FoodActivity food = Robolectric.buildActivity(FoodActivity.class, intent).setup().get();
        idle();
        return food;
    }

    @Test
    public void startShowsToolbarDrawerGroupsAndAdBanner() {
        MainActivity activity = startMain();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Food groups", toolbar.getTitle().toString());
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        assertEquals("v1.0", ((TextView) navigation.getHeaderView(0).findViewById(R.id.tv_version)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FoodGroupFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_ads) instanceof AdsFragment);
        assertEquals(4, rows(activity).size());
    }

    @Test
    public void groupRowsShowCountAndImageAndOpenTheGroupsFoods() {
        // db() is called first so the helper exists before the database file is opened directly by
        // its path in the data directory.
        db();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir
                + "/nutrients.db", null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues group = new ContentValues();
        group.put("name", "Spices");
        // Adds a group with no foods. The list shows it as "Spices | Empty", in name order among
        // the four groups that have foods.
        file.insert("food_groups", null, group);
        file.close();
        MainActivity activity = startMain();
        assertEquals(Arrays.asList("Cereals | 3 items", "Dairy | 3 items", "Fruits | 3 items", "Spices | Empty",
                "Vegetables | 3 items"), rows(activity));
        // The image view must have a drawable set for a group row.
        ImageView image = row(activity, "Fruits").findViewById(R.id.iv_food_image);
        assertNotNull(image.getDrawable());

        row(activity, "Fruits").performClick();
        idle();

        assertEquals("Fruits", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(Arrays.asList("Apple", "Banana", "Orange"), names(activity));
    }

    @Test
    public void allFoodsSearchEmptyStateAndKeptSortOrder() {
        MainActivity activity = allFoods();
        assertEquals(12, rows(activity).size());
        assertEquals(APPLE, rows(activity).get(0));

        // Two space-separated fragments match only "Cheddar cheese", and the empty-state view
        // stays hidden.
        search(activity, "ch ee");
        assertEquals(Collections.singletonList("Cheddar cheese"), names(activity));
        View empty = activity.findViewById(R.id.empty_container);
        assertEquals(View.GONE, empty.getVisibility());

        // When nothing matches, the list has no rows and the empty container becomes visible.
        search(activity, "nothing like this");
        assertEquals(0, rows(activity).size());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Clearing the query first lets the sort apply to all 12 foods.
        search(activity, "");
        menu(activity, R.id.menu_sort_calories);
        assertEquals("Tomato", names(activity).get(0));

        // A new main activity still puts Tomato first and shows the calories item checked, so the
        // chosen sort outlives the activity.
        MainActivity again = allFoods();
        assertEquals("Tomato", names(again).get(0));
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_sort_calories).isChecked());
    }

    @Test
    public void eachSortItemPutsTheColumnsMinimumFirst() {
        MainActivity activity = allFoods();
        int[] items = {R.id.menu_sort_calories, R.id.menu_sort_protein, R.id.menu_sort_fat,
                R.id.menu_sort_carbohydrate, R.id.menu_sort_name};
        // lowest energy, protein, fat, carbohydrate; then by name
        String[] first = {"Tomato", "Apple", "Orange", "Cheddar cheese", "Apple"};
        // Item i pairs with first[i]; for example, sorting by fat must put Orange first.
        // menu_sort_name is last, so the list ends in name order.
        for (int i = 0; i < items.length; i++) {
            menu(activity, items[i]);
            assertEquals("sort item " + i, first[i], names(activity).get(0));
        }
        // After the name sort, index 11, the last of 12 rows, must be "Yogurt, plain".
        assertEquals("Yogurt, plain", names(activity).get(11));
    }

    @Test
    public void rowMenuTogglesFavouriteAndFavouritesListShowsExactlyThem() {
        MainActivity activity = allFoods();
        // Non-favourites keep their bookmark INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, bookmark(activity, "Apple"));
        assertEquals("Add to favourites", favouriteTitle(activity, "Apple"));

        rowMenu(activity, "Apple", R.id.menu_contextual_favourite);
        rowMenu(activity, "Oats", R.id.menu_contextual_favourite);
        assertEquals(View.VISIBLE, bookmark(activity, "Apple"));
        assertEquals("Remove from favourites", favouriteTitle(activity, "Apple"));

        // A second tap on the same item removes the favourite, and the title flips back.
        rowMenu(activity, "Apple", R.id.menu_contextual_favourite);
        assertEquals(View.INVISIBLE, bookmark(activity, "Apple"));
        assertEquals("Add to favourites", favouriteTitle(activity, "Apple"));

        // Two meals are created and food 11 is put into both. The favourites list must still show
        // only Oats, once, so meal entries neither add rows nor duplicate them there.
        db().insertMeal("Lunch");
        db().insertMeal("Dinner");
        db().addFoodToMeal(1, 11, null, 100);
        db().addFoodToMeal(2, 11, null, 100);
        drawer(activity, R.id.nav_list_foods_favourites);
        assertEquals(Collections.singletonList("Oats"), names(activity));
        assertEquals(View.VISIBLE, bookmark(activity, "Oats"));
        drawer(activity, R.id.nav_list_foods_all);
        assertEquals(12, rows(activity).size());
    }

    @Test
    public void tappingAFoodOpensItsDetailWithNutrientSections() {
        FoodActivity food = openFood(allFoods(), "Apple", 1);

        assertEquals("Apple", food.getTitle().toString());
        assertNotNull(food.findViewById(R.id.expanded_image));
        // The first row is the name with its weight. Each later row is a section title followed by
        // pairs of nutrient name and amount.
        assertEquals(Arrays.asList(
                "Apple | Weight | 100 g",
                "Proximates | Water | 85.6 g | Fiber | 2.4 g",
                "Minerals | Calcium | 6.0 mg | Iron | 0.1 mg",
                "Vitamins | Vitamin C | 4.6 mg"), rows(food));
    }

    @Test
    public void settingsShowWeightAndAboutAndTheWeightScalesListsAndDetail() {
        // A controller is kept so the main activity can be paused and resumed after the setting
        // changes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        idle();
        drawer(activity, R.id.nav_list_foods_all);
        drawer(activity, R.id.nav_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView screen = fragment.getListView();
        // Lays out the preference list so its rows exist as views before their texts are
        // collected.
        screen.measure(0, 0);
        screen.layout(0, 0, 480, 2000);
        List<String> shown = texts(screen, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Weight", "About")));

        Preference about = fragment.findPreference("pref:about");
        about.performClick();
        assertEquals(LibsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        ((EditTextPreference) fragment.findPreference("pref:weight")).setText("200");
        // A pause and resume cycle makes the main screen pick up the new weight.
        main.pause().resume();
        idle();

        // At 200 g every value doubles before rounding. 52 kcal becomes 104 and 13.8 g becomes
        // 27.6, while protein shows 0.5, not 0.6, because the unrounded amount is what gets
        // doubled.
        assertEquals("Apple | 104 kcal | 200 g | 0.5 | 0.3 | 27.6", rows(activity).get(0));
        FoodActivity food = openFood(activity, "Apple", 1);
        List<String> detail = rows(food);
        assertEquals("Apple | Weight | 200 g", detail.get(0));
        // Water shows 85.6 g at 100 g but 171.1 g at 200 g, again because it is doubled before
        // rounding.
        assertEquals("Proximates | Water | 171.1 g | Fiber | 4.8 g", detail.get(1));
    }
}
