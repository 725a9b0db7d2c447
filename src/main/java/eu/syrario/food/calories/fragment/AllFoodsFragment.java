/*
 * Food list titled with the all_foods string; newInstance sets no arguments, so the group filter
 * stays null and every query passes a null group id.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.model.FoodGroup;

public class AllFoodsFragment extends FoodListFragment {

    public static AllFoodsFragment newInstance(ValueHolder<FoodGroup> model) {
        return new AllFoodsFragment();
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleRes(R.string.all_foods);
    }

}
