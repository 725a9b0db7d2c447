/*
 * Lists food groups from storage with their images and opens a group's food list when one is
 * clicked. The adapter comes from queryFoodGroups with the filter, and Glide preloads images ahead
 * of the scroll position. The fragment is not searchable, so it shows no search or sort menu.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.activity.FragmentHostActivity;
import eu.syrario.food.calories.adapter.GroupListAdapter;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.FoodGroup;
import eu.syrario.food.calories.module.GlideApp;
import eu.syrario.food.calories.service.inject.InjectField;

public class FoodGroupFragment extends BaseRecyclerFragment {

    @InjectField
    public NutrientsDatabaseHelper storage;

    @Override
    protected RecyclerView.Adapter createAdapter(String filter) {
        return createGroupAdapter(filter);
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Ignores the holder and sets no arguments.
     */
    public static FoodGroupFragment newInstance(ValueHolder model) {
        return new FoodGroupFragment();
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleRes(R.string.food_groups);
    }

    /**
     * GlideApp.with(this) ties the adapter's image loads to this fragment's lifecycle.
     */
    protected GroupListAdapter createGroupAdapter(String filter) {
        return new GroupListAdapter(getContext(),
                this.storage.queryFoodGroups(filter),
                GlideApp.with(this));
    }

    @Override
    protected void setupViews(View view) {

        // preload the group images while scrolling
        com.bumptech.glide.util.FixedPreloadSizeProvider sizeProvider = new com.bumptech.glide.util.FixedPreloadSizeProvider<>(100, 100);
        // The adapter must implement ListPreloader.PreloadModelProvider, or this cast throws.
        ListPreloader.PreloadModelProvider modelProvider = (ListPreloader.PreloadModelProvider) this.adapter;
        // Preloads up to 15 items ahead at a fixed 100 by 100 size, taking models from the
        // adapter; it only acts once added as a scroll listener below.
        com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader preloader = new com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader<>(Glide.with(this), modelProvider, sizeProvider, 15);

        recyclerView.addOnScrollListener(preloader);

        ((GroupListAdapter) this.adapter).setListener((s, group) -> onGroupClick((FoodGroup) group));
    }

    /**
     * Asks a FragmentHostActivity to show the group food list, passing the clicked group in a
     * ValueHolder; with any other activity the click does nothing.
     */
    protected void onGroupClick(FoodGroup group) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHostActivity) {
            ((FragmentHostActivity) activity).showFragment(FragmentType.FRAGMENT_GROUP_FOOD_LIST, new ValueHolder(group));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_list;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

}
