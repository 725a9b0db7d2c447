package eu.syrario.food.calories.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.fragment.AllFoodsFragment;
import eu.syrario.food.calories.fragment.Searchable;
import eu.syrario.food.calories.service.MenuHelper;
import eu.syrario.food.calories.service.inject.InjectField;

import java.util.HashMap;

/**
 * Tabbed food list with three pages and a search box whose query and expanded state are kept
 * across recreation.
 */
public class FoodListActivity extends BaseActivity {

    private FoodPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private String query;
    private boolean searchViewExpanded;

    @InjectField
    private MenuHelper actionViewResolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);

        // On first creation these stay null and false.
        if(savedInstanceState != null) {
            query = savedInstanceState.getString("state:filter");
            searchViewExpanded = savedInstanceState.getBoolean("state:searchViewExpanded");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pagerAdapter = new FoodPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state:filter", query);
        outState.putBoolean("state:searchViewExpanded", searchViewExpanded);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            // The fragment manager's instance for that page, also after recreation; only a page
            // that has none gets a new fragment.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if(fragment instanceof Searchable) {
                ((Searchable) fragment).setFilter(query);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        setupSearchView(menu.findItem(R.id.menu_search));
        return super.onCreateOptionsMenu(menu);
    }

    private void setupSearchView(MenuItem searchMenuItem) {
        // actionViewResolver is injected in BaseActivity.onCreate, which runs before the options
        // menu is built.
        SearchView searchView = (SearchView) actionViewResolver.actionViewOf(searchMenuItem);
        searchView.setQueryHint(getString(R.string.hint_search));

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Restores the expanded state and query; passing false sets the text without submitting
        // it.
        searchView.setIconified(!searchViewExpanded);
        searchView.setQuery(query, false);
        searchView.setOnSearchClickListener(v -> { searchViewExpanded = true; v.requestFocus(); });
        // Returning false keeps SearchView's default close behaviour.
        searchView.setOnCloseListener(() -> { return false; });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches fragments by position, so each of the three positions always returns the same
     * instance.
     */
    public class FoodPagerAdapter extends FragmentPagerAdapter {

        private HashMap<Integer, Fragment> fragments = new HashMap<>();

        public FoodPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if(fragments.containsKey(position)) {
                return fragments.get(position);
            }
            Fragment fragment;
            // Page 0 lists all foods; other pages get section number position + 1, e.g. page 1
            // gives 2 and page 2 gives 3.
            if(position == 0) {
                fragment = AllFoodsFragment.newInstance(null);
            } else {
                fragment = FoodListFragment.newInstance(position + 1);
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles cover the three positions counted by getCount(); any other position gets null.
            switch (position) {
                case 0:
                    return "ALL";
                case 1:
                    return "FAVOURITES";
                case 2:
                    return "MEAL";
            }
            return null;
        }

        @Override
        public int getCount() {
           return  3;
        }
    }

    /**
     * Page fragment that only inflates fragment_food_list.
     */
    public static class FoodListFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Public no-argument constructor, needed so the platform can recreate the fragment.
         */
        public FoodListFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static FoodListFragment newInstance(int sectionNumber) {
            FoodListFragment fragment = new FoodListFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_food_list, container, false);

            return rootView;
        }
    }
}
