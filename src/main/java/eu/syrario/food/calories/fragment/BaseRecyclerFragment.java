/*
 * Base for fragments that show one RecyclerView adapter built from a text filter. onCreateView
 * inflates the subclass layout, closes any earlier Closeable adapter, builds a new one through
 * createAdapter with the current filter, lets setupViews wire it, and attaches an observer that
 * refreshes the empty view. The filter survives recreation through saved state under
 * "state:filter". When the fragment is searchable, a SearchView feeds every text change into
 * setFilter. Sort choices are stored in Preferences and replayed through setFilter, which here
 * only stores the query; subclasses override it to run a new query.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.activity.FragmentHostActivity;
import eu.syrario.food.calories.database.SortColumn;
import eu.syrario.food.calories.service.Preferences;
import eu.syrario.food.calories.service.inject.InjectField;

import java.io.Closeable;

public abstract class BaseRecyclerFragment<AdapterType extends RecyclerView.Adapter> extends TitledFragment implements Searchable {

    protected AdapterType adapter;
    protected RecyclerView recyclerView;
    /**
     * Last query; null until the user searches or saved state restores it, and passed as-is to
     * createAdapter.
     */
    protected String filter;

    @InjectField
    protected Preferences settingService;

    /**
     * Optional empty-state views found by id in onCreateView; a layout without them leaves them
     * null, which updateEmptyState and the button wiring check for.
     */
    protected ViewGroup emptyContainer;
    protected Button emptyButton;
    protected TextView emptyText;

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.filter = savedInstanceState.getString("state:filter");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state:filter", this.filter);
    }

    @Override
    public void onDestroy() {
        releaseAdapter();
        super.onDestroy();
    }

    /**
     * Closes the current adapter only when it implements Closeable; any exception from close is
     * dropped so teardown and view recreation go on.
     */
    protected void releaseAdapter() {
        if (this.adapter != null && this.adapter instanceof Closeable) {
            try {
                ((Closeable) this.adapter).close();
            } catch (Exception ignored) {

            }
        }
    }

    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only searchable fragments get an options menu, so the search and sort callbacks below
        // never run for the others.
        if (isSearchable()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit just drops keyboard focus; filtering has already happened on each text
                // change, and returning false leaves the SearchView's default submit handling in
                // place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters; returning true marks the change as handled.
                setFilter(newText);
                return true;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Ticks the menu item that matches the stored sort order; Name and any other value fall to
        // the name item. If the menu lacks that item, only the base call runs.
        final SortColumn sortOrder = settingService.getSortOrder();
        final int sortResId;
        switch (sortOrder) {
            case Energy:
                sortResId = R.id.menu_sort_calories;
                break;
            case Protein:
                sortResId = R.id.menu_sort_protein;
                break;
            case Fat:
                sortResId = R.id.menu_sort_fat;
                break;
            case Carbohydrate:
                sortResId = R.id.menu_sort_carbohydrate;
                break;
            default:
                sortResId = R.id.menu_sort_name;
        }
        final MenuItem sortByItem = menu.findItem(sortResId);
        if (sortByItem == null) {
            super.onPrepareOptionsMenu(menu);
            return;
        }
        sortByItem.setChecked(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items in the sort group map to a SortColumn; an id outside the five known ones stores
        // null.
        if (menuItem.getGroupId() == R.id.menu_sort_group) {
            menuItem.setChecked(true);
            SortColumn sortColumn = null;

            final int id = menuItem.getItemId();
            if (id == R.id.menu_sort_name) {
                sortColumn = SortColumn.Name;
            } else if (id == R.id.menu_sort_calories) {
                sortColumn = SortColumn.Energy;
            } else if (id == R.id.menu_sort_protein) {
                sortColumn = SortColumn.Protein;
            } else if (id == R.id.menu_sort_fat) {
                sortColumn = SortColumn.Fat;
            } else if (id == R.id.menu_sort_carbohydrate) {
                sortColumn = SortColumn.Carbohydrate;
            }
            settingService.setSortOrder(sortColumn);

            // Re-applies the current filter so subclasses rerun their query with the new sort
            // order.
            setFilter(this.filter);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onDataChanged() {
        updateEmptyState();
    }

    /**
     * Picks the plural form of res for val and formats it with args.
     */
    protected String getQuantityText(int res, int val, Object... args) {
        return getResources().getQuantityString(res, val, args);
    }

    /**
     * Shows the empty view when the adapter has zero items and hides it with GONE otherwise;
     * adapter must be set, which onCreateView does before the first call.
     */
    protected void updateEmptyState() {
        if (emptyContainer != null) {
            emptyContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutResId(), container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        this.recyclerView.setLayoutManager(createLayoutManager());

        this.emptyContainer = (ViewGroup) view.findViewById(R.id.empty_container);
        this.emptyButton = (Button) view.findViewById(R.id.btn_empty);
        this.emptyText = (TextView) view.findViewById(R.id.tv_empty);

        // The view can be recreated while the fragment lives, so the old adapter is closed before
        // a new one replaces it.
        this.releaseAdapter();
        // recyclerView is assigned above before this call, since subclass adapters take it as a
        // constructor argument.
        this.adapter = createAdapter(this.filter);

        updateEmptyState();

        if (this.emptyButton != null) {
            this.emptyButton.setOnClickListener(this::onEmptyClick);
        }

        // Runs after the adapter exists because subclasses cast and configure it there.
        this.setupViews(view);

        // Only onChanged reaches onDataChanged; range notifications such as item inserts do not
        // refresh the empty state.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onDataChanged();
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    protected void setupViews(View view) {

    }

    @Override
    public void setFilter(String query) {
        // Only records the query; subclasses call this first and then swap in new data.
        this.filter = query;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        android.support.v4.app.FragmentActivity activity = getActivity();
        // Tells a FragmentHostActivity that this fragment's view exists; other activities are not
        // notified.
        if (activity instanceof FragmentHostActivity) {
            ((FragmentHostActivity) activity).onFragmentAttached(this);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract AdapterType createAdapter(String filter);

    /**
     * Called when the empty-state button is clicked; does nothing unless overridden.
     */
    protected void onEmptyClick(View v) {

    }

}
