/*
 * Final holder whose only member is an empty nested Defaults class.
 */
package eu.syrario.food.calories;

public final class FoodConstants {

    public static final class Defaults {
    }
}
