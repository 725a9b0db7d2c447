/*
 * Shows the settings screen from the preference_settings XML and opens the AboutLibraries screen,
 * with a light toolbar style and the about title, when the preference keyed "pref:about" is
 * clicked.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.preference.Preference;

import eu.syrario.food.calories.R;

public class SettingsFragment extends android.support.v7.preference.PreferenceFragmentCompat {

    public static SettingsFragment newInstance(ValueHolder<Void> model) {
        return new SettingsFragment();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_settings);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if ("pref:about".equals(preference.getKey())) {
            new com.mikepenz.aboutlibraries.LibsBuilder().withActivityStyle(com.mikepenz.aboutlibraries.Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                    .withActivityTitle(getString(R.string.about))
                    .start(getActivity());
        }
        // Still returns the base result, so default click handling also runs for the about item.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public android.support.v4.app.Fragment getCallbackFragment() {
        // Makes this fragment the target that the preference library uses for its callbacks.
        return this;
    }

}
