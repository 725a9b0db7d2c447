package eu.syrario.food.calories.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import eu.syrario.food.calories.service.inject.Injector;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Common base: fields marked InjectField are filled in onCreate, and the base context is wrapped
 * by Calligraphy.
 */
public abstract class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so subclasses can use injected fields once their own
        // super.onCreate returns.
        Injector.getInstance().inject(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
