/*
 * Base class for the app's Robolectric tests. It runs each subclass under RobolectricTestRunner
 * and clears the database helper's singleton before every test. It also gives static helpers that
 * start the main screen, tap drawer, toolbar and row-popup items, and read the texts of list rows.
 * Each tap helper ends with idle, so the results of the tap are in place when the caller asserts.
 * The row helpers lay the RecyclerView out first, because it only holds child views for bound
 * rows, and then collect visible TextView texts depth first through texts and find.
 */
package eu.syrario.food.calories;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import eu.syrario.food.calories.activity.MainActivity;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a fresh copy of the database asset for each test, and the user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshDatabase() throws Exception {
        // Reflection sets the private static field "instance" to null, so the next getInstance
        // call builds a new helper instead of reusing the one from an earlier test.
        Field instance = NutrientsDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static NutrientsDatabaseHelper db() {
        return NutrientsDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including posted and delayed-but-due work,
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity startMain() {
        // setup takes the activity through create, start, resume and making it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps a drawer item. */
    protected static void drawer(MainActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Calls the activity's listener directly with the menu item, so the drawer never has to be
        // opened.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        idle();
    }

    /** Taps an item of the toolbar's menu (action or overflow). */
    protected static void menu(Activity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Flags 0 means a plain invocation, the same path a tap on the item takes.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected static SearchView searchView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The cast assumes the menu_search item's action view is the appcompat SearchView.
        return (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
    }

    protected static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // measure(0, 0) and a fixed 480×4000 layout give the list enough height to bind every row
        // of the test data. Rows below the laid-out area would have no child view and would be
        // missing from rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The visible texts of each row of the screen's list. */
    protected static List<String> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's texts are joined with " | " in view order, e.g. "Apple | 52 kcal | 100 g |
            // 0.3 | 0.2 | 13.8".
            rows.add(String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
        }
        return rows;
    }

    protected static View row(Activity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains compares whole TextView texts, so "Apple" does not match a row showing only
            // "Apple pie".
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every current row, to show what was on screen instead.
        throw new AssertionError("no row " + text + " in " + rows(activity));
    }

    /** Opens the popup menu of the row showing text; its items are in a ListView. */
    protected static PopupWindow openRowMenu(Activity activity, String text) {
        row(activity, text).findViewById(R.id.iv_more_actions).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the popup menu of the row showing text and taps the item. */
    protected static void rowMenu(Activity activity, String text, int itemId) {
        ListView items = find(openRowMenu(activity, text).getContentView(), ListView.class);
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The popup's adapter holds the MenuItem objects themselves, so items are matched by
            // id, not by title.
            if (((android.view.MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // Passes the item's view, position and id, as a real tap on that row would.
                items.performItemClick(adapter.getView(i, null, items), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + itemId);
    }

    protected static List<String> texts(View view, List<String> texts) {
        // Only visible TextViews count. Visibility is not checked on ViewGroups, so children of a
        // hidden group are still visited.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /**
     * Depth-first search that includes the view itself and returns the first match, or null if
     * none is found.
     */
    protected static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
