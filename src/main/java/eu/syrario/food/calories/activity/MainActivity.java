package eu.syrario.food.calories.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.kobakei.ratethisapp.RateThisApp;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.fragment.FragmentType;
import eu.syrario.food.calories.fragment.ValueHolder;
import eu.syrario.food.calories.service.ShareIntents;

/**
 * Drawer-based host for the main fragments; the checked drawer item follows whichever known
 * fragment attaches.
 */
public class MainActivity extends FragmentHostActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The config is set before the RateThisApp calls below, which read it.
        RateThisApp.init(new RateThisApp.Config(3, 5));
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);


        drawerLayout = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar and hides the soft keyboard as the drawer moves, so it
        // does not stay over the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideKeyboard();
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                hideKeyboard();
            }
        };

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // The version label lives in the first header view of the navigation drawer.
        TextView version = navigationView.getHeaderView(0).findViewById(R.id.tv_version);
        version.setText("v1.0");
        navigationView.setNavigationItemSelectedListener(this);

        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment.
        if (savedInstanceState == null) {
            showDefaultFragment();
        }
    }

    /**
     * The window token comes from the focused view, so with no focus there is nothing to hide.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The group fragment is tagged with its enum name, the same tag findOrCreateFragment and
     * showFragment use, so later calls reuse it.
     */
    private void showDefaultFragment() {
        FragmentType fragmentType = FragmentType.FRAGMENT_GROUP;

        String tag = fragmentType.name();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = findOrCreateFragment(fragmentManager, fragmentType, ValueHolder.EMPTY);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }

    /**
     * Menu id 0 means no matching drawer item; the current check is left unchanged.
     */
    private void selectMenuItem(int menuId) {
        if (menuId == 0) {
            return;
        }
        MenuItem menuItem = navigationView.getMenu().findItem(menuId);
        if (menuItem != null) {
            menuItem.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // While the START drawer check passes, back is handled by the drawer instead of reaching
        // the fragment host.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Tapping the already checked item only closes the drawer, so the same fragment is not
        // shown again.
        if (item.isChecked()) {
            closeDrawer();
            return true;
        }

        // Fragment items switch in place and leave this null; the others build an intent to start.
        // The drawer closes in both cases.
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.nav_group_select:
                showFragment(FragmentType.FRAGMENT_GROUP, ValueHolder.EMPTY);
                break;
            case R.id.nav_list_foods_all:
                showFragment(FragmentType.FRAGMENT_LIST_ALL, ValueHolder.EMPTY);
                break;
            case R.id.nav_list_foods_favourites:
                showFragment(FragmentType.FRAGMENT_FAVOURITE_FOOD_LIST, ValueHolder.EMPTY);
                break;
            case R.id.nav_list_foods_meal:
                showFragment(FragmentType.FRAGMENT_MEAL_LIST, ValueHolder.EMPTY);
                break;
            case R.id.nav_rate_us:
                intent = ShareIntents.rateApp(this);
                break;
            case R.id.nav_settings:
                intent = new Intent(this, SettingsActivity.class);
                break;
            case R.id.nav_share:
                intent = ShareIntents.share();
                break;
            case R.id.nav_feedback:
                // The subject is the app name followed by the version text; the body starts empty.
                intent = ShareIntents.build(new ShareIntents.ShareIntentBuilder()
                        .subject(getString(R.string.app_name) + " v1.0")
                        .email("feedback@mail.example")
                        .text("")
                        .chooserTitle(getString(R.string.contact_us)));
                break;
        }

        // Stays null for fragment items and for ids not listed above.
        if (intent != null) {
            startActivity(intent);
        }
        closeDrawer();

        return true;
    }


    @Override
    public void onFragmentAttached(Fragment fragment) {
        super.onFragmentAttached(fragment);

        // A null type leaves the drawer check as it is.
        FragmentType fragmentType = FragmentType.fromFragment(fragment);
        if(fragmentType == null) {
            return;
        }
        int menuId = 0;
        // Screens reached from a list check that list's drawer item; types not listed keep menuId
        // 0, which selectMenuItem ignores.
        switch (fragmentType) {
            case FRAGMENT_GROUP:
            case FRAGMENT_GROUP_FOOD_LIST:
                menuId = R.id.nav_group_select;
                break;
            case FRAGMENT_FAVOURITE_FOOD_LIST:
                menuId = R.id.nav_list_foods_favourites;
                break;
            case FRAGMENT_LIST_ALL:
                menuId = R.id.nav_list_foods_all;
                break;
            case FRAGMENT_MEAL_LIST:
            case FRAGMENT_MEAL_FOOD_LIST:
            case FRAGMENT_MEAL_OVERVIEW:
                menuId = R.id.nav_list_foods_meal;
                break;
        }
        selectMenuItem(menuId);
    }
}
