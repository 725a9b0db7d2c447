package eu.syrario.food.calories.module;

/**
 * Application-wide Glide module.
 */
public class DefaultGlideModule extends com.a.a.g.a_2 {}
