/*
 * Final class with no fields or methods.
 */
package eu.syrario.food.calories;

public final class CaloriesBase {
}
