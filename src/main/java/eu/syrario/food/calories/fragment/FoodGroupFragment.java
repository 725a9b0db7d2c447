package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.e_2;
import com.a.a.h_2;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.activity.FragmentHostActivity;
import eu.syrario.food.calories.adapter.GroupListAdapter;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.FoodGroup;
import eu.syrario.food.calories.module.GlideApp;
import eu.syrario.food.calories.service.inject.InjectField;

/**
 * Lists food groups; tapping one opens that group's food list.
 */
public class FoodGroupFragment extends BaseRecyclerFragment {

    @InjectField
    public NutrientsDatabaseHelper storage;

    @Override
    protected RecyclerView.a_2 createAdapter(String filter) {
        return createAdapter3(filter);
    }

    @Override
    public void b(@android.support.annotation.ae Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    public static FoodGroupFragment newInstance(ValueHolder model) {
        return new FoodGroupFragment();
    }

    @Override
    public void d(@android.support.annotation.ae Bundle savedInstanceState) {
        super.d(savedInstanceState);
        setTitleRes(R.string.food_groups);
    }

    protected GroupListAdapter createAdapter3(String filter) {
        return new GroupListAdapter(n(),
                this.storage.queryFoodGroups(filter),
                GlideApp.with(this));
    }

    @Override
    protected void setupViews(View view) {

        // preload the group images while scrolling
        com.a.a.k.d sizeProvider = new com.a.a.k.d<>(100, 100);
        // The adapter must implement h_2.a_2, or this cast throws.
        h_2.a_2 modelProvider = (h_2.a_2) this.adapter;
        com.a.a.d.a.b_2 preloader = new com.a.a.d.a.b_2<>(e_2.a(this), modelProvider, sizeProvider, 15);

        recyclerView.a(preloader);

        ((GroupListAdapter) this.adapter).setOnGroupClickListener((s, group) -> onGroupClick(group));
    }

    protected void onGroupClick(FoodGroup group) {
        android.support.v4.b.p activity = o();
        // Passes the tapped group as the model. Nothing happens when the host is another activity.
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
        // No search menu for groups, even though the adapter takes a filter.
        return false;
    }

}
