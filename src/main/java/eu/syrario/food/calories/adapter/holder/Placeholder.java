package eu.syrario.food.calories.adapter.holder;

/**
 * Has no fields or methods.
 */
public class Placeholder {
}
