package eu.syrario.food.calories.module;

/**
 * Application-wide Glide module.
 */
public class DefaultGlideModule extends com.bumptech.glide.module.AppGlideModule {}
