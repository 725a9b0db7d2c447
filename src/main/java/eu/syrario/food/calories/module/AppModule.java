/*
 * Supplies app-wide objects to the injector through @InjectMethod providers; the injector resolves
 * each method's parameters. Resources and default shared preferences come from the Context,
 * storage is the NutrientsDatabaseHelper from getInstance, and the item-action and share services
 * are built on that storage. provideShareService also needs a NumberFormatter, which ServiceModule
 * provides.
 */
package eu.syrario.food.calories.module;

import android.content.Context;
import android.content.res.Resources;

import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.ItemActionsImpl;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.Preferences;
import eu.syrario.food.calories.service.ShareHandler;
import eu.syrario.food.calories.service.inject.InjectMethod;
import eu.syrario.food.calories.service.inject.Module;

/**
 * Application {@link Module}
 */
public class AppModule implements Module {
    @InjectMethod
    public Resources provideResources(Context context) {
        return context.getResources();
    }

    @InjectMethod
    public NutrientsDatabaseHelper provideStorage(Context context) {
        return NutrientsDatabaseHelper.getInstance(context);
    }

    @InjectMethod
    public ItemActions provideUserActions(NutrientsDatabaseHelper repository) {
        // Built on the injected storage helper rather than on a Context.
        return new ItemActionsImpl(repository);
    }

    @InjectMethod
    public ShareHandler provideShareService(NutrientsDatabaseHelper repository, NumberFormatter formattingService) {
        return new ShareHandler(repository, formattingService);
    }

    @InjectMethod
    public Preferences provideSettings(Context context) {
        // Wraps the default SharedPreferences for this context, read through the support-library
        // PreferenceManager.
        return new Preferences(android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(context));
    }

}
