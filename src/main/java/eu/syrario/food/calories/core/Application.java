package eu.syrario.food.calories.core;

import android.content.Context;

import eu.syrario.food.calories.module.AppModule;
import eu.syrario.food.calories.module.DataModule;
import eu.syrario.food.calories.module.ServiceModule;
import eu.syrario.food.calories.service.inject.Injector;

/**
 * The app's start: sets up the injector with the app context and the modules.
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.getInstance().setup(this, new AppModule(), new DataModule(), new ServiceModule());
    }

    public static Injector getComponent(Context context) {
        return Injector.getInstance();
    }
}
