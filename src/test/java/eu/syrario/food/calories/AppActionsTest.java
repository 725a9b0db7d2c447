/*
 * Robolectric tests that drive MainActivity, FoodListActivity, a ListChoiceDialog and the Injector
 * through the helpers inherited from AppTest. They check the intents, dialogs and views each
 * action leaves behind. Each test starts its own activity, with startMain or an
 * ActivityController, and calls idle after each step so that queued main-looper work has run
 * before it asserts. The rate prompt test changes install_date in the "RateThisApp" shared
 * preferences between launches. The injector test uses the nested Named, Base, Target, Missing and
 * TestModule classes as fixtures.
 */
package eu.syrario.food.calories;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import eu.syrario.food.calories.activity.FoodListActivity;
import eu.syrario.food.calories.activity.GroupFilterActivity;
import eu.syrario.food.calories.activity.MainActivity;
import eu.syrario.food.calories.dialog.ListChoiceDialog;
import eu.syrario.food.calories.service.inject.InjectField;
import eu.syrario.food.calories.service.inject.InjectMethod;
import eu.syrario.food.calories.service.inject.Injector;
import eu.syrario.food.calories.service.inject.Module;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drawer actions, rate prompt, ad banner, tabbed food list and the injector. */
public class AppActionsTest extends AppTest {

    @Test
    public void drawerRatesSharesAndSendsFeedback() {
        MainActivity activity = startMain();
        drawer(activity, R.id.nav_rate_us);
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each drawer
        // tap's intent is read before the next tap.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=eu.syrario.food.calories", rate.getDataString());

        drawer(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        drawer(activity, R.id.nav_feedback);
        // Feedback is wrapped in a chooser, so the mail intent and its subject are read from the
        // chooser's EXTRA_INTENT, not from the chooser itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Contact us", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Food calories v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void ratePromptNeedsThreeDaysAndFiveLaunches() {
        // This is launch 1. The preferences are read after it, so install_date holds whatever the
        // app stored then, or 0 if nothing was stored.
        startMain();
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        long installed = rate.getLong("install_date", 0);
        // Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000. The 3L keeps the
        // whole product in long arithmetic.
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        // commit writes synchronously, so the next launch already sees the back-dated install
        // date.
        rate.edit().putLong("install_date", installed - threeDays).commit();
        // Launches 2 to 4. The day condition is already met, so only the launch count can still
        // hold the prompt back.
        for (int launch = 2; launch <= 4; launch++) {
            startMain();
        }
        assertNull("days reached, 4 launches", ShadowAlertDialog.getLatestAlertDialog());
        startMain();
        assertNotNull("5th launch", ShadowAlertDialog.getLatestAlertDialog());

        // reset clears the recorded latest dialog, so the next assertNull reflects only the sixth
        // launch.
        ShadowAlertDialog.reset();
        // Putting the original install date back makes the day condition fail again. The sixth
        // launch must then show no prompt, even though more than five launches have happened.
        rate.edit().putLong("install_date", installed).commit();
        startMain();
        assertNull("6th launch, day 0", ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Returns the root view of the fragment in the fragment_ads slot, cast so the tests can
     * inspect its children.
     */
    private static ViewGroup adContainer(MainActivity activity) {
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_ads).getView();
    }

    @Test
    public void adBannerIsRequestedOnceAndSlidesIn() {
        // A controller is used instead of startMain so the same activity can be taken through
        // pause, stop, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ViewGroup container = adContainer(controller.get());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getVisibility());

        // After a full lifecycle round trip, a child count of 1 shows that no second banner was
        // added.
        controller.pause().stop().start().resume();
        idle();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void adViewIsHiddenWhenOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ViewGroup container = adContainer(startMain());
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        // The test checks only "not VISIBLE", so the container may be either GONE or INVISIBLE.
        assertTrue(container.getVisibility() != View.VISIBLE);
    }

    @Test
    public void tabbedFoodListSearchesAndShowsSnackbar() {
        // Built with a controller so the test can later call newIntent and recreate on the same
        // activity.
        ActivityController<FoodListActivity> controller = Robolectric.buildActivity(FoodListActivity.class).setup();
        idle();
        FoodListActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText());
        }
        assertEquals(Arrays.asList("ALL", "FAVOURITES", "MEAL"), titles);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(12, rows(activity).size());
        assertEquals("All foods", activity.getTitle().toString());

        // newIntent delivers an ACTION_SEARCH intent with the query "milk" to the running
        // activity, as a submitted search would.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "milk"));
        idle();
        List<String> rows = rows(activity);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Milk, whole"));

        activity.findViewById(R.id.fab).performClick();
        idle();
        View decor = activity.getWindow().getDecorView();
        assertNotNull(find(decor, Snackbar.SnackbarLayout.class));
        assertTrue(texts(decor, new ArrayList<>()).contains("Replace with your own action"));

        // The search button is tapped to expand the SearchView before recreate. The asserts after
        // recreate then check that both the query and the expanded state come back.
        searchView(activity).findViewById(android.support.v7.appcompat.R.id.search_button).performClick();
        controller.recreate();
        idle();
        activity = controller.get();
        assertEquals("milk", searchView(activity).getQuery().toString());
        assertTrue(!searchView(activity).isIconified());
        assertEquals(1, rows(activity).size());
        // "Cheddar cheese" does not contain "ch ee" as one substring, so this match shows the
        // space-separated terms are matched one by one.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "ch ee"));
        idle();
        rows = rows(activity);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Cheddar cheese"));

        GroupFilterActivity filter = Robolectric.buildActivity(GroupFilterActivity.class).setup().get();
        assertNotNull(filter.findViewById(R.id.tabs));
    }

    @Test
    public void listChoiceDialogShowsItsListInsteadOfTheButtons() {
        MainActivity activity = startMain();
        // The trailing braces create an anonymous subclass of ListChoiceDialog. It uses the
        // platform list_content layout, whose list has the id android.R.id.list.
        ListChoiceDialog dialog = new ListChoiceDialog(activity, android.R.layout.list_content, android.R.id.list,
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("Lunch", "Dinner"))) {
        };
        dialog.show();
        idle();
        ListView list = dialog.findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_button).getVisibility());
    }

    /**
     * Holds a string, so the test can see which provided value ended up in each field.
     */
    static class Named {
        final String name;

        Named(String name) {
            this.name = name;
        }
    }

    /**
     * The marked private field lives in the superclass, which checks that fields inherited by
     * Target are filled as well.
     */
    static class Base {
        @InjectField
        private Named inherited;
    }

    /**
     * own is marked and must be filled; unmarked has no annotation and must stay null.
     */
    static class Target extends Base {
        @InjectField
        private Named own;
        private Named unmarked;
    }

    /**
     * TestModule provides nothing of type Runnable, so injecting this class must fail.
     */
    static class Missing {
        @InjectField
        private Runnable none;
    }

    /**
     * The providers form a chain: the Context passed to setup feeds packageName, whose String
     * feeds named. A Named field is reached only through both steps.
     */
    public static class TestModule implements Module {
        @InjectMethod
        public String packageName(Context context) {
            return context.getPackageName();
        }

        @InjectMethod
        public Named named(String packageName) {
            return new Named(packageName);
        }
    }

    @Test
    public void injectorFillsMarkedFieldsByTypeThroughProviders() {
        Injector injector = new Injector();
        // setup receives the application Context and the module, and must run before inject.
        injector.setup(RuntimeEnvironment.getApplication(), new TestModule());
        Target target = new Target();
        injector.inject(target);
        assertEquals("eu.syrario.food.calories", target.own.name);
        assertEquals("eu.syrario.food.calories", ((Base) target).inherited.name);
        assertNull(target.unmarked);
        // inject must throw IllegalStateException; fail runs only if it returns normally.
        try {
            injector.inject(new Missing());
            fail("no provider for Runnable");
        } catch (IllegalStateException expected) {
        }
    }
}
