package eu.syrario.food.calories.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.fragment.FragmentType;
import eu.syrario.food.calories.fragment.ValueHolder;

import java.lang.reflect.Method;

/**
 * Activity capable of showing fragments on the navigation container
 */


public abstract class FragmentHostActivity extends BaseActivity {

    private final String tag = FragmentHostActivity.class.getSimpleName();

    /**
     * Tags the fragment with the enum name, so a later call for the same type finds this instance
     * instead of making a new one.
     */
    public <T extends Fragment> void showFragment(FragmentType fragmentType, ValueHolder args) {
        String tag = fragmentType.name();
        FragmentManager fragmentManager = getSupportFragmentManager();
        T fragment = findOrCreateFragment(fragmentManager, fragmentType, args);


        fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                )
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Reuses the fragment the manager returns for the type's name; otherwise calls the class's
     * static newInstance(ValueHolder) by reflection.
     */
    protected <T extends Fragment> T findOrCreateFragment(FragmentManager fragmentManager, FragmentType fragmentType, ValueHolder args) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentType.name());
        if(fragment != null) {
            // A reused fragment is returned as it is; args are not applied to it.
            return (T) fragment;
        }
        try {
            Method method = fragmentType.fragmentClass.getMethod("newInstance", ValueHolder.class);
            // Static method, hence the null target; a class without newInstance(ValueHolder) fails
            // with a RuntimeException wrapping the reflection error.
            return (T) method.invoke(null, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    /**
     * Only logs here; MainActivity overrides it to sync the drawer check.
     */
    public void onFragmentAttached(Fragment fragment) {
        Log.d(tag, fragment.toString());
    }
}
