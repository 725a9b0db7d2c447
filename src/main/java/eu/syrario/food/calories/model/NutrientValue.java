package eu.syrario.food.calories.model;

/**
 * One nutrient's value, in its unit, and the nutrient group it belongs to.
 */
public class NutrientValue {
    private FoodGroup group;
    private String name;
    private String unit;
    private float value;

    public FoodGroup getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }
}
