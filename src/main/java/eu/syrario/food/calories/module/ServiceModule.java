/*
 * Gives the injector a new LocaleProvider, and a NumberFormatter built on the LocaleProvider the
 * injector resolves; each provider call creates a new object.
 */
package eu.syrario.food.calories.module;

import eu.syrario.food.calories.service.LocaleProvider;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.inject.InjectMethod;
import eu.syrario.food.calories.service.inject.Module;

/**
 * {@link Module} providing formatting services
 */
public class ServiceModule implements Module {
    @InjectMethod
    public LocaleProvider provideLocaleProvider() {
        return new LocaleProvider();
    }

    @InjectMethod
    public NumberFormatter provideFormattingService(LocaleProvider localeProvider) {
        return new NumberFormatter(localeProvider);
    }
}
