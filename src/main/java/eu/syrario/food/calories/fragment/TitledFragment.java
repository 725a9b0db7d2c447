/*
 * Base fragment that runs injection in onCreate, ahead of onCreateView where subclasses first read
 * their @InjectField fields. It offers helpers that set the activity title or the action bar
 * subtitle, and onActivityCreated clears that subtitle so subclasses set it afresh.
 */
package eu.syrario.food.calories.fragment;

import android.os.Bundle;

import eu.syrario.food.calories.service.inject.Injector;

public class TitledFragment extends BaseFragment {

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getInstance().inject(this);
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(null);
    }

    protected void setTitleText(CharSequence title) {
        getActivity().setTitle(title);
    }

    protected void setTitleRes(int titleRes) {
        getActivity().setTitle(titleRes);
    }

    /**
     * Sets the subtitle, not the title, and only on an AppCompatActivity that has a support action
     * bar; null clears it.
     */
    protected void setActionBarTitle(CharSequence title) {
        final android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            final android.support.v7.app.ActionBar actionbar = ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar();

            if (actionbar != null) {
                actionbar.setSubtitle(title);
            }
        }
    }

}
