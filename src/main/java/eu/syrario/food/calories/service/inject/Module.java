package eu.syrario.food.calories.service.inject;

/**
 * A set of {@link InjectMethod} providers.
 */
public interface Module {
}
