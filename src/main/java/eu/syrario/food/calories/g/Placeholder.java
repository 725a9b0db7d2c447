/*
 * Declares an empty public class with no fields, methods or state.
 */
package eu.syrario.food.calories.g;

public class Placeholder {
}
