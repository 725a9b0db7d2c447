package eu.syrario.food.calories.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayOptions(14);

        // Added only on first creation; otherwise the restored fragment is kept, avoiding a
        // duplicate.
        if(savedInstanceState == null) {
            Fragment fragment = SettingsFragment.newInstance(ValueHolder.EMPTY);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, fragment.getTag())
                    .commit();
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
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A positive count sends back to the fragment manager; the activity closes only at zero.
        int entryCount = fragmentManager.getBackStackEntryCount();
        if(entryCount  > 0) {
            fragmentManager.popBackStack();
            return;
        }
        super.onBackPressed();
    }
}
