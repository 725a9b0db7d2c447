/*
 * Maps each screen constant to the support Fragment class it stands for;
 * FragmentHostActivity.showFragment takes a constant, and fromFragment maps a live fragment back
 * to its constant.
 */
package eu.syrario.food.calories.fragment;

/**
 * All application fragments
 */
public enum FragmentType {
    FRAGMENT_GROUP(FoodGroupFragment.class),
    FRAGMENT_LIST_ALL(AllFoodsFragment.class),
    FRAGMENT_GROUP_FOOD_LIST(FoodListFragment.class),
    FRAGMENT_MEAL_FOOD_LIST(MealFoodListFragment.class),
    FRAGMENT_MEAL_LIST(MealListFragment.class),
    FRAGMENT_MEAL_OVERVIEW(MealOverviewFragment.class),
    FRAGMENT_FAVOURITE_FOOD_LIST(FavouriteFoodsFragment.class);

    public final Class<? extends android.support.v4.app.Fragment> fragmentClass;


    FragmentType(Class<? extends android.support.v4.app.Fragment> fragment) {
        this.fragmentClass = fragment;
    }

    /**
     * Scans values() in declaration order and matches on exact runtime class, so a subclass or an
     * unlisted fragment gets null; a null argument throws on getClass().
     */
    public static FragmentType fromFragment(android.support.v4.app.Fragment fragment) {
        for (FragmentType item : values()) {
            if (item.fragmentClass.equals(fragment.getClass())) {
                return item;
            }
        }

        return null;
    }
}
