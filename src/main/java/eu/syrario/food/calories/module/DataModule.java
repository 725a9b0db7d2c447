/*
 * Gives the injector a MenuHelper that needs no dependencies and a RateLimiter built from the
 * Context; each provider call creates a new instance.
 */
package eu.syrario.food.calories.module;

import android.content.Context;

import eu.syrario.food.calories.service.MenuHelper;
import eu.syrario.food.calories.service.RateLimiter;
import eu.syrario.food.calories.service.inject.InjectMethod;
import eu.syrario.food.calories.service.inject.Module;

/**
 * {@link Module} providing {@link MenuHelper} and {@link RateLimiter}
 */
public class DataModule implements Module {
    @InjectMethod
    public MenuHelper provideMenuHelper() {
        return new MenuHelper();
    }

    @InjectMethod
    public RateLimiter provideRateLimiter(Context context) {
        return new RateLimiter(context);
    }
}
