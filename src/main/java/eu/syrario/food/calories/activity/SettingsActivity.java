package eu.syrario.food.calories.activity;

import android.os.Bundle;
import android.support.annotation.ae;
import android.support.v4.b.o;
import android.support.v4.b.t;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.fragment.SettingsFragment;
import eu.syrario.food.calories.fragment.ValueHolder;

/**
 * Hosts SettingsFragment under the toolbar; the home button runs the same back logic as the system
 * back.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(@ae Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        c().a(14);

        // Added only on first creation; otherwise the restored fragment is kept, avoiding a
        // duplicate.
        if(savedInstanceState == null) {
            o fragment = SettingsFragment.newInstance(ValueHolder.EMPTY);
            getSupportFragmentManager().a()
                    .a(R.id.fragment_container, fragment, fragment.i())
                    .c();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes through onBackPressed so it pops fragment entries before closing the
            // activity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        t fragmentManager = getSupportFragmentManager();
        // A positive count sends back to the fragment manager; the activity closes only at zero.
        int entryCount = fragmentManager.e();
        if(entryCount  > 0) {
            fragmentManager.c();
            return;
        }
        super.onBackPressed();
    }
}
