/*
 * Lists favourite foods by reusing FoodListFragment with queryFavourites in place of the group
 * query, filtered by text and using the sort order and weight from the settings. Row clicks and
 * the weight check in onResume are inherited.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.ProductListAdapter;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.service.ShareHandler;
import eu.syrario.food.calories.service.inject.InjectField;

public class FavouriteFoodsFragment extends FoodListFragment {

    @InjectField
    private ShareHandler shareService;

    @Override
    protected RecyclerView.Adapter createAdapter(String filter) {
        return createFoodAdapter(filter);
    }

    /**
     * Ignores the holder and sets no arguments, so the group filter stays null.
     */
    public static FavouriteFoodsFragment newInstance(ValueHolder model) {
        return new FavouriteFoodsFragment();
    }

    @Override
    protected ProductListAdapter createFoodAdapter(String filter) {
        return new ProductListAdapter(getContext(),
                this.recyclerView,
                this.storage.queryFavourites(filter, settingService.getSortOrder(), settingService.getWeight()),
                this.formattingService,
                this.userActionService,
                this.shareService,
                this.storage);
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleRes(R.string.favourite_foods);
    }

    @Override
    public void setFilter(String query) {
        super.setFilter(query);
        final MappingCursor<Food> result = this.storage.queryFavourites(query, settingService.getSortOrder(), settingService.getWeight());
        ((ProductListAdapter) this.adapter).swapCursor(result);
    }

}
