package eu.syrario.food.calories.fragment;

import eu.syrario.food.calories.core.Application;

public class BaseFragment extends android.support.v4.app.Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injection happens only after the parent's onDestroy() has run.
        Application.getComponent(getActivity()).inject(this);
    }

}
