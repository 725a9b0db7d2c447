package eu.syrario.food.calories.fragment;

import android.os.Bundle;
import android.support.v7.preference.Preference;

import eu.syrario.food.calories.R;

public class SettingsFragment extends android.support.v7.preference.h {

    /**
     * The model is ignored; this screen takes no arguments.
     */
    public static SettingsFragment newInstance(ValueHolder<Void> model) {
        return new SettingsFragment();
    }

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        e(R.xml.preference_settings);
    }

    @Override
    public boolean a(Preference preference) {
        // Only the pref:about key opens the libraries screen. Every preference still goes on to
        // the parent handler.
        if ("pref:about".equals(preference.D())) {
            new com.mikepenz.aboutlibraries.e().a(com.mikepenz.aboutlibraries.d.a_2.LIGHT_DARK_TOOLBAR)
                    .a(a(R.string.about))
                    .b(o());
        }
        return super.a(preference);
    }

    @Override
    public android.support.v4.b.o aq() {
        return this;
    }

}
